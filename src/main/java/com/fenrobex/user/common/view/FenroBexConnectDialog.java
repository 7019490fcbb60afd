/*
 * Acts as a process-wide, non-cancelable loading overlay for ILoadinDialog. Instead of creating a
 * Dialog, it inflates a layout straight into an Activity's decor view. Later calls find that view
 * by R.id.dialog_view and toggle its visibility. A single AnimationDrawable field and a weak
 * reference to the last shown Activity are shared by all callers of the one instance.
 */
package com.fenrobex.user.common.view;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.rh.android.network_common.Interface.ILoadinDialog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 不可点击的加载对话框;请在Activity中展示
 */
public class FenroBexConnectDialog implements ILoadinDialog {

    /**
     * volatile makes the double-checked locking in getInstanceDialog publish a fully constructed
     * instance.
     */
    private static volatile FenroBexConnectDialog dialog;

    private FenroBexConnectDialog(){}

    public static FenroBexConnectDialog getInstanceDialog(){
            if(dialog == null){
                synchronized (FenroBexConnectDialog.class){
                    if(dialog == null){
                        dialog = new FenroBexConnectDialog();
                    }
                }
            }
        return dialog;
    }

    /**
     * Used only by isShow, so it reports on the Activity passed most recently to showDialog. The
     * weak reference does not keep that Activity reachable.
     */
    private Reference<Activity> mActivityRef;
    /**
     * One field shared across all Activities; it is replaced whenever an overlay is inflated or
     * found without a stored animation.
     */
    private AnimationDrawable ad;

    @Override
    public void dismissDialog(Activity activity) {
        if (null == activity) {
            return;
        }
        View view = activity.findViewById(R.id.dialog_view);
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
        if (ad != null) {
            ad.stop();
        }
    }

    @Override
    public boolean isShow() {
        if(mActivityRef!=null&&mActivityRef.get()!=null){
            View  v = mActivityRef.get().findViewById(R.id.dialog_view);
            if(v!=null&&v.getVisibility()==View.VISIBLE){
                return true;
            }
        }
        return false;
    }

    @Override
    public void showDialog(Activity activity) {
        if (null == activity) {
            return;
        }
        mActivityRef=new WeakReference<Activity>(activity);
        // Passes a null msg, so the tip text keeps the layout's own text.
        showDialog(activity, null);
    }

    @Override
    public void showDialog(Activity activity, String msg) {
        if (null == activity) {
            return;
        }
        mActivityRef=new WeakReference<Activity>(activity);
        View view = activity.findViewById(R.id.dialog_view);
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.loading_dialog, null);
            // msg is applied only when the overlay is first inflated; re-showing an existing
            // overlay leaves its earlier text unchanged.
            if(msg!=null){
                TextView textView = view.findViewById(R.id.tipTextView);
                textView.setText(msg);
            }
            // Returning true consumes every touch, so views underneath receive none while the
            // overlay is visible.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            ImageView loadingIv = view.findViewById(R.id.img);
            ad = (AnimationDrawable) loadingIv.getBackground();
            ad.start();
            // peekDecorView returns null before the window's decor view exists, so the Activity's
            // window must already be set up.
            ViewGroup vg = (ViewGroup) activity.getWindow().peekDecorView();
            vg.addView(view);
            vg.invalidate();
        } else {
            view.setVisibility(View.VISIBLE);
            if (ad != null) {
                ad.start();
            } else {
                ImageView loadingIv = view.findViewById(R.id.img);
                ad = (AnimationDrawable) loadingIv.getBackground();
                ad.start();
            }
        }
    }
}
