package com.yc.clearclearhappy.bean;

/** One revenue report; appName is the ad network's firm id. */
public class DateBean {
    /**
     * Gson fills these fields from the JSON keys of the same names. There are no setters.
     */
    private String time;
    private String ecpm;
    private String appName;

    public String getTime() {
        return time;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getAppName() {
        return appName;
    }
}
