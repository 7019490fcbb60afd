/* Stand-in for the AndroidAutoSize screen adaptation library (me.jessyan:autosize, not served): scales the density of activities that implement CustomAdapt. */
package me.jessyan.autosize;

import android.app.Activity;

public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
