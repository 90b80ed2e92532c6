/*
 * Builds the ObjectBox store model for NoticeBean. getModel encodes the entity and its ten
 * properties as a byte array, and builder wraps that array in a BoxStoreBuilder and registers
 * NoticeBean_.__INSTANCE so the store can create cursors for it. The id and uid pairs here must
 * agree with NoticeBean_ and the @Uid on NoticeBean.
 */
package com.dalsalia.protostar.bean.objectboxbean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        // getModel runs on every builder() call, so each builder gets a fresh model array.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(NoticeBean_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Entity id 3 matches both the id given to NoticeBean below and NoticeBean_.__ENTITY_ID.
        modelBuilder.lastEntityId(3, 945318740077688886L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        ModelBuilder.EntityBuilder noticeBeanBuilder = modelBuilder.entity("NoticeBean");
        // The last property id pair is the same pair given to userId, the highest property id (10)
        // in this entity.
        noticeBeanBuilder.id(3, 945318740077688886L).lastPropertyId(10, 8634892815561687023L);
        noticeBeanBuilder.flags(1);
        // The uid here is the same value as the @Uid on NoticeBean.id.
        noticeBeanBuilder.property("id", 9).id(1, 7471811114166070382L);
        noticeBeanBuilder.property("title", 9).id(2, 7238933931099176083L);
        noticeBeanBuilder.property("type", 5).id(3, 2907516651863541424L).flags(4);
        noticeBeanBuilder.property("content", 9).id(4, 5751444064835082170L);
        noticeBeanBuilder.property("publishTime", 9).id(5, 8719431743451908184L);
        noticeBeanBuilder.property("url", 9).id(6, 2988846602276192782L);
        // onClicked takes id 9 although it is listed before obId (7) and isRead (8); ids need not
        // follow listing order but must match NoticeBean_.onClicked.
        noticeBeanBuilder.property("onClicked", 9).id(9, 3761945437172679279L);
        // obId is the field NoticeBean marks with @Id and NoticeBean_ uses as its id property.
        noticeBeanBuilder.property("obId", 6).id(7, 8803922257712923262L).flags(5);
        noticeBeanBuilder.property("isRead", 1).id(8, 1347312789759141673L).flags(4);
        noticeBeanBuilder.property("userId", 5).id(10, 8634892815561687023L).flags(4);
        noticeBeanBuilder.entityDone();
        return modelBuilder.build();
    }
}
