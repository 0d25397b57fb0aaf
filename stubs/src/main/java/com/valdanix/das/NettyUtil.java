package com.valdanix.das;

import io.netty.channel.Channel;
import io.netty.util.AttributeKey;

import java.net.InetSocketAddress;

/**
 * Stand-in for the maker's DAS framework, which cannot be had: what a connection is bound to.
 */
public class NettyUtil {

    /** The device that the connection is bound to at login. */
    public static final AttributeKey<String> CLIENT_ID = AttributeKey.valueOf("clientId");

    /** Null before login. */
    public static String getClientId(Channel channel) {
        return channel.attr(CLIENT_ID).get();
    }

    public static String getChannelRemoteIP(Channel channel) {
        return ((InetSocketAddress) channel.remoteAddress()).getAddress().getHostAddress();
    }
}
