package com.valdanix.das.msg;

/**
 * Stand-in for the maker's DAS framework, which cannot be had: a message between a device and the
 * cloud.
 */
public interface IMsg {
    String getMsgCode();
}
