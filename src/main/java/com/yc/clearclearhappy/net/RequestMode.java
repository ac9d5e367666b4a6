/*
 * Sends HTTP requests through one shared OkHttpClient and turns each answer into exactly one
 * callback on the main thread. getRequest puts the params in the query and postRequestJson sends
 * them as a JSON object; both hand over to send. send enqueues the call on OkHttp's threads and
 * parses a successful body with Gson into clazz. It maps every error to OkHttpException: -1 for an
 * I/O failure, the HTTP status for a non-2xx answer, and -2 for JSON that is empty or will not
 * parse. deliver then posts the outcome to the main looper.
 */
package com.yc.clearclearhappy.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Tells the callback, on the main thread, the JSON body parsed into the class given. */
public class RequestMode {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** A GET with the params as its query. */
    public static void getRequest(String url, RequestParams params, ResponseCallback callback, Class<?> clazz) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        // Parameters keep the order they were put in, and addQueryParameter percent-encodes them;
        // for example, appId "a b" becomes ?appId=a%20b.
        for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(builder.build()), callback, clazz);
    }

    /** A POST with the params as one JSON object. */
    public static void postRequestJson(String url, RequestParams params, ResponseCallback callback, Class<?> clazz) {
        MediaType json = MediaType.get("application/json; charset=utf-8");
        // The map goes out as one flat JSON object, e.g. {"appId":"x"}.
        send(new Request.Builder().url(url).post(RequestBody.create(json, gson.toJson(params.urlParams))), callback, clazz);
    }

    private static void send(Request.Builder request, final ResponseCallback callback, final Class<?> clazz) {
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // toString puts the exception class first, e.g. "java.net.ConnectException: ...",
                // so that name reaches the callback's message.
                deliver(callback, null, new OkHttpException(-1, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response here releases its body on every path, including the throws
                // below.
                try (response) {
                    if (!response.isSuccessful()) {
                        throw new OkHttpException(response.code(), response.message());
                    }
                    // string() reads the whole body and may throw IOException, which is then
                    // handled like a failed call.
                    Object responseObj = gson.fromJson(response.body().string(), clazz);
                    // Gson gives null for an empty body rather than throwing.
                    if (responseObj == null) {
                        throw new OkHttpException(-2, "empty body");
                    }
                    deliver(callback, responseObj, null);
                } catch (IOException e) {
                    onFailure(call, e);
                } catch (JsonParseException e) {
                    deliver(callback, null, new OkHttpException(-2, e.toString()));
                } catch (OkHttpException e) {
                    deliver(callback, null, e);
                }
            }
        });
    }

    private static void deliver(final ResponseCallback callback, final Object responseObj, final OkHttpException failure) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null failure is the success case; exactly one of the two callback methods
                // runs.
                if (failure == null) {
                    callback.onSuccess(responseObj);
                } else {
                    callback.onFailure(failure);
                }
            }
        });
    }
}
