/*
 * Abstract RxJava observer that keeps the Disposable from onSubscribe and disposes it when the
 * stream errors or completes. Subclasses supply onNext.
 */
package com.fenrobex.user.common.pub;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/*
 *订阅者，处理到达的消息，订阅结束，取消订阅，dispose()
 */
public abstract class SelfDestructObserver<T> implements Observer<T> {

    Disposable mDisposable;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    /**
     * 出现错误时调用，取消订阅
     * @param e 错误
     */
    @Override
    public void onError(Throwable e) {
        dispose();
    }

    /**
     * Subclasses that override onError or onComplete must call super, or the subscription is not
     * released.
     */
    @Override
    public void onComplete() { //全部数据发送完毕后调用
        dispose();
    }

    // Our method to clean up references
    protected void dispose() { //取消订阅
        // The null check covers a call before onSubscribe, and the isDisposed check makes repeated
        // calls harmless.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

}
