/*
 * Lazily created singleton whose one method posts an empty AcademyIndexBean on the default
 * EventBus 1800 ms after it is called, for subscribers of that event type.
 */
package com.fenrobex.user.module.knowledge.util;

import android.os.Handler;

import com.fenrobex.user.module.knowledge.api.bean.AcademyIndexBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 健康学院工具类
 */

public class HealthAcademyUtil {
    private HealthAcademyUtil() {

    }

    private static volatile HealthAcademyUtil instance;

    public static HealthAcademyUtil getInstance() {

        // The volatile field plus the second null check inside the lock stop two threads from
        // creating separate instances.
        if (instance == null) {
            synchronized (HealthAcademyUtil.class) {
                if (instance == null) {
                    instance = new HealthAcademyUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 更新健康学院mainpage
     */
    public void updateHealthAcaedemymainPage() {
        final int DELAY = 1800;

        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread.
        new Handler().postDelayed(() -> {
            AcademyIndexBean obj = new AcademyIndexBean();
            EventBus.getDefault().post(obj);
        }, DELAY);
    }
}
