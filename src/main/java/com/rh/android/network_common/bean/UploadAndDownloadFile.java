/*
 * Holds the extra fields a file transfer request needs on top of the common request fields it
 * inherits: one local path, a list of paths for a batch upload, and a resume flag for downloads.
 * It only stores what its setters are given and does not check which path field is filled.
 */
package com.rh.android.network_common.bean;

import java.util.List;

/**
 * An upload or a download. For an upload, uploadAndDownloadUrl is the local file to send, or,
 * when it is empty, batchUrl lists several local files; for a download it is the local path the
 * file is saved to, and resume continues a partly downloaded file.
 */
public class UploadAndDownloadFile<T> extends HttpRequestBean<T> {

    private String uploadAndDownloadUrl;

    private List<String> batchUrl;

    private boolean resume;

    public UploadAndDownloadFile(Class responseClazz) {
        super(responseClazz);
    }

    public UploadAndDownloadFile() {
    }

    public String getUploadAndDownloadUrl() {
        return uploadAndDownloadUrl;
    }

    public void setUploadAndDownloadUrl(String uploadAndDownloadUrl) {
        this.uploadAndDownloadUrl = uploadAndDownloadUrl;
    }

    public List<String> getBatchUrl() {
        return batchUrl;
    }

    public void setBatchUrl(List<String> batchUrl) {
        this.batchUrl = batchUrl;
    }

    public boolean isResume() {
        return resume;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }
}
