/*
 * Runs the simple TCP server with the protocol Decoder as its frame decoder.
 */
package com.valdanix.saige.das;

import com.valdanix.das.simple.tcp.AbsSimpleTcpServer;
import com.valdanix.saige.protocol.Decoder;

import io.netty.handler.codec.ByteToMessageDecoder;

import org.springframework.stereotype.Component;

@Component
public class Server extends AbsSimpleTcpServer
{
	@Override
	protected ByteToMessageDecoder getFrameDecoder()
	{
		// Returns a new Decoder per call, since Netty's ByteToMessageDecoder keeps buffered state
		// and is not sharable.
		return new Decoder();
	}
}
