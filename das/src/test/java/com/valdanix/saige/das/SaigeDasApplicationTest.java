/*
 * Starts the whole application on a free port and sends two frames over a real TCP socket. A
 * Mockito spy on MsgProcessor then shows that exactly one message reaches it: the
 * DeviceConnectionMsg for the SIM number both frames carry.
 */
package com.valdanix.saige.das;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.saige.protocol.packet.PacketHeader;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.bean.override.mockito.MockitoSpyBean;
import org.springframework.test.util.TestSocketUtils;

@SpringBootTest
class SaigeDasApplicationTest {

    /**
     * The port is picked once, when the class loads, so the DynamicPropertySource below can give
     * that same port to das.port before the context starts.
     */
    private static final int PORT = TestSocketUtils.findAvailableTcpPort();

    @DynamicPropertySource
    static void port(DynamicPropertyRegistry registry) {
        registry.add("das.port", () -> PORT);
    }

    /**
     * A spy keeps the real MsgProcessor bean running while it records each call for verify.
     */
    @MockitoSpyBean
    private MsgProcessor processor;

    @Autowired
    private Server server;

    @Test
    void onlyTheLoginFrameReachesTheProcessorBeforeLogin() throws Exception {
        server.start();
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            OutputStream out = socket.getOutputStream();
            out.write(frame("F0", "(89860012345678901234)"));
            out.write(frame("80", "(89860012345678901234)"));
            verify(processor, timeout(5000)).processInboundMsg(argThat(msg -> msg instanceof DeviceConnectionMsg dc
                    && "89860012345678901234".equals(dc.getSourceDeviceNum())), eq(false));
            // With no count given, verify means exactly once, so a second call with hasThrow
            // false, from either frame, fails the test.
            verify(processor).processInboundMsg(any(), eq(false));
        }
    }

    /**
     * Frames are written without escaping, so the packed header and the body must hold no 0x5B,
     * 0x5C or 0x5D byte. MsgLen is the body's character count, which equals its byte count only
     * for ASCII text.
     */
    static byte[] frame(String msgCode, String body) {
        PacketHeader header = new PacketHeader();
        header.put("MsgCode", msgCode);
        header.put("CenterId", "1");
        header.put("SeatId", "1");
        header.put("RunningNo", "1");
        header.put("MsgLen", body.length());
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x5B);
        frame.writeBytes(header.pack());
        frame.writeBytes(body.getBytes());
        frame.write(0x5D);
        return frame.toByteArray();
    }
}
