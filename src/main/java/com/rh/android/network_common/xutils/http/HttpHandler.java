/*
 * Runs a single request on a worker thread and relays its outcome to the callback on the main
 * thread. run builds the OkHttp request, adds a Range header for a resumed download or wraps the
 * body to count upload bytes, executes the call, and hands the reply to handleText or
 * handleDownload. Every callback is posted, and finish, used only on the main thread, lets the
 * first of success, failure or cancel through and drops the rest, which also silences onStart and
 * onLoading afterwards. cancel may come from any thread: it sets the flag the worker checks and
 * aborts the live call.
 */
package com.rh.android.network_common.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.rh.android.network_common.Interface.IHttpInterceptor;
import com.rh.android.network_common.xutils.exception.HttpException;
import com.rh.android.network_common.xutils.http.callback.RequestCallBack;
import com.rh.android.network_common.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Runs one request on a worker thread and reports to its callback on the main thread. A text
 * request delivers the reply text; a download writes the reply to its target file and delivers
 * the file. Exactly one of onSuccess, onFailure and onCancelled is called.
 */
public class HttpHandler<T> implements Runnable {

    /**
     * Every callback is queued on the main looper, so posts from the worker arrive in the order
     * made.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Used when the reply's content type names no charset.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Captures the name after filename=, quoted or not, up to a quote or semicolon; attachment;
     * filename="report.pdf"; size=10 gives report.pdf.
     */
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");
    /**
     * Progress is reported at most this often, in milliseconds, plus once at the end.
     */
    private static final long PROGRESS_INTERVAL = 100;

    private final OkHttpClient client;
    private final HttpRequest request;
    private final IHttpInterceptor interceptor;
    private final RequestCallBack<T> callBack;
    private final String downloadTarget;
    private final boolean autoResume;
    private final boolean autoRename;

    /**
     * Written by cancel on any thread and read by the worker, hence volatile.
     */
    private volatile boolean cancelled;
    /**
     * Set by the worker once the call exists, so cancel from another thread can abort it; null
     * before that.
     */
    private volatile Call call;
    /**
     * Read and written only inside runnables posted to the main thread, so it needs no volatile.
     */
    private boolean finished;

    /**
     * @param downloadTarget null for a text request, else the file the reply is saved to
     */
    public HttpHandler(OkHttpClient client, HttpRequest request, IHttpInterceptor interceptor,
                       RequestCallBack<T> callBack, String downloadTarget, boolean autoResume, boolean autoRename) {
        this.client = client;
        this.request = request;
        this.interceptor = interceptor;
        this.callBack = callBack;
        this.downloadTarget = downloadTarget;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
    }

