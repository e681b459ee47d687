package com.milalor.tigoshop.util;

/**
 * The user and device that analytics events of list items carry.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static SessionInfo getInfo() {
        return SessionInfo.get();
    }
}
