/*
 * Receives one request's outcome on the main thread: the parsed object or the failure.
 */
package com.yc.clearclearhappy.net;

public interface ResponseCallback {
    void onSuccess(Object responseObj);

    void onFailure(OkHttpException failuer);
}
