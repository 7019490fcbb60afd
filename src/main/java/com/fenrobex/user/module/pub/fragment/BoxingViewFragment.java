/*
 * The fragment builds its own three-column GridView in code and feeds it from two lists. mMedias
 * is refilled whenever showMedia is called. mSelected starts as the base fragment's preselected
 * media and changes with each tap. Grid position 0 is always the camera cell, so image positions
 * are shifted by one when indexing mMedias. Selection is matched by file path.
 */
package com.fenrobex.user.module.pub.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Picker grid of BoxingActivity. The first cell takes a photo, the others are the images, newest
 * first. In single-image mode a tap picks the image (cropping it first when asked); in multi-image
 * mode taps toggle the selection, up to the maximum count, and the title text finishes picking.
 */
public class BoxingViewFragment extends AbsBoxingViewFragment {

    private static final int COLUMNS = 3;

    private final List<BaseMedia> mMedias = new ArrayList<>();
    private final ArrayList<BaseMedia> mSelected = new ArrayList<>();
    private MediaAdapter mAdapter;
    private TextView mTitleTxt;

    public static BoxingViewFragment newInstance() {
        return new BoxingViewFragment();
    }

    /**
     * The title view that shows the selection count and finishes a multi-image pick.
     */
    public void setTitleTxt(TextView titleTxt) {
        mTitleTxt = titleTxt;
        if (mTitleTxt != null) {
            // A title click only finishes in multi-image mode; in single-image mode a tap on an
            // image ends the pick instead.
            mTitleTxt.setOnClickListener(v -> {
                if (getPickerConfig().isMultiImageMode()) {
                    onFinish(mSelected);
                }
            });
        }
        // This is called even when titleTxt is null, because updateTitle checks for that itself.
        updateTitle();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelected.clear();
        // The selection starts from the media the picker was opened with, replacing anything
        // already in the list.
        mSelected.addAll(getSelectedMedias());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        GridView gridView = new GridView(inflater.getContext());
        gridView.setNumColumns(COLUMNS);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mAdapter = new MediaAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        return gridView;
    }

    @Override
    public void showMedia(@Nullable List<BaseMedia> medias, int allCount) {
        mMedias.clear();
        if (medias != null) {
            mMedias.addAll(medias);
        }
        // showMedia may arrive before onCreateView has built the adapter; the list is kept and
        // shown once the grid exists.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void onItemClick(int position) {
        if (position == 0) {
            startCamera();
            return;
        }
        // For example, tapping grid position 3 picks mMedias index 2, the third image.
        BaseMedia media = mMedias.get(position - 1);
        if (!getPickerConfig().isMultiImageMode()) {
            if (hasCropBehavior()) {
                startCrop(media);
            } else {
                onFinish(Collections.singletonList(media));
            }
            return;
        }
        int index = indexOfSelected(media);
        // Tapping a selected image unselects it. An unselected one is added only while fewer than
        // getMaxCount are chosen, so with a maximum of 9 and 9 chosen the tap is ignored, though
        // the title and grid still refresh.
        if (index >= 0) {
            mSelected.remove(index);
        } else if (mSelected.size() < getMaxCount()) {
            mSelected.add(media);
        }
        updateTitle();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Compares paths, so an item matches even when the listing supplies a different object for the
     * same file. A selected entry with a null path never matches.
     */
    private int indexOfSelected(BaseMedia media) {
        for (int i = 0; i < mSelected.size(); i++) {
            String path = mSelected.get(i).getPath();
            if (path != null && path.equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void updateTitle() {
        if (mTitleTxt != null && getPickerConfig().isMultiImageMode()) {
            // For example, 2 chosen of a maximum of 9 gives 完成(2/9).
            mTitleTxt.setText(String.format(Locale.getDefault(), "完成(%d/%d)", mSelected.size(), getMaxCount()));
        }
    }

    private class MediaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMedias.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : mMedias.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each cell is a third of the grid width, so a 1080-wide grid gives 360. Before layout
            // the width is 0, and a fixed 240 is used instead.
            int size = parent.getWidth() > 0 ? parent.getWidth() / COLUMNS : 240;
            if (position == 0) {
                TextView camera = new TextView(parent.getContext());
                camera.setLayoutParams(new AbsListView.LayoutParams(size, size));
                camera.setGravity(Gravity.CENTER);
                camera.setText("拍照");
                return camera;
            }
            // A recycled view is reused only if it is an ImageView, so the camera TextView is
            // never reused as an image cell.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
                    : new ImageView(parent.getContext());
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BaseMedia media = mMedias.get(position - 1);
            // Half transparency marks a selected image. The adapter is refreshed after every
            // toggle, so this is recomputed each time.
            imageView.setAlpha(indexOfSelected(media) >= 0 ? 0.5f : 1f);
            BoxingMediaLoader.getInstance().displayThumbnail(imageView, media.getPath(), size, size);
            return imageView;
        }
    }
}
