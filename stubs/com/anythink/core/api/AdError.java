/* Ad SDK stand-in (an ad service, not rebuilt). */
package com.anythink.core.api;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getPlatformMSG() {
        return message;
    }

    public String getFullErrorInfo() {
        return "AdError: " + message;
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
