/*
 * In this stub the message is plain fields set through setters. The server reads only isConnected
 * and getSourceDeviceNum, and toString prints every field.
 */
package com.valdanix.das.msg;

/**
 * Stand-in for the maker's DAS framework, which cannot be had: a device connected to or left the
 * DAS.
 */
public class DeviceConnectionMsg implements IMsg {

    private String sourceDeviceType;
    private String sourceDeviceNum;
    private String targetDeviceType;
    private String targetDeviceNum;
    private boolean connected;
    private String dasNodeId;
    private String terminalIp;

    @Override
    public String getMsgCode() {
        return "DeviceConnection";
    }

    public void setSourceDevice(String type, String num) {
        sourceDeviceType = type;
        sourceDeviceNum = num;
    }

    public String getSourceDeviceNum() {
        return sourceDeviceNum;
    }

    public void setTargetDevice(String type, String num) {
        targetDeviceType = type;
        targetDeviceNum = num;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setDasNodeId(String dasNodeId) {
        this.dasNodeId = dasNodeId;
    }

    public void setTerminalIp(String terminalIp) {
        this.terminalIp = terminalIp;
    }

    @Override
    public String toString() {
        return "DeviceConnectionMsg[source=" + sourceDeviceType + ":" + sourceDeviceNum + ", target="
                + targetDeviceType + ":" + targetDeviceNum + ", connected=" + connected + ", dasNodeId="
                + dasNodeId + ", terminalIp=" + terminalIp + "]";
    }
}
