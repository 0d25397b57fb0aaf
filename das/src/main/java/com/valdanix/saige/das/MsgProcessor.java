/*
 * Accepts any inbound message and returns false without inspecting the message or its throw flag.
 */
package com.valdanix.saige.das;

import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.IMsg;

import org.springframework.stereotype.Component;

@Component
public class MsgProcessor implements InboundMsgProcessor
{
	public boolean processInboundMsg(IMsg msg, boolean hasThrow)
	{
		return false;
	}
}
