package com.milalor.tigoshop.util;

/**
 * Who and on what device an analytics event happens: the signed-in user and the device.
 */
public class SessionInfo {

    private final String userId;
    private final String deviceId;

    SessionInfo(String userId, String deviceId) {
        this.userId = userId;
        this.deviceId = deviceId;
    }

    public static SessionInfo get() {
        return new SessionInfo(AuthManager.getUserId(), AuthManager.getDeviceId());
    }

    @Override
    public String toString() {
        return "user=" + userId + " device=" + deviceId;
    }
}
