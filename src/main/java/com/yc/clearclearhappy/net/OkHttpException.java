package com.yc.clearclearhappy.net;

/** A failed request: its HTTP status, -1 with no answer or -2 for a body not as expected. */
public class OkHttpException extends Exception {
    private final int code;

    public OkHttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
