package com.pushwoosh.internal.network;

/**
 * Lets tests make the Pushwoosh stand-in's server unreachable while the device is online.
 */
public final class ServerSwitch {

    private ServerSwitch() {
    }

    public static void setReachable(boolean reachable) {
        NetworkModule.getRequestManager().serverReachable = reachable;
    }
}
