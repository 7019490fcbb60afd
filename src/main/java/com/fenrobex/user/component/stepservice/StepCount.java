package com.fenrobex.user.component.stepservice;

/**
 * 作用: 根据StepDetector传入的步点"数"步子, 并通知外部
 * A walk is counted only after {@link #VALID_STEPS} steps in a row, each within
 * {@link #MAX_STEP_INTERVAL} ms of the one before; those first steps are then added at once, so
 * shaking the phone a few times adds nothing. The total is handed on for saving every
 * {@link #SAVE_STEP_INTERVAL} steps.
 */
public class StepCount implements StepCountListener {
    /**
     * 连续多少步之后才开始计步
     */
    public static final int VALID_STEPS = 10;
    /**
     * 两步之间的最长间隔(毫秒), 超过则重新开始
     */
    public static final long MAX_STEP_INTERVAL = 3000;
    /**
     * 每走多少步保存一次
     */
    public static final int SAVE_STEP_INTERVAL = 100;

    private int mSteps;
    private int mPendingSteps;
    private int mLastSavedSteps;
    private long mLastStepTime;
    private StepValuePassListener mStepValuePassListener;

    public void initListener(StepValuePassListener listener) {
        this.mStepValuePassListener = listener;
    }

    /**
     * Sets the total, e.g. the stored count on start or 0 on a new day. Steps of a walk not yet
     * counted are dropped.
     */
    public synchronized void setSteps(int steps) {
        this.mSteps = Math.max(0, steps);
        this.mPendingSteps = 0;
        this.mLastSavedSteps = this.mSteps;
        notifyListener();
    }

    public synchronized int getSteps() {
        return mSteps;
    }

    @Override
    public void countStep() {
        countStep(System.currentTimeMillis());
    }

    /**
     * @param timeMillis when the step was detected
     */
    public synchronized void countStep(long timeMillis) {
        boolean inWalk = mLastStepTime > 0 && timeMillis - mLastStepTime <= MAX_STEP_INTERVAL;
        mLastStepTime = timeMillis;
        if (!inWalk) {
            mPendingSteps = 1;
            return;
        }
        if (mPendingSteps > 0) {
            mPendingSteps++;
            if (mPendingSteps < VALID_STEPS) {
                return;
            }
            mSteps += mPendingSteps;
            mPendingSteps = 0;
        } else {
            mSteps++;
        }
        notifyListener();
        if (mSteps - mLastSavedSteps >= SAVE_STEP_INTERVAL) {
            mLastSavedSteps = mSteps;
            if (mStepValuePassListener != null) {
                mStepValuePassListener.saveStep(mSteps);
            }
        }
    }

    private void notifyListener() {
        if (mStepValuePassListener != null) {
            mStepValuePassListener.stepChanged(mSteps);
        }
    }
}
