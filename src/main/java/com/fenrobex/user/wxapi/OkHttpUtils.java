/*
 * Wraps one shared OkHttpClient. get builds a GET request and enqueues it; on the OkHttp worker
 * thread the callback checks the status, reads the body and converts it with parse. deliverSuccess
 * and deliverFailure then post the outcome to the main looper, so ResultCallback methods run on
 * the UI thread. The target type comes from the callback subclass's generic superclass, which the
 * ResultCallback constructor captures once.
 */
package com.fenrobex.user.wxapi;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Small GET helper for the WeChat web API: runs the request on OkHttp's threads and answers on the
 * main thread, with the body as text or, for other result types, parsed from JSON by Gson.
 */
public class OkHttpUtils {

    /**
     * One client serves every call, so connections and threads are pooled; both the connect and
     * the read timeouts are 15 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper; every callback is posted through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private OkHttpUtils() {
    }

    /**
     * The answer of a request. The type argument of the subclass sets what the body becomes.
     */
    public abstract static class ResultCallback<T> {
        final Type mType;

        public ResultCallback() {
            // Reads the type argument of the anonymous subclass: new ResultCallback<String>(){}
            // yields String.class. A subclass whose direct superclass is not parameterized falls
            // back to String.class, so its body is passed through unparsed.
            Type superclass = getClass().getGenericSuperclass();
            mType = superclass instanceof ParameterizedType
                    ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
        }

        public abstract void onSuccess(T response);

        public abstract void onFailure(Exception e);
    }

    /**
     * A failed connection, an HTTP status other than 2xx or a body that does not parse all end in
     * onFailure.
     */
    public static <T> void get(String url, final ResultCallback<T> callback) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL, and the
            // catch turns that into an onFailure call instead of a crash.
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            deliverFailure(callback, e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status is turned into an IOException, so it takes the same
                        // failure path as read and parse errors.
                        throw new IOException("HTTP " + response.code());
                    }
                    // A missing body is treated as empty text.
                    String body = response.body() == null ? "" : response.body().string();
                    deliverSuccess(callback, parse(body, callback.mType));
                } catch (Exception e) {
                    deliverFailure(callback, e);
                } finally {
                    // Closed in finally, so the response is released whether delivery succeeded or
                    // threw.
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, Type type) {
        // String results skip Gson entirely and keep the raw text.
        if (type == String.class) {
            return (T) body;
        }
        T result = GSON.fromJson(body, type);
        // Gson returns null for empty input, and that is reported as a failure rather than as a
        // null success.
        if (result == null) {
            throw new IllegalStateException("empty body");
        }
        return result;
    }

    private static <T> void deliverSuccess(final ResultCallback<T> callback, final T result) {
        // With a null callback the call still runs, but its result is dropped.
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private static <T> void deliverFailure(final ResultCallback<T> callback, final Exception e) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }
}
