package com.fenrobex.user.base.okhttp;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtil {

	public static final int TIMEOUT = 60;
	public static final int WRITE_TIMEOUT = 60;
	public static final int READ_TIMEOUT = 60;
	public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
	/**
	 * One shared client for every request, so all calls share its connection pool, dispatcher and
	 * timeouts.
	 */
	private static final OkHttpClient mOkHttpClient;

	static {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// The connect, write and read timeouts are each 60 seconds.
		builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
		builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
		builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
		mOkHttpClient = builder.build();
	}

	public static void enqueue(Request request, Callback responseCallback) {
		// The request runs asynchronously, and OkHttp invokes the callback on a background thread,
		// not the main thread.
		mOkHttpClient.newCall(request).enqueue(responseCallback);
	}

	/**
	 * 异步的get请求
	 *
	 * @param url
	 * @param callback
	 */
	public static void get(String url, Callback callback) {
		// If building the request throws, for example on a malformed URL, the exception is dropped
		// silently and the callback never runs.
		try {
			MultipartBody.Builder FormBuilder = new MultipartBody.Builder();
			FormBuilder.setType(MultipartBody.FORM);
			Request request = new Request.Builder().url(url).get().build();
			enqueue(request, callback);
		} catch (Exception e) {
		}
	}

	/**
	 * 带文件上传的post
	 *
	 * @param url           请求路径
	 * @param file          提交的文件
	 * @param formDataParam 其他参数
	 * @param fileName      文件对应的表单字段名
	 * @param callback      请求回调
	 */
	public static void post(String url, File file, Map<String, String> formDataParam, String fileName, Callback callback) {
		try {
			MultipartBody.Builder FormBuilder = new MultipartBody.Builder();
			FormBuilder.setType(MultipartBody.FORM);
			//追加参数
			if (null != formDataParam) {
				Set<String> keys = formDataParam.keySet();
				for (String key : keys) {
					FormBuilder.addFormDataPart(key, formDataParam.get(key));
				}
			}
			if (null != file) {
				// fileName is the form field name, and the file's own name is sent as the
				// filename. The part is always typed text/x-markdown whatever the file holds.
				FormBuilder.addFormDataPart(fileName, file.getName(), RequestBody.create(MEDIA_TYPE_MARKDOWN, file));
			}
			//生成表单实体对象
			RequestBody requestBody = FormBuilder.build();
			//生成请求对象
			Request request = new Request.Builder().url(url).post(requestBody).build();
			//开始请求
			enqueue(request, callback);
		} catch (Exception e) {
			// An empty multipart body fails to build, so a null or empty map with no file ends
			// here and the callback is told of the failure without a call.
			e.printStackTrace();
			callback.onFailure(null, new IOException(e));
		}
	}

	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	/**
	 * 异步的post请求
	 *
	 * @param url
	 * @param formDataParam
	 * @param callback
	 */
	public static void post(String url, Map<String, String> formDataParam, Callback callback) {
		try {
			MultipartBody.Builder FormBuilder = new MultipartBody.Builder();
			FormBuilder.setType(MultipartBody.FORM);
			//追加参数
			if (null != formDataParam) {
				Set<String> keys = formDataParam.keySet();
				for (String key : keys) {
					FormBuilder.addFormDataPart(key, formDataParam.get(key));
				}
			}
			//生成表单实体对象
			RequestBody requestBody = FormBuilder.build();
			//生成请求对象
			Request request = new Request.Builder().url(url).post(requestBody).build();
			//开始请求
			enqueue(request, callback);
		} catch (Exception e) {
			// A null or empty map leaves the multipart body without parts, so it fails to build
			// and the callback is told of the failure without a call.
			e.printStackTrace();
			callback.onFailure(null, new IOException(e));
		}
	}

	public static void postBody(String url, String json, Callback callback)
	{
		try
		{
			// The JSON string is encoded as UTF-8, following the charset in the JSON media type.
			RequestBody body = RequestBody.create(JSON, json);
			//生成请求对象
			Request request = new Request.Builder().url(url).post(body).build();
			//开始请求
			enqueue(request, callback);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 下载文件 异步
	 *
	 * @param url
	 * @param formDataParam
	 * @param uiProgressRequestListener
	 * @param callback
	 */
	public static void DownLoadFile(String url, Map<String, String> formDataParam, UIProgressResponseListener uiProgressRequestListener, Callback callback) {
		// There is no try/catch here, so exceptions reach the caller. Progress goes through the
		// client that ProgressHelper returns.
		Request request = new Request.Builder().url(url).get().build();
		ProgressHelper.addProgressResponseListener(mOkHttpClient, uiProgressRequestListener).newCall(request).enqueue(callback);
	}
}
