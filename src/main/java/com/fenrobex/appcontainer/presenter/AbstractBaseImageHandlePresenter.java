/*
 * Keeps the images picked for an upload form. It opens the Boxing picker limited to the free slots
 * and turns each picked media into a file path, compressing images into the cache directory. It
 * then hands the paths to the subclass's uploadFile, one every getUploadInterval() milliseconds.
 * Subclasses record a stored image with addImageUrl, which also calls showImages. mUrls and
 * mImageIndexMap stay in step by position: each image view maps to the index of its URL, and
 * removeAndUpdateViewIndex deletes that URL and shifts later indices down.
 */
package com.fenrobex.appcontainer.presenter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.ImageCompressor;
import com.fenrobex.appcontainer.R;
import com.fenrobex.common.base.AbstractBaseView;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.commonlib.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 * Desc: 带图片上传的presenter
 * </pre>
 */
public abstract class AbstractBaseImageHandlePresenter<V extends AbstractBaseView> extends BasePresenter<V> {

    /**
     * Request code for the picker's start call in both picker methods; 0x400 is 1024, and
     * COMPRESS_REQUEST_CODE below is twice that, 2048.
     */
    public static final int REQUEST_CODE = 0x400;
    public static final int COMPRESS_REQUEST_CODE = 0x400 << 1;
    private static final int MAXIMGCOUNT = 4;
    private static final int UPLOADTIMEDELAY = 150;
    protected ArrayList<String> mUrls;
    /**
     * Maps each image view to its position in mUrls, so views must be saved in the same order as
     * their URLs are added.
     */
    protected Map<View, Integer> mImageIndexMap = new HashMap<>(MAXIMGCOUNT);



    /**
     * The new view gets the current map size as its index, so views saved in turn get 0, 1, 2;
     * saving a view already present overwrites its index with the size.
     */
    public void saveImageViewIndex(View view) {
        mImageIndexMap.put(view, mImageIndexMap.size());
    }


    /**
     * Unknown views are ignored. Example: with A→0, B→1, C→2, removing B deletes URL 1 and leaves
     * A→0, C→1, so the indices stay dense.
     */
    public void removeAndUpdateViewIndex(View view) {

        Integer dstIndex = mImageIndexMap.get(view);
        if (dstIndex == null) return;
        deleteImages(dstIndex);
        mImageIndexMap.remove(view);
        Set<View> views = mImageIndexMap.keySet();

        // Inside the loop only the values of existing keys are replaced, which leaves the
        // HashMap's structure unchanged while its key set is iterated.
        for (View v : views) {

            Integer currentIndex = mImageIndexMap.get(v);

            if (currentIndex == null) continue;

            if (currentIndex > dstIndex) {
                currentIndex--;
                mImageIndexMap.put(v, currentIndex);
            }

        }

    }


    protected int getIndexByView(View view) {
        Integer integer = mImageIndexMap.get(view);
        // A view that was never saved yields 0, the same index as the first image.
        return integer == null ? 0 : integer.intValue();
    }


    protected int getCurrentImgCount() {
        return CheckUtil.isEmpty(mUrls) ? 0 : mUrls.size();
    }

    protected int getMaxImgcount() {
        return MAXIMGCOUNT;
    }

    @Override
    public void loadData() {

    }

    public void showCamera() {
        BoxingConfig selectSayParams = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                .needCamera(getCameraRes())
                .withMediaPlaceHolderRes(getMediaPlaceHolderRes());
        // Limits the picker to the free slots: with one image already stored, 4 - 1 allows three
        // more.
        selectSayParams.withMaxCount(getMaxImgcount() - getCurrentImgCount());
        Boxing.of(selectSayParams).withIntent(getContext(), getBoxingActivity()).start((Activity) getContext(), REQUEST_CODE);

    }

    protected int getCameraRes() {
        return R.drawable.icon_common_camera_white_100_86;
    }

    public void showCamreWithCrop() {
        String path = getImageCachePath().getPath();

        // An empty cache path stops here with a storage-denied toast instead of opening the
        // picker.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast(ResLoader.String(getContext(), R.string.boxing_storage_deny));
            return;
        }

        // The crop output is a file URI in the cache directory, named after the current time in
        // milliseconds with a .jpg suffix.
        Uri destUri = new Uri.Builder()
                .scheme("file")
                .appendPath(path)
                .appendPath(String.format(Locale.US, "%s.jpg", System.currentTimeMillis()))
                .build();

        BoxingConfig selectSayParams = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needCamera(R.drawable.icon_common_camera_white_100_86).withCropOption(new
                BoxingCropOption(destUri)).withMediaPlaceHolderRes(getMediaPlaceHolderRes());

        Boxing.of(selectSayParams).withIntent(getContext(), getBoxingActivity()).start((Activity) getContext(), REQUEST_CODE);
    }


    protected abstract Class<?> getBoxingActivity();

    protected abstract int getMediaPlaceHolderRes();


    public void onImageSelected(final ArrayList<BaseMedia> medias) {

        // A null or empty list starts nothing.
        if (medias != null && medias.size() > 0) {

            // zip pairs each media with an interval tick, so the first one is passed on after one
            // interval and each later one an interval after that; with the default 150 ms, three
            // images go out at about 150, 300 and 450 ms. The ticks come from a background
            // scheduler, so getPathFromMedia and uploadFile run off the calling thread.
            add(Observable.zip(
                    Observable.fromIterable(medias),
                    Observable.interval(getUploadInterval(), TimeUnit.MILLISECONDS),
                    (baseMedia, aLong) -> baseMedia).subscribeOn(Schedulers.computation())
                    .subscribeOn(Schedulers
                            .newThread()).map(this::getPathFromMedia)
                    .subscribe(this::uploadFile));
        }

    }

    /**
     * 上传时间间隔
     *
     * @return
     */
    protected int getUploadInterval() {
        return UPLOADTIMEDELAY;
    }

    /**
     * 上传
     *
     * @param value
     */
    protected abstract void uploadFile(String value);

    protected abstract File getImageCachePath();


    /**
     * For an ImageMedia, returns the thumbnail path after compressing into the cache directory;
     * any other media returns its own path unchanged.
     */
    protected String getPathFromMedia(BaseMedia media) {
        if (media instanceof ImageMedia) {
            ImageMedia mImageMedia = (ImageMedia) media;
            // A zero size is filled in from the file on disk, when that file exists, before
            // compressing.
            if (mImageMedia.getSize() == 0) {

                File fileComess = new File(mImageMedia.getPath());

                if (fileComess.exists()) {
                    mImageMedia.setSize(String.valueOf(fileComess.length()));
                }
            }

            ImageCompressor imageCompressor = new ImageCompressor(getImageCachePath());

            boolean compresss = mImageMedia.compress(imageCompressor);


            // EXIF data is removed only after a successful compress, but the thumbnail path is
            // returned either way.
            if (compresss) {
                mImageMedia.removeExif();
            }

            return mImageMedia.getThumbnailPath();
        } else {
            return media.getPath();
        }

    }


    /**
     * 添加储存的图片
     *
     * @param uri
     */
    protected void addImageUrl(String uri) {

        // The list is created on first use, sized for the maximum image count.
        if (mUrls == null) {
            mUrls = new ArrayList<>(getMaxImgcount());
        }

        mUrls.add(uri);

        showImages(uri);
    }

    protected abstract void showImages(String uri);


    protected void deleteImages(int index) {
        // Out-of-range indices and a null or empty list leave mUrls unchanged.
        if (CheckUtil.isNotEmpty(mUrls) && index >= 0 && index < mUrls.size()) {
            mUrls.remove(index);
        }


    }


}
