/*
 * Generic over the result type T that HttpRequestBean carries; implementations choose the
 * transport. File transfers use UploadAndDownloadFile typed by what they produce: a String for
 * uploads and a File for downloads.
 */
package com.rh.android.network_common.Interface;

import com.rh.android.network_common.bean.HttpRequestBean;
import com.rh.android.network_common.bean.ImageRequestBean;
import com.rh.android.network_common.bean.UploadAndDownloadFile;

import java.io.File;

/**
 * A network layer: sends requests described by HttpRequestBean, loads pictures, uploads and
 * downloads files. Results reach the bean's callback.
 */
public interface IHttpManagment<T> {

    /**
     * Sends the request with the bean's body map as form parameters.
     */
    void httpPerformRequest(HttpRequestBean<T> httpBean);

    /**
     * Sends the request with a JSON body: the bean's jsonObject, or its body map.
     */
    void httpPerformRequestJson(HttpRequestBean<T> httpBean);

    /**
     * Loads the picture and hands the bitmap to the bean's callback only.
     */
    void httpPerformRequestBitmap(ImageRequestBean imageBean);

    /**
     * Loads the picture into the bean's image view.
     */
    void httpPerformRequestImageView(ImageRequestBean imageBean);

    /**
     * Takes the same bean that started the request.
     */
    void httpCancelRequest(HttpRequestBean<T> bean);

    void httpUploadFile(UploadAndDownloadFile<String> file);

    void httpDownloadFile(UploadAndDownloadFile<File> file);
}
