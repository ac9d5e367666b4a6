package com.yc.clearclearhappy.bean;

/** The report server's answer: code "1" on success, and the user id it issued. */
public class UserId {
    /**
     * Gson fills both fields from the keys code and data, and leaves a field null where its key is
     * absent.
     */
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
