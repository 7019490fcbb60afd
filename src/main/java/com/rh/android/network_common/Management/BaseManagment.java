/*
 * Two static paths share one lazily built OkHttpClient and one main-thread Handler.
 * perHttpJsonRequest builds the call in buildJsonRequest, then shows the dialog and fires
 * onStartCallBack on the caller's thread. The call runs on OkHttp's threads, where the body passes
 * through the bean's interceptor, is decoded with charset and is converted by parse. deliver moves
 * the dialog dismissal and the single final callback to the main thread. loadImage hands the URL
 * to Glide with a context that usableContext allows, and findActivity unwraps ContextWrappers for
 * both paths.
 */
package com.rh.android.network_common.Management;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.rh.android.network_common.Interface.IHttpCallBack;
import com.rh.android.network_common.Interface.IHttpInterceptor;
import com.rh.android.network_common.Interface.IImageLoadRequest;
import com.rh.android.network_common.bean.HttpRequestBean;
import com.rh.android.network_common.constant.NetworkConstant;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Entry point of the request layer. perHttpJsonRequest sends a request described by an
 * HttpRequestBean and hands the parsed reply to the bean's callback on the main thread; every
 * callback gets the sign url + tag. loadImage shows a picture from a URL.
 */
public class BaseManagment {

    public static final String TAG = "BaseManagment";

    /**
     * Message given to the callback whenever no usable reply arrived.
     */
    public static final String NETWORK_ERROR = "当前网络无法正常使用，请查看您的网络连接方式";

    /**
     * Posts every outcome of perHttpJsonRequest to the main looper, so callbacks and dialog
     * dismissal run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Volatile for the double-checked creation in client(); built on first use and then shared.
     */
    private static volatile OkHttpClient sClient;

    private BaseManagment() {
    }

