/*
 * Base for dialogs that cover the whole window; subclasses supply a layout and three setup hooks.
 * onCreate drops the title bar, and onCreateView inflates the layout without attaching it.
 * onViewCreated runs initData, initView and setListener in that order, so initView can use what
 * initData prepared. onStart sizes the window to match its parent over a transparent background.
 */
package com.fenrobex.commonlib.view.datetimepicker;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog fragment filling the whole window over a transparent background. Its view is built from
 * getLayoutResId, then initData, initView(view) and setListener run in that order.
 */
public abstract class BaseFullScreenDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme for this style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the dialog sets the returned view as its content.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView(view);
        setListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Sizing happens in onStart, after the dialog has been created; a null dialog or window is
        // skipped.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * The int argument stored under key, or defaultValue when there are no arguments or no such
     * key.
     */
    protected int getArgs(String key, int defaultValue) {
        Bundle args = getArguments();
        // Example: with arguments holding "count" as 3, getArgs("count", 0) gives 3, and it gives
        // 0 when that key is absent.
        return args == null ? defaultValue : args.getInt(key, defaultValue);
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void initData();

    protected abstract void initView(@NonNull View view);

    protected abstract void setListener();
}
