/*
 * Adapts the generic request beans to the bundled xUtils stack. HTTP form and JSON requests,
 * multipart uploads and resumable downloads all go through one HttpUtils built with the given pool
 * size, while image loads go through a BitmapUtils obtained from BitmapHelp. Each HTTP method maps
 * the bean's method with preProcessing, copies headers into RequestParams, then sends with an
 * XutilsCallBack that relays start, success, failure, cancel and progress to the bean's callback,
 * keyed by url plus tag. Upload and download keep the returned handler in one field so cancelFile
 * can stop the latest transfer.
 */
package com.rh.android.network_common.Management;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.rh.android.network_common.Interface.IHttpManagment;
import com.rh.android.network_common.Interface.IHttpUploadAndDownloadCallBack;
import com.rh.android.network_common.bean.HttpRequestBean;
import com.rh.android.network_common.bean.ImageRequestBean;
import com.rh.android.network_common.bean.UploadAndDownloadFile;
import com.rh.android.network_common.xutils.BitmapUtils;
import com.rh.android.network_common.xutils.HttpUtils;
import com.rh.android.network_common.xutils.bitmap.BitmapCommonUtils;
import com.rh.android.network_common.xutils.bitmap.BitmapDisplayConfig;
import com.rh.android.network_common.xutils.bitmap.callback.BitmapLoadFrom;
import com.rh.android.network_common.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.rh.android.network_common.xutils.exception.HttpException;
import com.rh.android.network_common.xutils.http.HttpHandler;
import com.rh.android.network_common.xutils.http.RequestParams;
import com.rh.android.network_common.xutils.http.ResponseInfo;
import com.rh.android.network_common.xutils.http.callback.RequestCallBack;
import com.rh.android.network_common.xutils.http.client.HttpRequest.HttpMethod;
import com.rh.android.network_common.xutils.util.BitmapHelp;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class XutilsManagement<T> implements IHttpManagment<T> {
    /**
     * Single HttpUtils shared by every request of this instance; an interceptor set by one bean
     * stays installed here, since no method in this class clears it.
     */
    private HttpUtils httpUtil;
    /**
     * Handler of the most recent upload or download only; starting another transfer overwrites it,
     * so cancelFile cannot reach earlier ones.
     */
    private HttpHandler<File> handler;

    private Context context;
    private BitmapUtils bitmapUtil;

    /**
     * poolSize goes straight into HttpUtils; the context is kept for creating detached ImageViews,
     * reading the screen size and fetching the bitmap loader.
     */
    public XutilsManagement(final Context context, int poolSize) {
        httpUtil = new HttpUtils(poolSize);
        this.context = context;
    }

    @Override
    public void httpPerformRequest(HttpRequestBean<T> httpBean) {
        HttpMethod method = preProcessing(httpBean);

        RequestParams params = new RequestParams();
        if (httpBean.getHeaderMap() != null) {
            for (Map.Entry<String, String> entry : httpBean.getHeaderMap().entrySet()) {
                params.addHeader(entry.getKey(), entry.getValue());
            }
        }

        if (httpBean.getBodyMap() != null) {
            for (Map.Entry<String, String> entry : httpBean.getBodyMap().entrySet()) {
                // Body entries become query-string parameters here for GET and POST alike;
                // httpPerformRequestJson is the path that sends a request body.
                params.addQueryStringParameter(entry.getKey(), entry.getValue());
            }
        }

        // Applied only when set; a bean without an interceptor leaves in place whatever a previous
        // request installed.
        if (httpBean.getHttpInterceptor() != null) {
            httpUtil.setInterceptor(httpBean.getHttpInterceptor());
        }

        // The handler returned by send is discarded here, so cancelFile cannot stop these
        // requests.
        httpUtil.send(method, httpBean.getUrl(), params, new XutilsCallBack<>(httpBean));
    }

    @Override
    public void httpPerformRequestJson(HttpRequestBean<T> httpBean) {
        HttpMethod method = preProcessing(httpBean);
        RequestParams params = new RequestParams();

        if (httpBean.getHeaderMap() != null) {
            for (Map.Entry<String, String> entry : httpBean.getHeaderMap().entrySet()) {
                params.addHeader(entry.getKey(), entry.getValue());
            }
        }

        // jsonObject takes precedence over bodyMap: with both set the map is ignored, and with
        // neither the request has no body.
        if (httpBean.getJsonObject() != null) {
            String s = new Gson().toJson(httpBean.getJsonObject());
            if (httpBean.isShowLog())
                Log.e(BaseManagment.TAG, "input===" + s);
            try {
                // The Gson output is re-parsed by JSONObject, so the object must serialize to a
                // JSON object; a list serializing to an array raises JSONException, rethrown as
                // IllegalArgumentException.
                params.setBodyEntity(paramsToJsonEntity(new JSONObject(s).toString(), httpBean.getCharset()));
            } catch (JSONException e) {
                throw new IllegalArgumentException("json转化异常");
            }
        } else if (httpBean.getBodyMap() != null) {
            if (httpBean.isShowLog())
                Log.e(BaseManagment.TAG, "input===" + new JSONObject(httpBean.getBodyMap()).toString());
            // Map values are strings, so every value is sent quoted, e.g. id=7 becomes {"id":"7"},
            // encoded in the bean's charset (utf-8 unless changed).
            params.setBodyEntity(paramsToJsonEntity(new JSONObject(httpBean.getBodyMap()).toString(), httpBean.getCharset()));
        }

        if (httpBean.getHttpInterceptor() != null) {
            httpUtil.setInterceptor(httpBean.getHttpInterceptor());
        }
        httpUtil.send(method, httpBean.getUrl(), params, new XutilsCallBack<>(httpBean));
    }

    @Override
    public void httpPerformRequestBitmap(ImageRequestBean imageBean) {
        // The view only gives the loader a target and is never attached, so the caller receives
        // the Bitmap solely through the bean's callback; any ImageView already on the bean is
        // replaced.
        ImageView imageView = new ImageView(context);
        imageBean.setImageView(imageView);
        httpPerformRequestImageView(imageBean);
    }

    @Override
    public void httpPerformRequestImageView(ImageRequestBean imageBean) {
        // The loader is fetched again on every call and its defaults are reconfigured from this
        // bean before each display.
        bitmapUtil = BitmapHelp.getBitmapUtils(context.getApplicationContext());
        bitmapUtil.configDefaultLoadingImage(imageBean.getDefaultImageID());
        bitmapUtil.configDefaultLoadFailedImage(imageBean.getErrorImageID());
        bitmapUtil.configDefaultBitmapConfig(imageBean.getDecodeConfig());

        // Decoded size is capped by the screen size read from the context.
        bitmapUtil.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
        CustomBitmapLoadCallBack configCallBack = new CustomBitmapLoadCallBack(imageBean);
        bitmapUtil.display(imageBean.getImageView(), imageBean.getUrl(), configCallBack);
    }

    @Override
    public void httpCancelRequest(HttpRequestBean<T> bean) {
    }

    @Override
    public void httpUploadFile(UploadAndDownloadFile<String> file) {
        HttpMethod method = preProcessing(file);
        RequestParams params = new RequestParams();

        if (file.getHeaderMap() != null) {
            for (Map.Entry<String, String> entry : file.getHeaderMap().entrySet()) {
                params.addHeader(entry.getKey(), entry.getValue());
            }
        }

        if (file.getBodyMap() != null) {
            for (Map.Entry<String, String> entry : file.getBodyMap().entrySet()) {
                params.addQueryStringParameter(entry.getKey(), entry.getValue());
            }
        }
        // A single path in uploadAndDownloadUrl wins; only when it is empty is batchUrl used, each
        // entry added under the same "file" part name. With both empty the call throws before
        // anything is sent.
        if (TextUtils.isEmpty(file.getUploadAndDownloadUrl())) {
            if (file.getBatchUrl() != null && !file.getBatchUrl().isEmpty()) {
                for (String key : file.getBatchUrl()) {
                    params.addBodyParameter(new String("file"), new File(key));
                }
            } else {
                throw new IllegalArgumentException("上传路径不许为空");
            }
        } else {
            params.addBodyParameter("file", new File(file.getUploadAndDownloadUrl()));
        }
        if (file.getHttpInterceptor() != null)
            httpUtil.setInterceptor(file.getHttpInterceptor());

        // The handler is kept so cancelFile can stop this upload.
        handler = httpUtil.send(method, file.getUrl(), params, new XutilsCallBack(file));
    }

    @Override
    public void httpDownloadFile(UploadAndDownloadFile<File> file) {
        // Here uploadAndDownloadUrl is the local target path; null or empty throws before any
        // request starts.
        if (TextUtils.isEmpty(file.getUploadAndDownloadUrl())) {
            throw new IllegalArgumentException("下载路径不许为空");
        }
        // isResume is passed through as the download's resume flag.
        handler = httpUtil.download(file.getUrl(), file.getUploadAndDownloadUrl(), file.isResume(), false, new XutilsCallBack<>(file));
    }

    /**
     * Cancels only the transfer whose handler is currently stored; does nothing before any upload
     * or download has started.
     */
    public void cancelFile() {
        if (handler != null)
            handler.cancel();
    }

    /**
     * Returns null when the charset name is unsupported, after printing the stack trace, and that
     * null is what the caller then sets as the body.
     */
    private HttpEntity paramsToJsonEntity(String bodyJson, String charset) {
        StringEntity strEntity = null;
        try {
            strEntity = new StringEntity(bodyJson, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strEntity;
    }

    /**
     * Maps the bean's method onto the xUtils enum: GET stays GET, while POST, null and every other
     * value become POST. It takes the base bean type so upload beans can use it too.
     */
    private HttpMethod preProcessing(HttpRequestBean httpBean) {
        if (httpBean.getMethod() == null)
            return HttpMethod.POST;
        HttpMethod method = HttpMethod.POST;
        switch (httpBean.getMethod()) {
            case POST:
                method = HttpMethod.POST;
                break;
            case GET:
                method = HttpMethod.GET;
                break;
            default:
                method = HttpMethod.POST;
                break;
        }
        return method;
    }

    /**
     * Each hook calls super first so the default display into the ImageView still happens, then
     * notifies the bean's callback if one is set, passing url plus tag as key, e.g. url "/img" and
     * tag 2 give "/img2".
     */
    public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {
        private ImageRequestBean imageBean;

        public CustomBitmapLoadCallBack(ImageRequestBean bean) {
            this.imageBean = bean;
        }

        @Override
        public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                                    BitmapDisplayConfig config, BitmapLoadFrom from) {
            super.onLoadCompleted(container, uri, bitmap, config, from);
            if (imageBean.getCallBack() != null)
                imageBean.getCallBack().onSuccessCallBack(bitmap,imageBean.getUrl() + imageBean.getTag());
        }

        @Override
        public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
            super.onLoadFailed(container, uri, drawable);
            // The failure drawable and uri are not passed on; listeners always receive the fixed
            // text "failed".
            if (imageBean.getCallBack() != null)
                imageBean.getCallBack().onFailureCallBack("failed",imageBean.getUrl() + imageBean.getTag());
        }

        @Override
        public void onLoadStarted(ImageView container, String uri, BitmapDisplayConfig config) {
            super.onLoadStarted(container, uri, config);
            if (imageBean.getCallBack() != null)
                imageBean.getCallBack().onStartCallBack(imageBean.getUrl() + imageBean.getTag());
        }

        /**
         * Progress is not forwarded to the bean's callback.
         */
        @Override
        public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {

        }
    }


    /**
     * Its T is independent of the outer class's T. Unlike the image callback, start, success,
     * failure and cancel call getCallBack() without a null check, so every bean sent through here
     * needs a callback set.
     */
    class XutilsCallBack<T> extends RequestCallBack<T> {
        HttpRequestBean<T> httpBean;

        public XutilsCallBack(HttpRequestBean<T> httpBean) {
            this.httpBean = httpBean;
        }

        @Override
        public void onSuccess(ResponseInfo<T> responseInfo) {
            // Key is url + tag; a null tag appends "null", e.g. "/list" with no tag gives
            // "/listnull".
            httpBean.getCallBack().onSuccessCallBack(responseInfo.result, httpBean.getUrl() + httpBean.getTag());
        }

        @Override
        public void onFailure(HttpException e, String s) {
            // The HttpException and the message s are dropped; the listener always gets the same
            // fixed text asking the user to check the network connection.
            httpBean.getCallBack().onFailureCallBack("当前网络无法正常使用，请查看您的网络连接方式", httpBean.getUrl() + httpBean.getTag());
        }

        @Override
        public void onStart() {
            super.onStart();
            httpBean.getCallBack().onStartCallBack(httpBean.getUrl() + httpBean.getTag());
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            httpBean.getCallBack().onCancelCallBack(httpBean.getUrl() + httpBean.getTag());
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            super.onLoading(total, current, isUploading);
            // Progress reaches only callbacks implementing IHttpUploadAndDownloadCallBack; plain
            // callbacks get nothing.
            if (httpBean.getCallBack() instanceof IHttpUploadAndDownloadCallBack)
                ((IHttpUploadAndDownloadCallBack) httpBean.getCallBack()).onLoading(total, current, isUploading);
        }
    }


}
