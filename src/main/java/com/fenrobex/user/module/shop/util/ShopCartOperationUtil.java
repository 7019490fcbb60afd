/*
 * Keeps the current user's shopping cart in an ObjectBox box of ShopCart rows, converting between
 * ShopCart and ProductBean on the way in and out. A single lazily created instance holds the box,
 * which initBox fetches from ThirdPartyUtil.mBoxState the first time a query runs. Every query
 * filters by GlobeConfig.getPatientId(), so each call sees only the current user's rows. Adding a
 * product merges its count into the existing row for the same product id. When the box is
 * unavailable, reads fall back to an empty list, zero or null.
 */
package com.fenrobex.user.module.shop.util;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.module.shop.api.bean.ProductBean;
import com.fenrobex.user.module.shop.api.bean.ShopCart;
import com.fenrobex.user.module.shop.api.bean.ShopCart_;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopCartOperationUtil {

    /**
     * Stays null until initBox finds an open store. It is package-private and shared by every
     * caller of the singleton.
     */
    Box<ShopCart> mShopCartBox;


    private ShopCartOperationUtil() {
    }

    private static volatile ShopCartOperationUtil instance;

    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * other threads, and the lock ensures only one instance is ever created.
     */
    public static ShopCartOperationUtil getInstance() {
        if (instance == null) {
            synchronized (ShopCartOperationUtil.class) {
                if (instance == null) {
                    instance = new ShopCartOperationUtil();
                }
            }
        }
        return instance;
    }


    /**
     * Lazy box lookup. Every public method reaches it through a query before using mShopCartBox,
     * so the store behind ThirdPartyUtil must be open by then. Where it could not be opened the box stays null and
     * the cart is empty.
     */
    private void initBox() {
        // Once set, the box is kept for the life of the singleton. A null mBoxState leaves it
        // null, so the next call tries again.
        if (mShopCartBox == null && ThirdPartyUtil.mBoxState != null) {
            mShopCartBox = ThirdPartyUtil.mBoxState.boxFor(ShopCart.class);
        }
    }

    /**
     * Copies the product fields into a new row stamped with the current user id and the current
     * time. In addToShopCart, the caller overwrites the copied count right after this returns.
     */
    private ShopCart transferFromProduct(ProductBean productBean) {
        ShopCart shopCart = new ShopCart();
        shopCart.setUsePoints(productBean.getUsePoints());
        shopCart.setUserId(GlobeConfig.getPatientId());
        shopCart.setCount(productBean.getCount());
        shopCart.setCreateTime(System.currentTimeMillis());
        shopCart.setDiscountPrice(productBean.getDiscount());
        shopCart.setProductImage(productBean.getImage());
        shopCart.setProductName(productBean.getName());
        shopCart.setProductId(productBean.getId());
        return shopCart;
    }

    /**
     * Reverse mapping used for reads. userId and createTime are not copied back, so the returned
     * bean carries only id, image, name, discount, count and usePoints.
     */
    private ProductBean transferFromShopCart(ShopCart shopCart) {
        ProductBean productBean = new ProductBean();
        productBean.setId(shopCart.getProductId());
        productBean.setImage(shopCart.getProductImage());
        productBean.setName(shopCart.getProductName());
        productBean.setDiscount(shopCart.getDiscountPrice());
        productBean.setCount(shopCart.getCount());
        productBean.setUsePoints(shopCart.getUsePoints());
        return productBean;
    }

    /**
     * 增加商品至购物车
     */
    public void addToShopCart(ProductBean productBean) {
        if (productBean == null) {
            return;
        }
        // A parsed count of 0 becomes 1, so a product without a count still adds one item. For
        // example, a count of "3" added to an existing row holding 2 stores 5.
        int numOfItem = StringUtil.StrTrimInt(productBean.getCount());
        if (numOfItem == 0) {
            numOfItem = 1;
        }
        ShopCart shopCart = queryByProductId(StringUtil.StrTrimInt(productBean.getId()));
        MyUtil.showLog("com.fenrobex.user.module.shop.util.ShopCartOperationUtil.addToShopCart.[product" +
                " 根据productID 查询购物车纪录  id = " + productBean.getId() + " ; shopCart = " + shopCart);
        // A matching row has its count summed instead of a second row being created. This keeps
        // one row per user and product, which the findUnique lookup depends on.
        if (shopCart != null) {
            shopCart.setCount(numOfItem + shopCart.getCount());
        } else {
            shopCart = transferFromProduct(productBean);
            shopCart.setCount(numOfItem);
        }
        MyUtil.showLog("com.fenrobex.user.module.shop.util.ShopCartOperationUtil.addToShopCart.[product " +
                ".getId = " + productBean.getId() + " ; shopCart = " + shopCart);
        // The box was set by the initBox call inside queryByProductId. If the store is
        // unavailable, the add is dropped without any error.
        if (mShopCartBox != null) {
            mShopCartBox.put(shopCart);
        }
    }

    /**
     * 修改购物车商品数量
     *
     * @param productId 商品编号
     * @param num       增减商品数（正数为增加，负数为减少）
     */

    public void changeProductCount(int productId, int num) {
        // num is applied as a delta: a count of 3 with num -1 stores 2. The sum is stored with no
        // bounds check, and the row is kept even when the count reaches zero. A non-null row means
        // the query already initialised the box, so put needs no null check.
        ShopCart shopCart = queryByProductId(productId);
        if (shopCart != null) {
            shopCart.setCount(num + shopCart.getCount());
            mShopCartBox.put(shopCart);
        }

    }

    /**
     * 移除购物车商品
     */
    public void removeFromShopCart(int productId) {
        // Deletes only the current user's row for this product. If no such row exists, nothing
        // happens.
        ShopCart shopCart = queryByProductId(productId);
        if (shopCart != null) {
            mShopCartBox.remove(shopCart);
        }

    }

    /**
     * 清空购物车
     */
    public void clearShopCart() {
        // Only the current user's rows are fetched and deleted, so other users' rows in the same
        // box remain.
        List<ShopCart> shopCartList = queryAllProducts();
        if (mShopCartBox != null) {
            mShopCartBox.remove(shopCartList);
        }
    }

    /**
     * 获取购物车商品总数
     */
    public int getProductTotalCount() {
        initBox();
        if (mShopCartBox == null) {
            return 0;
        }
        // Counts rows, one per product, not the sum of their item counts. For example, two
        // products with quantities 3 and 4 give 2. The long result is cast to int.
        return (int) mShopCartBox.query()
                .equal(ShopCart_.userId, GlobeConfig.getPatientId())
                .build()
                .count();
    }


    /**
     * 获取所有商品列表
     */
    public List<ProductBean> getAllProducts() {
        List<ShopCart> shopCartList = queryAllProducts();
        // When there are no rows, an immutable empty list is returned, so callers must not add to
        // the result.
        if (CheckUtil.isNotEmpty(shopCartList)) {
            List<ProductBean> productBeanList = new ArrayList<>(shopCartList.size());
            for (ShopCart shopCart : shopCartList) {
                ProductBean productBean = transferFromShopCart(shopCart);
                if (productBean != null) {
                    productBeanList.add(productBean);
                }
            }
            return productBeanList;
        }
        return Collections.emptyList();
    }

    private List<ShopCart> queryAllProducts() {
        initBox();
        if (mShopCartBox == null) {
            return Collections.emptyList();
        }
        return mShopCartBox.query().equal(ShopCart_.userId, GlobeConfig.getPatientId()).build().find();
    }

    private ShopCart queryByProductId(int productId) {
        initBox();
        if (mShopCartBox == null) {
            return null;
        }
        // findUnique returns null when nothing matches. In ObjectBox it throws if more than one
        // row matches, which is why the add path must keep rows unique per product.
        return mShopCartBox.query().equal(ShopCart_.userId, GlobeConfig.getPatientId())
                .equal(ShopCart_.productId, productId)
                .build()
                .findUnique();
    }
}
