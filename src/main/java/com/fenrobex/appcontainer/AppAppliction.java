/*
 * Application base built on MultiDexApplication whose initAutoSize configures the AutoSize screen
 * adaptation library: it turns on custom fragment adaptation, installs an adapt listener, then
 * starts AutoSize with multi-process support.
 */
package com.fenrobex.appcontainer;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;

public class AppAppliction extends MultiDexApplication {

    protected void initAutoSize() {
        AutoSizeConfig.getInstance()
            .setCustomFragment(true).setOnAdaptListener(new onAdaptListener() {
                @Override
                public void onAdaptBefore(Object target, Activity activity) {
                }

                @Override
                public void onAdaptAfter(Object target, Activity activity) {

                }
            });
        AutoSize.initCompatMultiProcess(this);
    }

}
