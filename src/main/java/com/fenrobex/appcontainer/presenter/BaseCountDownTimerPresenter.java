/*
 * Runs a countdown, 60 seconds by default, that reports the remaining whole seconds to the
 * subclass on each tick, and 0 with ingTimer false when it ends. onDestroy cancels the timer so no
 * update arrives after that.
 */
package com.fenrobex.appcontainer.presenter;

import android.os.CountDownTimer;

import com.fenrobex.common.base.AbstractBaseView;

public abstract class BaseCountDownTimerPresenter<V extends AbstractBaseView> extends BasePresenter<V> {

    private static final int COUNTDOWN_TIME = 60;

    private CountDownTimer countDownTimer;

    public int getCountdownTime(){
        return COUNTDOWN_TIME;
    }

    protected abstract void updateCountDownTimer(int seconds, boolean ingTimer);

    public void startTimer() {
        countDownTimer = new CountDownTimer(getCountdownTime() * 1000, 990) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Milliseconds are cut to whole seconds and wrapped by the fixed 60; for example,
                // 59010 ms gives 59.
                int second = (int) (millisUntilFinished / 1000 % COUNTDOWN_TIME);
                // Updates are skipped while no view is attached.
                if (getView() != null) {
                    updateCountDownTimer(second, true);
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    updateCountDownTimer(0, false);
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
