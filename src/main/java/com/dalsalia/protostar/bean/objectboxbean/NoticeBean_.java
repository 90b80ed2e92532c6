/*
 * Describes the NoticeBean entity to ObjectBox: its name, class, id property, id getter, cursor
 * factory and the ten Property handles used in queries and by NoticeBeanCursor. The single
 * __INSTANCE is what MyObjectBox registers. Each getter returns one of the static fields.
 */
package com.dalsalia.protostar.bean.objectboxbean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class NoticeBean_ implements EntityInfo<NoticeBean> {

    /**
     * Declared before the Property fields because each one passes __INSTANCE to its constructor.
     * Java runs static initialisers in order, so moving it down would hand them null.
     */
    public final static NoticeBean_ __INSTANCE = new NoticeBean_();

    /**
     * The second argument counts 0 to 9 in __ALL_PROPERTIES order. The third is the model property
     * id from MyObjectBox, e.g. onClicked has ordinal 6 but id 9.
     */
    public static final Property<NoticeBean> id = new Property<>(__INSTANCE, 0, 1, String.class, "id");
    public static final Property<NoticeBean> title = new Property<>(__INSTANCE, 1, 2, String.class, "title");
    public static final Property<NoticeBean> type = new Property<>(__INSTANCE, 2, 3, int.class, "type");
    public static final Property<NoticeBean> content = new Property<>(__INSTANCE, 3, 4, String.class, "content");
    public static final Property<NoticeBean> publishTime = new Property<>(__INSTANCE, 4, 5, String.class, "publishTime");
    public static final Property<NoticeBean> url = new Property<>(__INSTANCE, 5, 6, String.class, "url");
    public static final Property<NoticeBean> onClicked = new Property<>(__INSTANCE, 6, 9, String.class, "onClicked");
    public static final Property<NoticeBean> obId = new Property<>(__INSTANCE, 7, 7, long.class, "obId", true, "obId");
    public static final Property<NoticeBean> isRead = new Property<>(__INSTANCE, 8, 8, boolean.class, "isRead");
    public static final Property<NoticeBean> userId = new Property<>(__INSTANCE, 9, 10, int.class, "userId");


    /**
     * Order follows the ordinals given to each Property above.
     */
    public final static Property<NoticeBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            title,
            type,
            content,
            publishTime,
            url,
            onClicked,
            obId,
            isRead,
            userId
    };
    @Internal
    final static NoticeBeanIdGetter __ID_GETTER = new NoticeBeanIdGetter();
    public final static Property<NoticeBean> __ID_PROPERTY = obId;
    public final static String __ENTITY_NAME = "NoticeBean";
    public final static Class<NoticeBean> __ENTITY_CLASS = NoticeBean.class;
    public final static String __DB_NAME = "NoticeBean";
    /**
     * Must equal the entity id set in MyObjectBox.getModel (3).
     */
    public final static int __ENTITY_ID = 3;
    /**
     * Hands the store a NoticeBeanCursor.Factory, so cursors for this entity are NoticeBeanCursor
     * instances.
     */
    public final static CursorFactory<NoticeBean> __CURSOR_FACTORY = new NoticeBeanCursor.Factory();

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<NoticeBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<NoticeBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<NoticeBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<NoticeBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<NoticeBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class NoticeBeanIdGetter implements IdGetter<NoticeBean> {
        @Override
        public long getId(NoticeBean object) {
            // Reads obId directly; for a NoticeBean never put, this is whatever obId holds, by
            // default 0.
            return object.obId;
        }
    }
}
