/*
 * Chooses which fragment and title the collection screen shows, based on the category read from
 * the bundle's "id". Category 3 selects the products fragment, and every other value selects the
 * article fragment, which receives the category. getFragmentTag and getFragment use the same test,
 * so the tag always names the class of the fragment that is built.
 */
package com.fenrobex.user.module.mine.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenrobex.common.base.AbstractBaseView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.presenter.BaseFragmentContainerPresenter;
import com.fenrobex.user.module.mine.fragment.ArticleCollectionFragment;
import com.fenrobex.user.module.mine.fragment.ProductsCollectionFragment;

/**
 * 我的->收藏 -> 滑动切换
 * 
 * 
 */

public class CollectionFragmentContainerPresenter extends
    BaseFragmentContainerPresenter<AbstractBaseView> {
    
    /**
     * This stays 0 when the bundle is empty, which gives the article fragment and the article
     * title.
     */
    private int collectionCategory;
    
    @Override
    public void parseIntent(Bundle bundle) {
        if (isBundleEmpty(bundle)) {
            return;
        }
        //ID的值为类型
        collectionCategory = bundle.getInt("id");
    }
    
    @Override
    public String getFragmentTag() {
        // The test must match the one in getFragment; otherwise the container would tag a fragment
        // with the wrong class name.
        return collectionCategory != 3 ?
            ArticleCollectionFragment.class.getName() :
            ProductsCollectionFragment.class.getName();
    }
    
    @Override
    public Fragment getFragment() {
        return collectionCategory != 3 ?
            ArticleCollectionFragment.newInstance(collectionCategory) :
            ProductsCollectionFragment.newInstance();
    }
    
    public int getTitleTextRes() {
        // For example, 2 gives the video title, 3 the product title, and 0 or 7 fall through to
        // the article title.
        switch (collectionCategory) {
            case 1:
                return R.string.text_mine_collection_audio;
            case 2:
                return R.string.text_mine_collection_video;
            case 3:
                return R.string.text_mine_collection_product;
            default:
                return R.string.text_mine_collection_article;
        }
    }
}
