/*
 * Downloads files over HTTP into a local directory and reports each result to one shared listener.
 * Each URL is split into a base (scheme, host, optional port) and a relative part, a Retrofit
 * client is built for that base, and the streamed body is written to a file on a background
 * thread. A list of URLs is paced 100 ms apart, and each URL goes through the same single-URL
 * path. Callers get the singleton, set the listener, then call download.
 */
package com.fenrobex.user.common.pub;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.module.pub.util.FilePathUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class FileDownloadUtil {

    /**
     * Default timeouts in seconds, used when a caller passes zero or a negative value; the call
     * timeout is always applied as is.
     */
    private static final int READTIMEOUT = 60;
    private static final int WRITETIMEOUT = 60;
    private static final int CONNECTTIMEOUT = 60;
    private static final int CALLTIMEOUT = 60;

    public FileDownloadApi getRestAPI(String baseUrl) {
        return getRestAPI(FileDownloadApi.class, baseUrl, 0, 0, 0, null, false);
    }

    /**
     * Creates a Retrofit service for any interface. Responses are converted with Gson, and
     * Observable return types pass through the scheduler wrapper before the RxJava2 adapter. With
     * debug set, full request and response bodies are logged.
     */
    public <T> T getRestAPI(@NonNull final Class<T> clazz, String baseUrl, int readTimeout, int writeTimeout, int connectTimeout,
                            Interceptor interceptor, boolean debug) {

        readTimeout = readTimeout > 0 ? readTimeout : READTIMEOUT;
        writeTimeout = writeTimeout > 0 ? writeTimeout : WRITETIMEOUT;
        connectTimeout = connectTimeout > 0 ? connectTimeout : CONNECTTIMEOUT;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(logging)
                .connectTimeout(connectTimeout, TimeUnit.SECONDS).readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS).callTimeout(CALLTIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }

        OkHttpClient httpClient = builder.build();

        // The wrapping factory is registered before the RxJava2 one, so Retrofit consults it first
        // for each method.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ObserveOnMainCallAdapterFactory(Schedulers.io()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

        return retrofit.create(clazz);
    }

    /**
     * Wraps RxJava2 Observable results so their emissions are delivered on the given scheduler;
     * here that is the io scheduler.
     */
    static final class ObserveOnMainCallAdapterFactory extends CallAdapter.Factory {

        final Scheduler scheduler;

        ObserveOnMainCallAdapterFactory(Scheduler scheduler) {
            this.scheduler = scheduler;
        }

        @Override
        @Nullable
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory does not handle the type, so the next
            // registered factory is tried.
            if (getRawType(returnType) != Observable.class) {
                return null;
            }
            // nextCallAdapter skips this factory and finds the adapter after it, here the RxJava2
            // one, which performs the actual call handling.
            @SuppressWarnings("unchecked")
            final CallAdapter<Object, ?> delegate = (CallAdapter<Object, ?>) retrofit.nextCallAdapter(this, returnType, annotations);
            return new CallAdapter<Object, Object>() {
                @Override
                public Object adapt(Call<Object> call) {

                    return ((Observable<?>) delegate.adapt(call)).observeOn(scheduler);
                }

                @Override
                public Type responseType() {
                    return delegate.responseType();
                }
            };
        }
    }

    /**
     * The URL passed at call time replaces the base path, and Streaming keeps the body unbuffered,
     * so large files are read from the network while they are being written.
     */
    interface FileDownloadApi {
        @GET
        @Streaming
        Observable<Response<ResponseBody>> download(@Url String url);
    }

    private static volatile FileDownloadUtil sInstance;

    private FileDownloadUtil() {
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check inside the lock stops two threads from both creating one.
     */
    public static FileDownloadUtil getInstance() {
        if (sInstance == null) {
            synchronized (FileDownloadUtil.class) {
                if (sInstance == null) {
                    sInstance = new FileDownloadUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * One listener is shared by all downloads. Each result goes to whichever listener is set when
     * it arrives, and a null listener drops results silently.
     */
    private FileDownloadListener onFileDownloadListener;

    public void setOnFileDownloadListener(FileDownloadListener onFileDownloadListener) {
        this.onFileDownloadListener = onFileDownloadListener;
    }

    /**
     * Downloads each URL in the list into pDirectory, with a name taken from the URL; an empty
     * list does nothing.
     */
    public void download(List<String> pUrlList, final String pDirectory, final boolean pReDownloadifExist) {

        if (CheckUtil.isEmpty(pUrlList)) {
            return;
        }

        // Zipping with a 100 ms interval releases one URL per tick, so five URLs start over
        // roughly half a second rather than all at once.
        Observable.zip(Observable.fromIterable(pUrlList), Observable.interval(100, TimeUnit.MILLISECONDS),
                (text, time) -> text).subscribeOn(Schedulers.computation()).subscribeOn(Schedulers.newThread())
                .subscribe(new SelfDestructObserver<String>() {

                    @Override
                    public void onNext(String t) {

                        download(t, (String) null, pDirectory, pReDownloadifExist);
                    }
                });
    }

    /**
     * Splits pUrl into base and relative parts and downloads it. An empty URL is ignored, and an
     * empty directory falls back to the image cache path.
     */
    public void download(String pUrl, final String pFileName, String pDirectory, boolean pReDownloadifExists) {

        if (CheckUtil.isEmpty(pUrl)) {
            return;
        }

        if (CheckUtil.isEmpty(pDirectory)) {
            pDirectory = FilePathUtil.getImageCachePath().getAbsolutePath();
        }

        String baseUrl = null;
        String url = null;
        try {

            URL urls = new URL(pUrl);

            // Example: protocol https, host h, port 8080 and file /a/b.png give the base https
            // plus "://" plus h:8080 and the relative part /a/b.png; getFile keeps any query
            // string.
            baseUrl = urls.getProtocol();
            if (!baseUrl.endsWith("://")) {
                baseUrl = baseUrl + "://";

            }
            baseUrl += urls.getPort() == -1 ? urls.getHost() : urls.getHost() + ":" + urls.getPort();

            url = urls.getFile();

        } catch (MalformedURLException e3) {

            e3.printStackTrace();

            int posn = pUrl.indexOf("://");
            int maxSize = posn;

            if (posn > 0) {
                posn += "://".length();
                baseUrl = pUrl.substring(0, posn);
                String str = pUrl.substring(posn);
                maxSize = str.indexOf("/");
            } else {
                baseUrl = "http://";
                maxSize = pUrl.indexOf("/");
            }

            baseUrl += pUrl.substring(0, maxSize);
            int pos = maxSize + 1;
            url = pUrl.substring(pos);
        }

        // A missing file name is replaced by one computed by FileUtil.getMD5FilenameFromUrl from
        // the full URL.
        String pFName = CheckUtil.isEmpty(pFileName) ? FileUtil.getMD5FilenameFromUrl(pUrl) : pFileName;

        download(baseUrl, url, pFName, pDirectory, pReDownloadifExists);
    }

    /**
     * Requests pUrl against baseUrl and writes the body into the target file. It emits the file on
     * success or the IOException on failure, and handleResult reports the outcome.
     */
    private void download(String baseUrl, String pUrl, final String fileName, String pDirectory,
                          final boolean pReDownloadifExists) {

        getRestAPI(baseUrl).download(pUrl).flatMap(
                responseBodyResponse -> Observable.<File>create(emitter -> {

                    BufferedSink sink;
                    try {

                        File file;

                        // mkdir creates only the last directory level, so if a parent is missing
                        // the directory stays absent and the write below fails with an
                        // IOException.
                        if (CheckUtil.isNotEmpty(pDirectory)) {
                            File dirFile = new File(pDirectory);
                            if (!dirFile.exists()) {
                                dirFile.mkdir();
                            }

                            file = new File(pDirectory + File.separator + fileName);
                        } else {
                            file = new File(fileName);
                        }

                        if (pReDownloadifExists) {
                            if (file.exists()) {
                                file.delete();
                            }
                        }

                        // writeAll copies the whole response source into the file; flush and close
                        // then push every buffered byte to disk before the file is emitted.
                        sink = Okio.buffer(Okio.sink(file));
                        sink.writeAll(responseBodyResponse.body().source());
                        sink.flush();
                        sink.close();

                        emitter.onNext(file);

                    } catch (IOException e) {
                        e.printStackTrace();
                        emitter.onError(e);
                    } finally {
                        emitter.onComplete();
                    }
                }))
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.newThread())
                .subscribe(handleResult());
    }

    /**
     * Builds a fresh observer for each download. It forwards the file path, error or completion to
     * the listener and disposes its own subscription after a terminal event.
     */
    private Observer<File> handleResult() {

        return new Observer<File>() {

            Disposable mDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(File serverResultSimpleDataType) {
                if (null != onFileDownloadListener) {
                    onFileDownloadListener.onDownloadSuccess(serverResultSimpleDataType.getAbsolutePath());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (null != onFileDownloadListener) {
                    onFileDownloadListener.onDownloadFailed(e);
                }

                dispose();
            }

            @Override
            public void onComplete() {
                if (null != onFileDownloadListener) {
                    onFileDownloadListener.onDownloadComplete();
                }

                dispose();
            }

            private void dispose() {
                if (!mDisposable.isDisposed()) {
                    mDisposable.dispose();
                }
            }
        };
    }

    /**
     * Callback for download outcomes; onDownloadSuccess receives the absolute path of the written
     * file.
     */
    public interface FileDownloadListener {
        void onDownloadSuccess(String filePath);

        void onDownloadFailed(Throwable error);

        void onDownloadComplete();
    }
}
