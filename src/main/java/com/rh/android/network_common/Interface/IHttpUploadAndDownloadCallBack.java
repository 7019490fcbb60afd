package com.rh.android.network_common.Interface;

/**
 * Request callback that is also told about transfer progress.
 */
public interface IHttpUploadAndDownloadCallBack extends IHttpCallBack {

    /**
     * @param count      total bytes
     * @param current    bytes transferred so far
     * @param isDownload true while downloading, false while uploading
     */
    void onLoading(long count, long current, boolean isDownload);
}
