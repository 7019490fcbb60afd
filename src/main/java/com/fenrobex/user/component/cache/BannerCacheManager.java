/*
 * Keeps the launch-screen ad banners in the shared cache and has their images downloaded in the
 * background. handleBanners takes the server's banner list, keeps only entries of type 4 and
 * collects them on the main thread in a one-shot observer. On completion it stores them under
 * cache key "4", passes their image URLs to a BannerFetcher and starts it, which launches
 * BannerCacheService. getLaunchAdFile later reads the stored list and returns a local image path
 * only once the download has produced the file.
 */
package com.fenrobex.user.component.cache;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.commonlib.cache.AbstractBaseCacheManager;
import com.fenrobex.commonlib.cache.CacheHandler;
import com.fenrobex.commonlib.cache.CacheReader;
import com.fenrobex.commonlib.cache.CacheWriter;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.data.SharedUtil;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.SelfDestructObserver;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.login.api.bean.BannerBean;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.pub.util.FilePathUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BannerCacheManager extends AbstractBaseCacheManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile BannerCacheManager instance;

    private BannerCacheManager() {
    }

    public static BannerCacheManager getInstance() {
        if (null == instance) {
            synchronized (BannerCacheManager.class) {
                if (null == instance) {
                    instance = new BannerCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Ensures the fetcher exists, then starts the download; the fetcher uses whatever URLs were
     * last set on it.
     */
    @Override
    public void fetchFromRemote() {
        initFetcher();
        fetcher.fetchFromRemote();
    }

    /**
     * The writer is created before the fetcher, but the fetcher itself gets null; writes go
     * through this manager's writer.
     */
    private void initFetcher() {
        if (fetcher == null) {
            initWriter();
            fetcher = new BannerFetcher(null);
        }
    }

    private void initWriter() {
        if (writer == null) {
            writer = new CacheWriter(CacheHandler.getInstance());
        }
    }

    /**
     * The whole list is saved even when empty; only type 4 entries count as launch ads. An empty
     * or null list clears both the cached ads and the stored launch ad at once.
     */
    public void handleBanners(List<BannerBean> list) {
        // save the banners to login data util
        LoginDataUtil.getInstance().saveList(list, "banners");

        if (CheckUtil.isNotEmpty(list)) {
            MyUtil.showLog("com.fenrobex.user.module.login.presenter.SplashScreenPresenter.onSuccessCallBack.[t, tag] banner 非空 ");
            Observable.fromIterable(list)
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(bannerBean -> StringUtil.StrTrimInt(bannerBean.getType()) == 4).subscribe(handlerLaunchAdBanner());

        } else {
            savelaunchAds(null);
            DataModule.getInstance().removeLaunchAd();
        }
    }

    /**
     * 保存启动页广告条信息
     */
    public void savelaunchAds(ArrayList<BannerBean> beans) {
        initWriter();
        if (CheckUtil.isNotEmpty(beans)) {
            writer.setSerializeObject("4", beans);
        } else {
            writer.removeByKey("4");
        }
    }

    /**
     * Returns null when nothing is cached; the stored object is cast without a type check.
     */
    public ArrayList<BannerBean> getLaunchAds() {
        if (reader == null) {
            reader = new CacheReader(CacheHandler.getInstance());
        }
        Object object = reader.getSerializeObject("4", null);
        if (object == null) {
            return null;
        }
        return (ArrayList<BannerBean>) object;
    }

    /**
     * 获取启动页广告条处理函数
     */
    private Observer<BannerBean> handlerLaunchAdBanner() {
        return new SelfDestructObserver<BannerBean>() {
            ArrayList<BannerBean> banners = new ArrayList<>(3);
            ArrayList<String> urls = new ArrayList<>(3);

            @Override
            public void onNext(BannerBean bannerBean) {
                banners.add(bannerBean);
                urls.add(bannerBean.getImage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // No type 4 banner came through, so any earlier launch ad is cleared rather than
                // left stale.
                if (banners.isEmpty()) {
                    savelaunchAds(null);
                    DataModule.getInstance().removeLaunchAd();
                } else {
                    savelaunchAds(banners);
                    // The cast only holds because initFetcher is the only place the fetcher is
                    // created here, always as a BannerFetcher.
                    initFetcher();
                    ((BannerFetcher) fetcher).setUrls(urls);
                    fetchFromRemote();
                }
            }
        };
    }

    /**
     * 获取缓存启动页广告图片地址
     */
    public String getLaunchAdFile() {

        ArrayList<BannerBean> launchAds = getLaunchAds();

        if (CheckUtil.isNotEmpty(launchAds)) {
            // 随机选取一条广告
            int sizeNew = (int) (Math.random() * launchAds.size());
            String imgUrl = launchAds.get(sizeNew).getImage();
            String hyperlink = launchAds.get(sizeNew).getHyperlink();

            String s = launchAds.get(sizeNew).getName();
            // the image as BannerFetcher's download keeps it, in the image cache folder
            String md5FilenameFromUrl = new File(FilePathUtil.getImageCachePath(), FileUtil.getMD5FilenameFromUrl(imgUrl)).getPath();

            // The link and name are saved only when the file exists, so they always belong to the
            // image that is returned.
            if (new File(md5FilenameFromUrl).exists()) {
                SharedUtil.saveLaunchAdLink(hyperlink);
                SharedUtil.saveLaunchAdName(s);
                return md5FilenameFromUrl;
            }
        }

        return null;
    }
}
