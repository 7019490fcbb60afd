/* Stand-in for the Boxing media picker (com.bilibili:boxing, not served): picks images from the MediaStore and hands them back in the result intent. */
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

/**
 * Starts a picker activity with a config and reads the picked media from its result.
 */
public class Boxing {
    public static final String EXTRA_CONFIG = "com.bilibili.boxing.Boxing.config";
    public static final String EXTRA_SELECTED_MEDIA = "com.bilibili.boxing.Boxing.selected_media";
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";

    private final BoxingConfig mConfig;
    private Intent mIntent;

    private Boxing(BoxingConfig config) {
        mConfig = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public BoxingConfig getConfig() {
        return mConfig;
    }

    /**
     * Targets the given picker activity, an {@link AbsBoxingActivity}.
     */
    public Boxing withIntent(Context context, Class<?> cls) {
        mIntent = new Intent(context, cls);
        mIntent.putExtra(EXTRA_CONFIG, mConfig);
        return this;
    }

    public Intent getIntent() {
        return mIntent;
    }

    /**
     * @throws IllegalStateException when {@link #withIntent} was not called
     */
    public void start(Activity activity, int requestCode) {
        if (mIntent == null) {
            throw new IllegalStateException("call withIntent first");
        }
        activity.startActivityForResult(mIntent, requestCode);
    }

    /**
     * @return the picked media of a picker result, or null when there is none
     */
    public static ArrayList<BaseMedia> getResult(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getParcelableArrayListExtra(EXTRA_RESULT);
    }
}
