/* Stand-in for the Boxing media picker (com.bilibili:boxing, not served): picks images from the MediaStore and hands them back in the result intent. */
package com.bilibili.boxing;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker screen: reads the config and the already picked media from its intent, asks the
 * subclass for the picker fragment and gets the fragment's result in {@link #onBoxingFinish}.
 */
public abstract class AbsBoxingActivity extends AppCompatActivity {
    private BoxingConfig mConfig;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mConfig = intent == null ? null : (BoxingConfig) intent.getParcelableExtra(Boxing.EXTRA_CONFIG);
        if (mConfig == null) {
            mConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
        }
        ArrayList<BaseMedia> selected = intent == null ? null
                : intent.<BaseMedia>getParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA);
        AbsBoxingViewFragment view = onCreateBoxingView(selected == null ? new ArrayList<BaseMedia>() : selected);
        view.setPickerConfig(mConfig);
        view.setOnFinishListener(new AbsBoxingViewFragment.OnFinishListener() {
            @Override
            public void onBoxingFinish(Intent data, List<BaseMedia> medias) {
                AbsBoxingActivity.this.onBoxingFinish(data, medias);
            }
        });
    }

    public BoxingConfig getBoxingConfig() {
        return mConfig;
    }

    @NonNull
    public abstract AbsBoxingViewFragment onCreateBoxingView(ArrayList<BaseMedia> selectedMedias);

    /**
     * @param data   the result intent, read with {@link Boxing#getResult(Intent)}
     * @param medias the picked media
     */
    public abstract void onBoxingFinish(Intent data, @Nullable List<BaseMedia> medias);
}
