package com.valdanix.das.core;

import com.valdanix.das.msg.IMsg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the cloud platform that the DAS framework forwards messages to, a server that is
 * not rebuilt: it only logs what it would send.
 */
public class CloudPlatform {

    private static final Logger logger = LoggerFactory.getLogger(CloudPlatform.class);

    public static void send(IMsg msg) {
        logger.info("to cloud: {}", msg);
    }
}
