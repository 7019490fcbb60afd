/*
 * Routes each Retrofit result to this object's abstract onSuccess or onFailure on the main thread,
 * along with the tag of its request. getCallBack creates one Callback per request and files it
 * under its tag in mCallbacks. When Retrofit reports back, the Callback classifies the reply,
 * hands delivery to the main thread and removes itself from the map through finished().
 * onDestroy(tag) and onDestroy() take callbacks out of the map and set flags that every delivery
 * checks again just before calling out, so results that arrive after a destroy are swallowed.
 * Bodies are read through BaseRespone or, for other types, by reflection on their public getters.
 */
package com.fenrobex.common.net;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives the results of Retrofit calls and hands them to onSuccess and onFailure with the tag
 * the request was made under. Each request gets its own Callback from getCallBack. Unless data
 * checking is skipped, a reply whose status is not true and whose code (getCode) is not a success
 * code (1 or 10000) is reported through onFailure with the reply's code and message (getErrMsg or
 * getMsg). After onDestroy(tag) or onDestroy() the results of
 * the affected requests are dropped.
 */
public abstract class BaseRetrofitHttpCallBack {

    /**
     * isSuccessCode accepts both codes equally, so a body carrying either one passes the data
     * check.
     */
    public static final int CODE_SUCCESS = 10000;
    public static final int CODE_SUCCESS_OLD = 1;
    /**
     * Code passed to onFailure when no reply arrived (network error, timeout, cancel).
     */
    public static final int CODE_REQUEST_FAILED = -1;
    /**
     * Code passed to onFailure when the reply has no body.
     */
    public static final int CODE_EMPTY_BODY = -2;

    /**
     * Outstanding callbacks grouped by tag; every read and write locks on the map itself, because
     * Retrofit can report on background threads while onDestroy runs on another thread.
     */
    private final Map<String, List<Callback>> mCallbacks = new HashMap<>();
    /**
     * Bound to the main looper, so every posted delivery runs on the UI thread; onDestroy() clears
     * its queue.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by onDestroy() and cleared by getCallBack; every Callback of this object reads it
     * through dropped().
     */
    private boolean destroyed;

    /**
     * @param data the reply body
     * @param tag  the tag the request was made under
     */
    public abstract <T> void onSuccess(T data, String tag);

    /**
     * @param code   the reply code, the HTTP status, or CODE_REQUEST_FAILED when nothing came back
     * @param errMsg the message to show
     * @param tag    the tag the request was made under
     */
    public abstract void onFailure(int code, String errMsg, String tag);

    /**
     * Success codes of the server replies.
     */
    protected boolean isSuccessCode(int code) {
        return code == CODE_SUCCESS || code == CODE_SUCCESS_OLD;
    }

    /**
     * @param tag           tag handed back with the result
     * @param skipCheckData true to pass every reply body to onSuccess without checking its code
     */
    public Callback getCallBack(String tag, boolean skipCheckData) {
        // A new request after onDestroy() turns delivery back on for the whole object. Callbacks
        // cancelled by that onDestroy() still have their own cancelled flag set, so they stay
        // dropped.
        destroyed = false;
        Callback callback = new Callback(tag, skipCheckData);
        // Several requests may share one tag, so each tag holds a list and onDestroy(tag) reaches
        // all of them.
        synchronized (mCallbacks) {
            List<Callback> list = mCallbacks.get(tag);
            if (list == null) {
                list = new ArrayList<>();
                mCallbacks.put(tag, list);
            }
            list.add(callback);
        }
        return callback;
    }

    /**
     * Drops the results of the requests made under this tag and cancels the ones under way.
     */
    public void onDestroy(String tag) {
        List<Callback> list;
        synchronized (mCallbacks) {
            // Removed under the lock but cancelled outside it, so cancel() never runs while the
            // map is locked.
            list = mCallbacks.remove(tag);
        }
        if (list != null) {
            for (Callback callback : list) {
                callback.cancel();
            }
        }
    }