    /**
     * Stops the request; the callback gets onCancelled unless it already got its result.
     */
    public void cancel() {
        // Set first, so a worker that has not yet passed its checks returns without sending.
        cancelled = true;
        Call current = call;
        if (current != null) {
            // Aborting makes execute or a pending body read throw IOException, which run does not
            // report, because cancelled is already true.
            current.cancel();
        }
        // Goes through the same queue as results: if success or failure was posted first, that one
        // wins and onCancelled is dropped; otherwise onCancelled wins and any later result is
        // dropped.
        post(new Runnable() {
            @Override
            public void run() {
                if (finish()) {
                    callBack.onCancelled();
                }
            }
        });
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        // A handler cancelled while still queued does nothing; cancel's own post reports
        // onCancelled.
        if (cancelled) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Skipped when a cancel or a result reached the main thread first.
                if (!finished) {
                    callBack.onStart();
                }
            }
        });
        Response response = null;
        try {
            Request okRequest = request.toOkHttpRequest(interceptor);
            // Bytes already on disk; stays 0 for a text request or a fresh download.
            long existing = 0;
            if (downloadTarget != null) {
                File target = new File(downloadTarget);
                // Only an existing regular file is resumed; with autoResume false the target is
                // written again from the start.
                if (autoResume && target.isFile()) {
                    existing = target.length();
                }
                if (existing > 0) {
                    // Asks only for the rest: with 1000 bytes on disk the header is bytes=1000-.
                    okRequest = okRequest.newBuilder().header("Range", "bytes=" + existing + "-").build();
                }
            } else if (okRequest.body() != null && okRequest.body().contentLength() != 0) {
                // Text requests whose body length is not 0 report upload progress; an unknown
                // length, -1, is wrapped too.
                okRequest = okRequest.newBuilder()
                        .method(okRequest.method(), new ProgressRequestBody(okRequest.body())).build();
            }
            // Stored before the second check, so any cancel from here on can reach the call
            // through the field.
            call = client.newCall(okRequest);
            // Catches a cancel that came while the request was being built, before any network
            // work.
            if (cancelled) {
                return;
            }
            // Blocks this worker until the reply headers arrive; an error status does not throw
            // here but is checked by the handlers.
            response = call.execute();
            if (downloadTarget != null) {
                handleDownload(response, existing);
            } else {
                handleText(response);
            }
        } catch (IOException e) {
            // An error after cancel is expected and left to cancel's onCancelled, not reported as
            // a failure.
            if (!cancelled) {
                failure(new HttpException(e.getMessage(), e), e.getMessage());
            }
        } finally {
            if (response != null) {
                // Closes the reply on every path, including the early returns in the handlers and
                // a cancel mid-download.
                response.close();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void handleText(Response response) throws IOException {
        ResponseBody body = response.body();
        // The whole body is read into memory; a missing body becomes empty text.
        byte[] bytes = body == null ? new byte[0] : body.bytes();
        if (interceptor != null) {
            // The interceptor gets the raw bytes before decoding, error replies included.
            bytes = interceptor.responseProcess(bytes);
        }
        Charset charset = UTF_8;
        MediaType type = body == null ? null : body.contentType();
        if (type != null && type.charset() != null) {
            // The charset named in the reply's Content-Type, for example charset=GBK; UTF-8
            // otherwise.
            charset = type.charset();
        }
        String text = new String(bytes, charset);
        // The decoded body of an error reply still reaches onFailure as msg.
        if (!response.isSuccessful()) {
            failure(new HttpException(response.code(), response.message()), text);
            return;
        }
        // Unchecked cast: the text is delivered as T, so the callback must expect a String.
        success(new ResponseInfo<T>(response.code(), (T) text));
    }

    @SuppressWarnings("unchecked")
    private void handleDownload(Response response, long existing) throws IOException {
        File target = new File(downloadTarget);
        // 416: the range starts at the end of the file, so it is complete already.
        if (existing > 0 && response.code() == 416) {
            success(new ResponseInfo<T>(response.code(), (T) target));
            return;
        }
        if (!response.isSuccessful() || response.body() == null) {
            failure(new HttpException(response.code(), response.message()), response.message());
            return;
        }
        // Appends only when the server honoured the range with 206; a 200 sends the whole file, so
        // writing restarts at byte 0.
        boolean append = existing > 0 && response.code() == 206;
        // Progress includes the bytes kept from before.
        long done = append ? existing : 0;
        ResponseBody body = response.body();
        // The reply length covers only the remaining part, so the kept bytes are added: 1000 on
        // disk plus a 4000 byte reply gives 5000. An unknown length stays -1.
        long total = body.contentLength() < 0 ? -1 : body.contentLength() + done;
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            // Creates missing folders so the stream can open; if it still cannot, the constructor
            // throws and run reports the IOException.
            parent.mkdirs();
        }
        InputStream in = body.byteStream();
        // Opened before the try; if it throws, response.close in run still closes the body.
        OutputStream out = new FileOutputStream(target, append);
        try {
            byte[] buffer = new byte[8192];
            long lastReport = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                // A cancel stops writing without a result; the partial file stays for a later
                // resume, and cancel's post reports onCancelled.
                if (cancelled) {
                    return;
                }
                out.write(buffer, 0, count);
                done += count;
                long now = System.currentTimeMillis();
                // lastReport starts at 0, so the first chunk always reports; after that, at most
                // once per 100 ms.
                if (now - lastReport >= PROGRESS_INTERVAL) {
                    lastReport = now;
                    loading(total, done, false);
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        // The callback always gets the final count, which the throttle may have skipped.
        loading(total, done, false);
        if (autoRename) {
            // If the rename fails the file keeps its name and is delivered as it is.
            target = renameFromReply(response, target);
        }
        success(new ResponseInfo<T>(response.code(), (T) target));
    }

    /**
     * Renames the file to the name the reply's Content-Disposition gives, in the same folder;
     * the file as it is when there is none.
     */
    private static File renameFromReply(Response response, File file) {
        String disposition = response.header("Content-Disposition");
        if (disposition == null) {
            return file;
        }
        Matcher matcher = FILE_NAME.matcher(disposition);
        if (!matcher.find()) {
            return file;
        }
        // getName drops any folders in the given name, so ../x.bin becomes x.bin in the target's
        // own folder.
        File renamed = new File(file.getParentFile(), new File(matcher.group(1)).getName());
        // When renameTo returns false the original file is returned.
        return file.renameTo(renamed) ? renamed : file;
    }

    private void loading(final long total, final long current, final boolean isUploading) {
        post(new Runnable() {
            @Override
            public void run() {
                // Dropped once a result or cancel has been delivered, so no progress follows it.
                if (!finished) {
                    callBack.onLoading(total, current, isUploading);
                }
            }
        });
    }

    private void success(final ResponseInfo<T> info) {
        post(new Runnable() {
            @Override
            public void run() {
                // Dropped if a cancel or another result reached the main thread first.
                if (finish()) {
                    callBack.onSuccess(info);
                }
            }
        });
    }

    private void failure(final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                if (finish()) {
                    callBack.onFailure(error, msg);
                }
            }
        });
    }

    /**
     * True the first time only; called on the main thread.
     */
    private boolean finish() {
        // Used only on the main thread, so this check and set cannot interleave and needs no lock.
        if (finished) {
            return false;
        }
        finished = true;
        return true;
    }

    private static void post(Runnable runnable) {
        // Even a call made on the main thread is deferred to a later turn of its loop.
        MAIN.post(runnable);
    }

    /**
     * Request body that reports the bytes written as upload progress.
     */
    private class ProgressRequestBody extends RequestBody {

        private final RequestBody delegate;

        ProgressRequestBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once; when it is -1 (unknown), written never equals it and only the timer
            // triggers reports.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                private long written;
                private long lastReport;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counts only after the write succeeded, so written matches what the sink
                    // accepted.
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = System.currentTimeMillis();
                    // Reporting when the last byte is written keeps the final count from being
                    // lost to the 100 ms throttle.
                    if (now - lastReport >= PROGRESS_INTERVAL || written == total) {
                        lastReport = now;
                        loading(total, written, true);
                    }
                }
            };
            // The delegate writes into a buffer over the counting sink, so counts arrive in chunks
            // as the buffer passes bytes on.
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            // Pushes the buffered tail through the counter into the real sink before writeTo
            // returns; otherwise the last bytes would stay in the buffer.
            buffered.flush();
        }
    }
}
