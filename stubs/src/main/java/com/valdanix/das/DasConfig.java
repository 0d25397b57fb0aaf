package com.valdanix.das;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the maker's DAS framework, which cannot be had: the node id and port from the
 * settings.
 */
@Component
public class DasConfig {

    @Value("${das.node-id}")
    private String dasNodeId;

    @Value("${das.port}")
    private int port;

    public String getDasNodeId() {
        return dasNodeId;
    }

    public int getPort() {
        return port;
    }
}
