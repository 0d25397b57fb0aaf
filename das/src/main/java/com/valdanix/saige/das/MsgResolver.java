/*
 * Converts between Netty byte buffers and DAS messages, with the FrameCodec base doing the decode
 * and encode work. onDecodeMsg turns a wrapped header and body into messages: it copies the body,
 * builds a packet chosen by the header's MsgCode, and resolves the device id from the channel or,
 * for an unbound login, from the packet. Only code 80 produces a message, a device connection
 * event, and onEncodeMsg adds nothing to outbound buffers.
 */
package com.valdanix.saige.das;

import com.google.common.collect.Lists;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.das.DasConfig;
import com.valdanix.das.NettyUtil;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.DeviceGuid;
import com.valdanix.das.simple.ISimpleMsgResolver;
import com.valdanix.saige.das.util.CommonUtils;
import com.valdanix.saige.protocol.FrameCodec;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class MsgResolver extends FrameCodec implements ISimpleMsgResolver {
	private final Logger logger = LoggerFactory.getLogger(MsgResolver.class);
	@Autowired
	private DasConfig dasConfig;
	@Autowired
	private ApplicationContext ctx;

	@Override
	public List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer buf) {
		// Stays null if decoding throws, so callers get null rather than an empty list on error.
		List<IMsg> list =null;
		try {
			list=super.decode(ctx, buf);			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ByteBuffer msgToBuf(IMsg msg) {
		// On any encoding exception the error is logged and null is returned instead of a buffer.
		try {
			return super.encode(msg);
		} catch (Exception e) {
			logger.error("msgToBuf error = " ,e);
		}
		return null;
	}

	@Override
	protected List<IMsg> onDecodeMsg(ChannelHandlerContext ctx, MsgWrap wrap) {
		List<IMsg> msgList = Lists.newArrayList();
		String msgId=(String) wrap.getHeader().get("MsgCode");
		ByteBuffer bodyBuffer=wrap.getContent();
		// Copies only the remaining bytes, which leaves the body buffer's position at its limit.
		final byte[] bodyBytes = new byte[bodyBuffer.remaining()];
		bodyBuffer.get(bodyBytes, 0, bodyBytes.length);
		AbstractPacket bodyPacket=unPackByMsgCode(msgId,bodyBytes);
		// A null packet means lookup or unpacking threw, and an empty list is returned.
		if (bodyPacket == null) {
			return msgList;
		}
		String deviceId = NettyUtil.getClientId(ctx.channel());
		// Only the login message ("80") may arrive before the channel is bound to a device
		if (deviceId == null && !msgId.equalsIgnoreCase("80")) {
			logger.error("can not find deviceId ,reason is not login! msgId = {}",msgId);
			return  msgList;
		}else if (deviceId == null  && msgId.equalsIgnoreCase("80")) {
			// For an unbound channel the device id comes from the packet's SimId field.
			deviceId=(String) bodyPacket.get("SimId");
		}
		// Every code other than 80 is decoded but yields an empty list.
		switch (msgId) {
		case "80":
			addConnectionMsg(ctx, msgList, deviceId, msgId, bodyPacket.getParamMap());
			break;

		default:
			break;
		}
		return msgList;
	}

	@Override
	protected void onEncodeMsg(ByteBuffer buf, IMsg msg) {
		// No outbound messages are encoded.
	}
	
	/**
	 * 根据消息ID反序列化相关属性
	 */
	private AbstractPacket unPackByMsgCode(String msgCode,byte[] bodyBytes) {
		// Any exception from getPacketInstance, setMessageBody or unpack is printed and turned
		// into a null result.
		try {
			AbstractPacket packet = CommonUtils.getPacketInstance(msgCode);
			packet.setMessageBody(bodyBytes);
			packet.unpack(bodyBytes);
			return packet;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Builds a connected event from the SAIGE source device to the cloud target, tagged with this
	 * node's id and the peer's IP.
	 */
	private void addConnectionMsg(ChannelHandlerContext ctx,List<IMsg> msgList, String sourceDeviceCode, String msgCode,Map<String, Object> paramMap ) {
		DeviceConnectionMsg dcMsg = new DeviceConnectionMsg();
		dcMsg.setSourceDevice("SAIGE", sourceDeviceCode);
		dcMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		dcMsg.setConnected(true);
		dcMsg.setDasNodeId(dasConfig.getDasNodeId());
		dcMsg.setTerminalIp(NettyUtil.getChannelRemoteIP(ctx.channel()));
		msgList.add(dcMsg);
	}
}