    private static OkHttpClient client() {
        if (sClient == null) {
            synchronized (BaseManagment.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient();
                }
            }
        }
        return sClient;
    }

    /**
     * Sends the request as JSON: the body is the bean's jsonObject turned into JSON, or its body
     * map as a JSON object. GET requests carry the body map in the query instead. The reply is
     * parsed by the bean's parseObject, or into its response class with Gson (text for String).
     * The loading dialog is shown over an activity context when the bean asks for it.
     */
    public static void perHttpJsonRequest(final HttpRequestBean request, Context context) {
        // A null bean is ignored, with no callback at all.
        if (request == null) {
            return;
        }
        final String sign = request.getUrl() + request.getTag();
        final IHttpCallBack callBack = request.getCallBack();
        final Activity activity = findActivity(context);
        // The dialog needs an Activity, so a request that asks for one from another kind of
        // context simply runs without it. The same flag later controls dismissal, which keeps
        // showing and dismissing paired.
        final boolean showDialog = request.isShowDialog() && activity != null;

        Request httpRequest;
        // buildJsonRequest throws for a malformed URL, a failing Gson conversion or a throwing
        // interceptor. This fails on the caller's thread before any dialog or start callback, so
        // the callback sees a failure without a start.
        try {
            httpRequest = buildJsonRequest(request);
        } catch (RuntimeException e) {
            Log.e(TAG, "perHttpJsonRequest: cannot build request for " + request.getUrl(), e);
            if (callBack != null) {
                callBack.onFailureCallBack(NETWORK_ERROR, sign);
            }
            return;
        }

        if (showDialog) {
            NetworkConstant.getDialog().showDialog(activity);
        }
        if (callBack != null) {
            callBack.onStartCallBack(sign);
        }

        // newBuilder shares the base client's pool and dispatcher while applying the bean's
        // connect time, in milliseconds, to connect, read and write.
        OkHttpClient client = client().newBuilder()
                .connectTimeout(request.getConnectTime(), TimeUnit.MILLISECONDS)
                .readTimeout(request.getConnectTime(), TimeUnit.MILLISECONDS)
                .writeTimeout(request.getConnectTime(), TimeUnit.MILLISECONDS)
                .build();
        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (request.isShowLog()) {
                    Log.e(TAG, "output=== failed " + sign + " : " + e);
                }
                // A failure on a cancelled call is reported as a cancellation, not as a network
                // error.
                deliver(request, activity, showDialog, false, null, call.isCanceled());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                Object result = null;
                boolean ok = false;
                try {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body leaves ok false, which deliver reports as
                    // NETWORK_ERROR.
                    if (response.isSuccessful() && body != null) {
                        byte[] bytes = body.bytes();
                        IHttpInterceptor interceptor = request.getHttpInterceptor();
                        if (interceptor != null) {
                            // The interceptor sees the raw bytes before decoding, mirroring
                            // requestProcess on the way out.
                            bytes = interceptor.responseProcess(bytes);
                        }
                        String text = new String(bytes, charset(request));
                        if (request.isShowLog()) {
                            Log.e(TAG, "output===" + text);
                        }
                        result = parse(request, text);
                        // A parser that returns null, or Gson given an empty body, counts as a
                        // failure.
                        ok = result != null;
                    }
                } catch (Exception e) {
                    // Read, interceptor and parse exceptions are logged and also end in the
                    // failure callback.
                    Log.e(TAG, "perHttpJsonRequest: cannot read reply of " + sign, e);
                } finally {
                    // Closed before deliver, so the response is released even when parsing threw.
                    response.close();
                }
                // Always passes cancelled as false here, so a call that got a response is
                // delivered as a success or a failure.
                deliver(request, activity, showDialog, ok, result, false);
            }
        });
    }

    private static Request buildJsonRequest(HttpRequestBean request) {
        Request.Builder builder = new Request.Builder();
        // Entries with a null key or value are skipped; addHeader keeps repeated names rather than
        // replacing them.
        Map<String, String> headers = request.getHeaderMap();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        Map<String, String> bodyMap = request.getBodyMap();
        // Any method other than GET falls through to a JSON POST.
        if (request.getMethod() == NetworkConstant.HttpMethod.GET) {
            // HttpUrl.get throws IllegalArgumentException for a malformed URL, and
            // perHttpJsonRequest catches it.
            HttpUrl url = HttpUrl.get(request.getUrl());
            HttpUrl.Builder urlBuilder = url.newBuilder();
            if (bodyMap != null) {
                for (Map.Entry<String, String> entry : bodyMap.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        String json;
        // jsonObject wins whenever both are set; with neither, the body is the empty object "{}".
        if (request.getJsonObject() != null) {
            json = new Gson().toJson(request.getJsonObject());
        } else {
            json = bodyMap == null ? "{}" : new JSONObject(bodyMap).toString();
        }
        if (request.isShowLog()) {
            Log.e(TAG, "input===" + json);
        }
        // Encoded with the bean's charset, which the Content-Type also names, so both ends use the
        // same one.
        byte[] bytes = json.getBytes(charset(request));
        IHttpInterceptor interceptor = request.getHttpInterceptor();
        if (interceptor != null) {
            bytes = interceptor.requestProcess(bytes);
        }
        MediaType type = MediaType.parse("application/json; charset=" + charset(request).name());
        return builder.url(request.getUrl()).post(RequestBody.create(type, bytes)).build();
    }

    private static Charset charset(HttpRequestBean request) {
        try {
            // A null or unknown charset name falls back to UTF-8. Charset.forName throws
            // IllegalCharsetNameException or UnsupportedCharsetException, and both are runtime
            // exceptions.
            return Charset.forName(request.getCharset() == null ? "utf-8" : request.getCharset());
        } catch (RuntimeException e) {
            return Charset.forName("utf-8");
        }
    }

    private static Object parse(HttpRequestBean request, String text) {
        // Order of choice: the bean's own parser first, then fastjson with the type reference when
        // no class is set, then the raw text for String, then Gson into the class.
        if (request.getParseObject() != null) {
            return request.getParseObject().parseObject(text, request.getResponseClazz());
        }
        Class<?> clazz = request.getResponseClazz();
        if (clazz == null) {
            // fastjson's TypeReference carries generic types that a plain Class cannot describe.
            return JSON.parseObject(text, request.getTypeReference());
        }
        if (clazz == String.class) {
            return text;
        }
        return new Gson().fromJson(text, clazz);
    }

    private static void deliver(final HttpRequestBean request, final Activity activity, final boolean showDialog,
                                final boolean ok, final Object result, final boolean cancelled) {
        // Runs on the main thread, whichever OkHttp thread called deliver.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Dismissed before the callback is looked up, and even when there is none, so
                // every dialog shown at the start is closed here.
                if (showDialog) {
                    NetworkConstant.getDialog().dismissDialog(activity);
                }
                // Read again from the bean at delivery time, so a callback that was replaced or
                // cleared in the meantime decides what is called.
                IHttpCallBack callBack = request.getCallBack();
                if (callBack == null) {
                    return;
                }
                // Recomputed from the bean; it matches the sign given at the start unless the url
                // or tag changed in between.
                String sign = request.getUrl() + request.getTag();
                // Cancellation takes priority over the ok flag.
                if (cancelled) {
                    callBack.onCancelCallBack(sign);
                } else if (ok) {
                    callBack.onSuccessCallBack(result, sign);
                } else {
                    callBack.onFailureCallBack(NETWORK_ERROR, sign);
                }
            }
        });
    }

    /**
     * Loads the picture at the request's URL. A request naming a view (IImageLoadRequest) shows
     * it there, with its loading and error images and circle cut; otherwise the bitmap is handed
     * to the request's callback. The callback, when set, is told of the start, the bitmap and a
     * failure ("failed") with the sign url + tag.
     */
    public static void loadImage(final HttpRequestBean request, Context context) {
        // Nothing is loaded, and no callback fires, for a null request or context.
        if (request == null || context == null) {
            return;
        }
        Context glideContext = usableContext(context);
        // Guards against a null application context coming back from usableContext.
        if (glideContext == null) {
            return;
        }
        final String sign = request.getUrl() + request.getTag();
        final IHttpCallBack callBack = request.getCallBack();

        RequestOptions options = new RequestOptions();
        ImageView imageView = null;
        // The view options apply only when the bean class also implements IImageLoadRequest.
        if (request instanceof IImageLoadRequest) {
            IImageLoadRequest imageRequest = (IImageLoadRequest) request;
            imageView = imageRequest.getImageView();
            // Zero means no placeholder, so no option is set for it.
            if (imageRequest.getDefaultImageID() != 0) {
                options = options.placeholder(imageRequest.getDefaultImageID());
            }
            if (imageRequest.getErrorImageID() != 0) {
                options = options.error(imageRequest.getErrorImageID());
            }
            if (imageRequest.isCircular()) {
                options = options.circleCrop();
            }
        }
        // asBitmap makes both targets receive a Bitmap, which is also what the callback gets as
        // its success value.
        RequestBuilder<Bitmap> builder = Glide.with(glideContext).asBitmap().load(request.getUrl()).apply(options);
        if (callBack != null) {
            // Fires after the Glide request is built but before it starts, on the caller's thread.
            callBack.onStartCallBack(sign);
        }
        // Glide requires into to be called on the main thread, so loadImage has to be called from
        // it.
        if (imageView != null) {
            builder.into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // super shows the bitmap in the view first, and only then is the callback
                    // told.
                    super.onResourceReady(resource, transition);
                    if (callBack != null) {
                        callBack.onSuccessCallBack(resource, sign);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // super shows the error image, if one was set, before the failure callback.
                    super.onLoadFailed(errorDrawable);
                    if (callBack != null) {
                        callBack.onFailureCallBack("failed", sign);
                    }
                }
            });
        } else {
            // With no size given, this target loads at the original size and shows nothing; the
            // bitmap reaches only the callback.
            builder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (callBack != null) {
                        callBack.onSuccessCallBack(resource, sign);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (callBack != null) {
                        callBack.onFailureCallBack("failed", sign);
                    }
                }
            });
        }
    }

    /**
     * Glide refuses destroyed activities, so those fall back to the application context.
     */
    private static Context usableContext(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return context;
        }
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1); below that, only isFinishing is
        // checked.
        boolean destroyed = activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
        // The application context ties the load to the app's lifetime instead of the finished
        // activity's.
        return destroyed ? activity.getApplicationContext() : activity;
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        // Walks the wrapper chain until it finds an Activity; a Context that is not a
        // ContextWrapper ends the walk with null.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            // Stops when a wrapper returns itself as its base, which avoids an endless loop.
            if (base == current) {
                break;
            }
            current = base;
        }
        return null;
    }
}
