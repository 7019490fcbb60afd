/* Stand-in for the Boxing media picker (com.bilibili:boxing, not served): picks images from the MediaStore and hands them back in the result intent. */
package com.bilibili.boxing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The picker fragment: loads the images of the MediaStore, newest first, for the subclass to show
 * in {@link #showMedia}, takes photos and crops, and ends with {@link #onFinish}.
 */
public abstract class AbsBoxingViewFragment extends Fragment {
    public static final int REQUEST_CAMERA = 0x2001;
    public static final int REQUEST_CROP = 0x2002;
    private static final String STATE_CAMERA_URI = "com.bilibili.boxing.camera_uri";

    public interface OnFinishListener {
        void onBoxingFinish(Intent data, List<BaseMedia> medias);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BoxingConfig mConfig;
    private OnFinishListener mOnFinishListener;
    private Uri mCameraUri;

    /**
     * Keeps the already picked media in the arguments.
     */
    public final AbsBoxingViewFragment setSelectedBundle(ArrayList<BaseMedia> selectedMedias) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putParcelableArrayList(Boxing.EXTRA_SELECTED_MEDIA, selectedMedias);
        setArguments(args);
        return this;
    }

    @NonNull
    public ArrayList<BaseMedia> getSelectedMedias() {
        ArrayList<BaseMedia> selected = getArguments() == null ? null
                : getArguments().<BaseMedia>getParcelableArrayList(Boxing.EXTRA_SELECTED_MEDIA);
        return selected == null ? new ArrayList<BaseMedia>() : selected;
    }

    public void setPickerConfig(BoxingConfig config) {
        mConfig = config;
    }

    /**
     * @return the config set by the activity, else the one in the activity's intent, else single
     * image mode
     */
    @NonNull
    public BoxingConfig getPickerConfig() {
        if (mConfig == null && getActivity() != null && getActivity().getIntent() != null) {
            mConfig = getActivity().getIntent().getParcelableExtra(Boxing.EXTRA_CONFIG);
        }
        if (mConfig == null) {
            mConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
        }
        return mConfig;
    }

    public int getMaxCount() {
        return getPickerConfig().getMaxCount();
    }

    public boolean hasCropBehavior() {
        return getPickerConfig().isSingleImageMode() && getPickerConfig().isNeedCrop();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, mCameraUri);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here without asking for storage permission, so without it the list simply
        // comes back empty. The Boxing fragment asks for the permission first and reports a
        // refusal through its own callbacks.
        startLoading();
    }

    /**
     * Called once the view exists; loads the media.
     */
    public void startLoading() {
        loadMedias();
    }

    /**
     * Reads the images off the main thread and hands them to {@link #showMedia} on it. GIFs are
     * left out unless the config asks for them. Without storage permission the list is empty.
     */
    public final void loadMedias() {
        // All images are read in one query, with no pages and no albums. So showMedia is called
        // once with the whole list and allCount equal to its size. The Boxing fragment loads by
        // page and album, and there allCount is the total across all pages.
        if (getContext() == null) {
            return;
        }
        final ContentResolver resolver = getContext().getContentResolver();
        final boolean needGif = getPickerConfig().isNeedGif();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseMedia> medias = queryImages(resolver, needGif);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            showMedia(medias, medias.size());
                        }
                    }
                });
            }
        }, "boxing-load").start();
    }

    private static List<BaseMedia> queryImages(ContentResolver resolver, boolean needGif) {
        List<BaseMedia> medias = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE};
        // Only GIFs are filtered out; every other image MIME type in the MediaStore is kept.
        // Videos are never queried here, though the Boxing fragment can also list them.
        String selection = needGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] args = needGif ? null : new String[]{"image/gif"};
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection, args,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                ImageMedia media = new ImageMedia(cursor.getString(0), path);
                media.setSize(cursor.getString(2));
                media.setMimeType(cursor.getString(3));
                medias.add(media);
            }
        } catch (SecurityException e) {
            medias.clear();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return medias;
    }

    /**
     * @param medias   the images, newest first
     * @param allCount how many there are
     */
    public abstract void showMedia(@Nullable List<BaseMedia> medias, int allCount);

    /**
     * Ends picking: the activity gets an intent holding the media under {@link Boxing#EXTRA_RESULT}.
     */
    public final void onFinish(@Nullable List<BaseMedia> medias) {
        ArrayList<BaseMedia> result = medias == null ? new ArrayList<BaseMedia>() : new ArrayList<>(medias);
        Intent data = new Intent();
        data.putParcelableArrayListExtra(Boxing.EXTRA_RESULT, result);
        if (mOnFinishListener != null) {
            mOnFinishListener.onBoxingFinish(data, result);
        } else if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /**
     * Takes a photo with the camera app into a new MediaStore image.
     */
    public final void startCamera() {
        if (getContext() == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            mCameraUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (mCameraUri == null) {
                onCameraError();
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException | SecurityException e) {
            deleteCameraUri();
            onCameraError();
        }
    }

    /**
     * A photo was taken: crops it when the config asks for cropping, otherwise finishes with it.
     */
    public void onCameraFinish(BaseMedia media) {
        if (hasCropBehavior()) {
            startCrop(media);
        } else {
            onFinish(Collections.singletonList(media));
        }
    }

    public void onCameraError() {
    }

    /**
     * Crops the image with the engine set in {@link BoxingCrop}.
     */
    public final void startCrop(BaseMedia media) {
        BoxingCrop.getInstance().onStartCrop(getContext(), this, getPickerConfig().getCropOption(),
                media.getPath(), REQUEST_CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK && mCameraUri != null) {
                BaseMedia media = readCameraMedia(mCameraUri);
                if (media != null) {
                    onCameraFinish(media);
                } else {
                    onCameraError();
                }
            } else {
                deleteCameraUri();
            }
            mCameraUri = null;
        } else if (requestCode == REQUEST_CROP) {
            Uri output = BoxingCrop.getInstance().onCropFinish(resultCode, data);
            if (output != null && output.getPath() != null) {
                ImageMedia media = new ImageMedia(String.valueOf(System.currentTimeMillis()), output.getPath());
                media.setSize(String.valueOf(new java.io.File(output.getPath()).length()));
                onFinish(Collections.<BaseMedia>singletonList(media));
            }
        }
    }

    private BaseMedia readCameraMedia(Uri uri) {
        if (getContext() == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(uri, new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getString(1) != null) {
                ImageMedia media = new ImageMedia(cursor.getString(0), cursor.getString(1));
                media.setSize(cursor.getString(2));
                return media;
            }
        } catch (SecurityException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private void deleteCameraUri() {
        if (mCameraUri != null && getContext() != null) {
            try {
                getContext().getContentResolver().delete(mCameraUri, null, null);
            } catch (SecurityException e) {
                // the empty row stays
            }
        }
        mCameraUri = null;
    }
}
