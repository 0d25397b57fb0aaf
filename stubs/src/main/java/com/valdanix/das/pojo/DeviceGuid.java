package com.valdanix.das.pojo;

/**
 * Stand-in for the maker's DAS framework, which cannot be had: the cloud platform's device type
 * and number, the target of what devices send.
 */
public class DeviceGuid {

    public static String getCloudType() {
        return "CLOUD";
    }

    public static String getCloudNum() {
        return "0";
    }
}