    /**
     * Drops the results of every request made through this object.
     */
    public void onDestroy() {
        // Set before anything is cancelled, so a delivery already running on the main thread sees
        // dropped() as true.
        destroyed = true;
        List<Callback> all = new ArrayList<>();
        // Callbacks are copied out and the map is cleared in one locked step, so none can be
        // missed or cancelled twice.
        synchronized (mCallbacks) {
            for (List<Callback> list : mCallbacks.values()) {
                all.addAll(list);
            }
            mCallbacks.clear();
        }
        for (Callback callback : all) {
            callback.cancel();
        }
        // A null token removes every pending runnable, so deliveries already posted but not yet
        // run never execute.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Called by each Callback once its result is handled or dropped, so the map holds only
     * requests still waiting.
     */
    private void finished(Callback callback) {
        synchronized (mCallbacks) {
            List<Callback> list = mCallbacks.get(callback.tag);
            if (list != null) {
                // Removal compares references, not equals(), so only this exact callback leaves
                // the list even when others share its tag.
                for (Iterator<Callback> it = list.iterator(); it.hasNext(); ) {
                    if (it.next() == callback) {
                        it.remove();
                    }
                }
                // The tag's key is dropped once its list is empty, so the map does not keep empty
                // lists for finished tags.
                if (list.isEmpty()) {
                    mCallbacks.remove(callback.tag);
                }
            }
        }
    }

    /**
     * A reply body is a success when its status (isStatus) is true or its code (getCode, a number
     * or numeric text) is a success code. A body with neither counts as a success.
     */
    protected boolean isSuccessBody(Object body) {
        // Status wins over code: a body with isStatus() true is a success even if its code is,
        // say, 500.
        Boolean status = readStatus(body);
        if (Boolean.TRUE.equals(status)) {
            return true;
        }
        Integer code = readCode(body);
        if (code == null) {
            // With no readable code the status decides: status false gives a failure, no status at
            // all gives a success. For example, a body whose isStatus() returns false and that has
            // no getCode gives false.
            return status == null;
        }
        return isSuccessCode(code);
    }

    private static Object invoke(Object target, String methodName) {
        try {
            // getMethod finds only public methods without parameters, inherited ones included. A
            // body without the method, or whose getter throws, yields null, which the callers
            // treat as "absent".
            Method method = target.getClass().getMethod(methodName);
            return method.invoke(target);
        } catch (NoSuchMethodException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private static Integer readCode(Object body) {
        // BaseRespone bodies are read directly; every other type goes through reflection.
        if (body instanceof BaseRespone) {
            return ((BaseRespone) body).getCode();
        }
        // getCode may return a number or text: 10000L gives 10000, " 1 " gives 1 after trimming,
        // "ok" gives null.
        Object code = invoke(body, "getCode");
        if (code instanceof Number) {
            return ((Number) code).intValue();
        }
        if (code instanceof String) {
            try {
                return Integer.parseInt(((String) code).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static Boolean readStatus(Object body) {
        Object status = invoke(body, "isStatus");
        // Only a real Boolean counts; a String "true" or a missing method yields null, which is
        // not a status.
        return status instanceof Boolean ? (Boolean) status : null;
    }

    private static String readMessage(Object body) {
        if (body instanceof BaseRespone) {
            return ((BaseRespone) body).getErrMsg();
        }
        // getErrMsg is preferred and getMsg is read only when it is absent or returns null; any
        // other type is turned into text with toString().
        Object message = invoke(body, "getErrMsg");
        if (message == null) {
            message = invoke(body, "getMsg");
        }
        return message == null ? null : message.toString();
    }

    private static String describe(Throwable t) {
        if (t == null) {
            return null;
        }
        String message = t.getMessage();
        // An exception with no message, such as a bare timeout, is described by toString(), which
        // gives at least its class name.
        return message == null || message.length() == 0 ? t.toString() : message;
    }

    /**
     * The Retrofit callback of one request.
     */
    public class Callback<T> implements retrofit2.Callback<T> {
        private final String tag;
        private final boolean skipCheckData;
        /**
         * volatile because cancel() can run on a different thread from the one where Retrofit
         * reports the result.
         */
        private volatile boolean cancelled;
        /**
         * Holds the Call passed to onResponse or onFailure, for cancel() to stop.
         */
        private Call<T> call;

        Callback(String tag, boolean skipCheckData) {
            this.tag = tag;
            this.skipCheckData = skipCheckData;
        }

        public String getTag() {
            return tag;
        }

        /**
         * Sets the flag that dropped() reads, then cancels the recorded call if there is one and
         * it is not already cancelled.
         */
        void cancel() {
            cancelled = true;
            Call<T> current = call;
            if (current != null && !current.isCanceled()) {
                current.cancel();
            }
        }

        /**
         * A callback is dropped when it was cancelled itself or when the whole object was
         * destroyed.
         */
        private boolean dropped() {
            return cancelled || destroyed;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            this.call = call;
            // A dropped result still goes through finished() so its entry leaves the map, but
            // nothing is reported.
            if (dropped()) {
                finished(this);
                return;
            }
            // A non-2xx status reports the HTTP code itself, for example 404 with "HTTP 404 Not
            // Found".
            if (!response.isSuccessful()) {
                deliverFailure(response.code(), "HTTP " + response.code() + " " + response.message());
                return;
            }
            T body = response.body();
            if (body == null) {
                deliverFailure(CODE_EMPTY_BODY, "EOF: empty response body");
                return;
            }
            // With skipCheckData false, a failing body reports its own code, or
            // CODE_REQUEST_FAILED when it has none, together with getErrMsg or getMsg as the
            // message.
            if (!skipCheckData && !isSuccessBody(body)) {
                Integer code = readCode(body);
                deliverFailure(code == null ? CODE_REQUEST_FAILED : code, readMessage(body));
                return;
            }
            deliverSuccess(body);
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            this.call = call;
            // A call cancelled from anywhere ends silently, just like a dropped one, instead of
            // reporting a failure.
            if (dropped() || call.isCanceled()) {
                finished(this);
                return;
            }
            deliverFailure(CODE_REQUEST_FAILED, describe(t));
        }

        private void deliverSuccess(final T body) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    // finished() runs before the check so the map entry is removed even when the
                    // result is then discarded.
                    finished(Callback.this);
                    // Checked again here because onDestroy may have run between posting and
                    // running this delivery.
                    if (!dropped()) {
                        onSuccess(body, tag);
                    }
                }
            });
        }

        private void deliverFailure(final int code, final String message) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    finished(Callback.this);
                    if (!dropped()) {
                        BaseRetrofitHttpCallBack.this.onFailure(code, message, tag);
                    }
                }
            });
        }

        private void runOnMain(Runnable runnable) {
            // On the main thread the delivery runs at once; from any other thread it is queued on
            // mHandler, where onDestroy() can still remove it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                mHandler.post(runnable);
            }
        }
    }
}
