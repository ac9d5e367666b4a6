/* Ad SDK stand-in (an ad service, not rebuilt): an ad pays the eCPM set here when it is made. */
package com.anythink.core.api;

public class ATAdInfo {
    public static double nextEcpm = 12.57;
    public static int nextNetworkFirmId = 8;
    private final double ecpm = nextEcpm;
    private final int networkFirmId = nextNetworkFirmId;

    public double getEcpm() {
        return ecpm;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{ecpm=" + ecpm + ", networkFirmId=" + networkFirmId + "}";
    }
}
