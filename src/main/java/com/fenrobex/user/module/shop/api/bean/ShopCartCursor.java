/*
 * Writes ShopCart objects into ObjectBox. The store obtains it through the nested Factory, which
 * ShopCart_ exposes as its cursor factory. put hands every property to native code, tagged with
 * the property id cached from ShopCart_, and getId reads the id through ShopCart_'s id getter. The
 * cached ids must equal the ones in ShopCart_, since the native side matches each value to its
 * property by that id.
 */
package com.fenrobex.user.module.shop.api.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link ShopCart}: writes entity properties into the store.
 */
public final class ShopCartCursor extends Cursor<ShopCart> {

    /**
     * One shared getter for all cursors; it reads the id straight from the object.
     */
    private final static ShopCart_.ShopCartIdGetter ID_GETTER = ShopCart_.__ID_GETTER;

    /**
     * These resolve to the ShopCart_ property ids, userId 2, createTime 3 and so on up to
     * usePoints 9; id (1) is absent because the id goes as the key argument of the completing
     * call.
     */
    private final static int __ID_userId = ShopCart_.userId.id;
    private final static int __ID_createTime = ShopCart_.createTime.id;
    private final static int __ID_productId = ShopCart_.productId.id;
    private final static int __ID_productName = ShopCart_.productName.id;
    private final static int __ID_productImage = ShopCart_.productImage.id;
    private final static int __ID_discountPrice = ShopCart_.discountPrice.id;
    private final static int __ID_count = ShopCart_.count.id;
    private final static int __ID_usePoints = ShopCart_.usePoints.id;

    public ShopCartCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ShopCart_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ShopCart shopCart) {
        return ID_GETTER.getId(shopCart);
    }

    /**
     * Two native calls: the first one (PUT_FLAG_FIRST) carries the strings, createTime, three of
     * the ints and the price; the second one (PUT_FLAG_COMPLETE) carries usePoints in a long slot
     * and finishes the put. A property id of 0 marks an unused slot.
     */
    @Override
    public final long put(ShopCart shopCart) {
        String productName = shopCart.getProductName();
        // A null string gets slot id 0, so the native side skips it and the stored property stays
        // unset instead of becoming an empty string.
        int __id5 = productName != null ? __ID_productName : 0;
        String productImage = shopCart.getProductImage();
        int __id6 = productImage != null ? __ID_productImage : 0;

        // The key argument here is 0 because this call only starts the put; the object's real id
        // is supplied with the completing call below.
        collect313311(cursor, 0, PUT_FLAG_FIRST, __id5, productName, __id6, productImage, 0, null, 0, null,
                __ID_createTime, shopCart.getCreateTime(), 0, 0, 0, 0,
                __ID_userId, shopCart.getUserId(), __ID_productId, shopCart.getProductId(),
                __ID_count, shopCart.getCount(), __ID_discountPrice, shopCart.getDiscountPrice(), 0, 0);

        // If the id was 0 the native side returns a newly assigned id, otherwise the existing one,
        // and setId stores it, so after put the caller's object holds its row id; the int
        // usePoints widens into the long slot.
        long id = collect004000(cursor, shopCart.getId(), PUT_FLAG_COMPLETE,
                __ID_usePoints, shopCart.getUsePoints(), 0, 0, 0, 0, 0, 0);
        shopCart.setId(id);
        return id;
    }

    /**
     * Stateless; ShopCart_ keeps a single instance, and the store calls createCursor whenever it
     * needs a cursor for this entity.
     */
    @Internal
    static final class Factory implements CursorFactory<ShopCart> {
        @Override
        public Cursor<ShopCart> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ShopCartCursor(tx, cursor, boxStore);
        }
    }
}
