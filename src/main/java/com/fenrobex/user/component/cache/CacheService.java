/*
 * Fetches a fixed set of dictionary lists from the server and stores each one through
 * DicCodeCacheManager. onHandleIntent issues one request per code, spaced by a timer, and tags
 * each call with "10000102" followed by the code. The shared HTTP callback passes responses to
 * onSuccessCallBack, which reads the code back from the tag to choose the cache key.
 */
package com.fenrobex.user.component.cache;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.fenrobex.common.net.BaseRetrofitHttpCallBack;
import com.fenrobex.user.common.pub.SelfDestructObserver;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.pub.api.PubApi;
import com.fenrobex.user.module.pub.api.request.DictionRequest;
import com.fenrobex.user.module.pub.api.response.DictionResponse;
import com.fenrobex.user.module.pub.bean.DictionItemBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CacheService extends IntentService {

    /**
     * Gap in milliseconds between dictionary requests.
     */
    private static final int DEFAULT_DELAY = 300;

    /**
     * Forwards every HTTP result to this service's private handlers, with the tag identifying
     * which request it answers.
     */
    protected BaseRetrofitHttpCallBack mCallBack = new BaseRetrofitHttpCallBack() {
        @Override
        public <T> void onSuccess(T t, String tag) {
            onSuccessCallBack(t, tag);
        }

        @Override
        public void onFailure(int error_type, String errorCode, String tag) {
            onFailureCallBack(error_type, errorCode, tag);
        }
    };

    public CacheService(String name) {
        super(name);
        MyUtil.showLog("com.fenrobex.user.component.cache.CacheService.CacheService.[name]");
    }

    public CacheService() {
        this(CacheService.class.getSimpleName());
    }

    /**
     * Lifecycle overrides only log and defer to IntentService.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        MyUtil.showLog("com.fenrobex.user.component.cache.CacheService.onCreate.[]");
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
        MyUtil.showLog("com.fenrobex.user.component.cache.CacheService.onStart.[intent, startId]");
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        MyUtil.showLog("com.fenrobex.user.component.cache.CacheService.onStartCommand.[intent, flags, startId]");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyUtil.showLog("com.fenrobex.user.component.cache.CacheService.onDestroy.[]");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        MyUtil.showLog("com.fenrobex.user.component.cache.CacheService.onHandleIntent.[intent]");

        PubApi api = RequestAPIUtil.getRestAPI(PubApi.class);
        // space the dictionary requests DEFAULT_DELAY ms apart
        Observable<Long> timer = Observable.interval(DEFAULT_DELAY, TimeUnit.MILLISECONDS);
        // zip pairs each code with one timer tick, so the seven requests go out about 300, 600,
        // ... 2100 ms after subscribing; the tick value is dropped and only the code is kept.
        Observable.zip(Observable.fromArray(12, 9, 35, 36, 37, 38, 39), timer, (integer, aLong) -> integer)
                .subscribeOn(Schedulers.newThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfDestructObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        DictionRequest request = new DictionRequest();
                        request.setCode(integer);
                        // For example, code 35 gets tag "1000010235", which the success handler
                        // takes apart again.
                        api.getDictionList(request).enqueue(getCallBack("10000102" + integer, false));
                    }
                });
    }

    /**
     * Matching by suffix depends on the branch order: "1000010239" also ends in "9", so 39 must be
     * tested before 9. Records are copied into an ArrayList because that is the type the cache
     * manager stores.
     */
    private <T> void onSuccessCallBack(T t, String tag) {

        if (tag.contains(String.valueOf(10000102))) {

            DictionResponse response = (DictionResponse) t;
            List<DictionItemBean> records = response.getRecordList();
            if (tag.endsWith(String.valueOf(35))) {
                ArrayList<DictionItemBean> list = new ArrayList<>(records.size());
                list.addAll(records);
                DicCodeCacheManager.getInstance().saveDictionList(35, list);
            } else if (tag.endsWith(String.valueOf(36))) {
                ArrayList<DictionItemBean> list = new ArrayList<>(records.size());
                list.addAll(records);
                DicCodeCacheManager.getInstance().saveDictionList(36, list);
            } else if (tag.endsWith(String.valueOf(37))) {
                ArrayList<DictionItemBean> list = new ArrayList<>(records.size());
                list.addAll(records);
                DicCodeCacheManager.getInstance().saveDictionList(37, list);
            } else if (tag.endsWith(String.valueOf(38))) {
                ArrayList<DictionItemBean> list = new ArrayList<>(records.size());
                list.addAll(records);
                DicCodeCacheManager.getInstance().saveDictionList(38, list);
            } else if (tag.endsWith(String.valueOf(39))) {
                ArrayList<DictionItemBean> list = new ArrayList<>(records.size());
                list.addAll(records);
                DicCodeCacheManager.getInstance().saveDictionList(39, list);
            } else if (tag.endsWith(String.valueOf(12))) {
                ArrayList<DictionItemBean> list = new ArrayList<>(records.size());
                list.addAll(records);
                DicCodeCacheManager.getInstance().saveDictionList(12, list);
            } else if (tag.endsWith(String.valueOf(9))) {
                ArrayList<DictionItemBean> list = new ArrayList<>(records.size());
                list.addAll(records);
                DicCodeCacheManager.getInstance().saveDictionList(9, list);
            }
        }
    }

    /**
     * Failures are ignored, so the last cached list for that code stays in place.
     */
    private void onFailureCallBack(int error_type, String errorCode, String tag) {
    }

    /**
     * Wraps the shared callback with a tag, so each response can be matched to its request.
     */
    public BaseRetrofitHttpCallBack.Callback getCallBack(String s, boolean mostreq){
        return mCallBack.getCallBack(s, mostreq);
    }
}
