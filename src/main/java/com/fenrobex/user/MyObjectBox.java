/*
 * Builds the ObjectBox store builder for two persisted entities, shopCart and searchHistory.
 * getModel assembles a binary model listing each entity's properties with their type codes, id/uid
 * pairs and flags. builder() passes those bytes to a new BoxStoreBuilder and then registers the
 * ShopCart_ and SearchHistoryItemBean_ entity info on it. Callers take the returned builder and
 * build the store from it; getModel is private and reached only through builder().
 */
package com.fenrobex.user;

import com.fenrobex.user.common.bean.SearchHistoryItemBean_;
import com.fenrobex.user.module.shop.api.bean.ShopCart_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        // The model bytes go into the constructor, so the entity registrations that follow attach
        // to a builder that already carries the model.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(ShopCart_.__INSTANCE);
        builder.entity(SearchHistoryItemBean_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();

        ModelBuilder.EntityBuilder entityBuilder;
        ModelBuilder.PropertyBuilder propBuilder;

        // The last-entity marker repeats shopCart's id/uid pair exactly (9), because 9 is the
        // highest entity id here; searchHistory uses id 6.
        modelBuilder.lastEntityId(9,6742141064898626543L);
        modelBuilder.lastIndexId(1,7549377217294631345L);
        modelBuilder.lastRelationId(1,4253503237559343063L);


        entityBuilder = modelBuilder.entity("shopCart");
        // The entity holds nine properties with ids 1 to 9, and lastPropertyId repeats the pair
        // given to usePoints, the ninth.
        entityBuilder.id(9,6742141064898626543L).lastPropertyId(9,2766576328320180347L);
        entityBuilder.flags(1);

        propBuilder = entityBuilder.property("id", 6);
        // Only the id property carries the id flag 1; the other numeric fields use 4 (not null), and
        // strings use none.
        propBuilder.id(1, 8293837993698454389L).flags(1);
        propBuilder = entityBuilder.property("userId", 5);
        propBuilder.id(2, 679849646896842070L).flags(4);
        propBuilder = entityBuilder.property("createTime", 6);
        propBuilder.id(3, 1306533818797381946L).flags(4);
        propBuilder = entityBuilder.property("productId", 5);
        propBuilder.id(4, 8104605027134231237L).flags(4);
        propBuilder = entityBuilder.property("productName", 9);
        propBuilder.id(5, 8711607871140793224L);
        propBuilder = entityBuilder.property("productImage", 9);
        propBuilder.id(6, 5352524367858843248L);
        propBuilder = entityBuilder.property("discountPrice", 7);
        propBuilder.id(7, 1592327002181282491L).flags(4);
        propBuilder = entityBuilder.property("count", 5);
        propBuilder.id(8, 1139955983540132574L).flags(4);
        propBuilder = entityBuilder.property("usePoints", 5);
        propBuilder.id(9, 2766576328320180347L).flags(4);
        entityBuilder.entityDone();


        entityBuilder = modelBuilder.entity("searchHistory");
        // The entity holds five properties with ids 1 to 5, and lastPropertyId repeats the pair
        // given to createTime, the fifth. Property ids restart at 1 for each entity.
        entityBuilder.id(6,8923986448992703099L).lastPropertyId(5,5837206969552396162L);
        propBuilder = entityBuilder.property("id", 6);
        propBuilder.id(1, 7122582044508084179L).flags(1);
        propBuilder = entityBuilder.property("searchType", 5);
        propBuilder.id(2, 878831254823279118L).flags(4);
        propBuilder = entityBuilder.property("userId", 5);
        propBuilder.id(3, 5118684425315873900L).flags(4);
        propBuilder = entityBuilder.property("searchText", 9);
        propBuilder.id(4, 543404738068819202L);
        propBuilder = entityBuilder.property("createTime", 6);
        propBuilder.id(5, 5837206969552396162L).flags(4);
        entityBuilder.entityDone();

        // The serialized model is returned as bytes and consumed only by the BoxStoreBuilder
        // constructor in builder().
        return modelBuilder.build();
    }

}
