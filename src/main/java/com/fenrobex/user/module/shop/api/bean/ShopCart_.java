/*
 * Describes the ShopCart entity to ObjectBox: its table name, entity id 9, each property's index,
 * id, type and name, which property is the id, how to read an object's id, and which factory
 * creates the cursor that writes it. Everything is static and shared. __INSTANCE is the single
 * object handed out as EntityInfo, and ShopCartCursor takes its property ids from the Property
 * fields here.
 */
package com.fenrobex.user.module.shop.api.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ShopCart". Can be used for QueryBuilder and for referencing DB names.
 * Entity and property ids match the "shopCart" entity built in MyObjectBox.
 */
public final class ShopCart_ implements EntityInfo<ShopCart> {

    public static final String __DB_NAME = "shopCart";

    public static final int __ENTITY_ID = 9;

    public static final String __ENTITY_NAME = "ShopCart";

    public static final Class<ShopCart> __ENTITY_CLASS = ShopCart.class;

    /**
     * Created once when the class loads; every cursor for ShopCart comes from this one factory.
     */
    public final static CursorFactory<ShopCart> __CURSOR_FACTORY = new ShopCartCursor.Factory();

    @Internal
    final static ShopCartIdGetter __ID_GETTER = new ShopCartIdGetter();

    /**
     * Must stay above the Property fields: static fields initialize top to bottom, and each
     * Property takes __INSTANCE, which would still be null if it were declared later.
     */
    public final static ShopCart_ __INSTANCE = new ShopCart_();

    /**
     * The arguments are entity info, index in __ALL_PROPERTIES, property id, Java type and name;
     * the trailing true and "id" mark the id property and its database name. For example, userId
     * below has index 1 and id 2.
     */
    public static final Property<ShopCart> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<ShopCart> userId = new Property<>(__INSTANCE, 1, 2, int.class, "userId");

    public static final Property<ShopCart> createTime = new Property<>(__INSTANCE, 2, 3, long.class, "createTime");

    public static final Property<ShopCart> productId = new Property<>(__INSTANCE, 3, 4, int.class, "productId");

    public static final Property<ShopCart> productName = new Property<>(__INSTANCE, 4, 5, String.class, "productName");

    public static final Property<ShopCart> productImage = new Property<>(__INSTANCE, 5, 6, String.class, "productImage");

    public static final Property<ShopCart> discountPrice = new Property<>(__INSTANCE, 6, 7, float.class, "discountPrice");

    public static final Property<ShopCart> count = new Property<>(__INSTANCE, 7, 8, int.class, "count");

    public static final Property<ShopCart> usePoints = new Property<>(__INSTANCE, 8, 9, int.class, "usePoints");

    /**
     * The array order must follow each Property's index argument, id at 0 through usePoints at 8.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ShopCart>[] __ALL_PROPERTIES = new Property[]{
            id,
            userId,
            createTime,
            productId,
            productName,
            productImage,
            discountPrice,
            count,
            usePoints
    };

    public static final Property<ShopCart> __ID_PROPERTY = id;

    @Internal
    final static class ShopCartIdGetter implements IdGetter<ShopCart> {
        /**
         * Returns whatever id the object holds, 0 for an object that was never put.
         */
        @Override
        public long getId(ShopCart object) {
            return object.getId();
        }
    }

    @Override
    public Property<ShopCart> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<ShopCart>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<ShopCart> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ShopCart> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ShopCart> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

}
