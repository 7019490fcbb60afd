/* Stand-in for the AndroidAutoSize screen adaptation library (me.jessyan:autosize, not served): scales the density of activities that implement CustomAdapt. */
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize {
    private static boolean sRegistered;

    private AutoSize() {
    }

    /**
     * Reads the screen metrics and adapts every activity that implements {@link CustomAdapt} when it
     * is created.
     */
    public static synchronized void initCompatMultiProcess(Context context) {
        Application application = (Application) context.getApplicationContext();
        AutoSizeConfig.getInstance().init(application.getResources().getDisplayMetrics());
        if (sRegistered) {
            return;
        }
        sRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Other activities get the system density back in this stub, whereas
                // AndroidAutoSize adapts every activity to the manifest's design size unless it
                // implements CancelAdapt.
                if (activity instanceof CustomAdapt) {
                    autoConvertDensityOfCustomAdapt(activity, (CustomAdapt) activity);
                } else {
                    cancelAdapt(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void autoConvertDensityOfCustomAdapt(Activity activity, CustomAdapt customAdapt) {
        onAdaptListener listener = AutoSizeConfig.getInstance().getOnAdaptListener();
        if (listener != null) {
            listener.onAdaptBefore(customAdapt, activity);
        }
        // A size of zero or less then leaves the metrics as they are, whereas AndroidAutoSize
        // first replaces it with the manifest's design width or height.
        autoConvertDensity(activity, customAdapt.getSizeInDp(), customAdapt.isBaseOnWidth());
        if (listener != null) {
            listener.onAdaptAfter(customAdapt, activity);
        }
    }

    /**
     * Sets the density so that the chosen screen side measures sizeInDp dp. Example: a 1080 px wide
     * screen with 360 dp gives a density of 3.
     */
    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (!config.isInitialized()) {
            config.init(activity.getApplication().getResources().getDisplayMetrics());
        }
        if (sizeInDp <= 0) {
            return;
        }
        int side = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        if (side <= 0) {
            return;
        }
        float density = side / sizeInDp;
        float scaledDensity = config.getInitDensity() > 0
                ? density * (config.getInitScaledDensity() / config.getInitDensity())
                : density;
        int densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        apply(activity.getResources().getDisplayMetrics(), density, scaledDensity, densityDpi);
        apply(activity.getApplication().getResources().getDisplayMetrics(), density, scaledDensity, densityDpi);
    }

    /**
     * Puts back the system density for a page that does not adapt.
     */
    public static void cancelAdapt(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (!config.isInitialized() || config.getInitDensity() <= 0) {
            return;
        }
        float density = config.getInitDensity();
        int densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        apply(activity.getResources().getDisplayMetrics(), density, config.getInitScaledDensity(), densityDpi);
        apply(activity.getApplication().getResources().getDisplayMetrics(), density, config.getInitScaledDensity(),
                densityDpi);
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity, int densityDpi) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }
}
