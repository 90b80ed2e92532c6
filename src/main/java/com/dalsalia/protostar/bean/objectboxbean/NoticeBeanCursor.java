/*
 * Writes NoticeBean objects to ObjectBox. The property ids are read once from the static
 * NoticeBean_ properties. put sends the six string fields and the three scalar fields to the
 * native cursor in two calls, then writes the returned key back into obId. Factory is what
 * NoticeBean_.__CURSOR_FACTORY returns when the store needs a cursor.
 */
package com.dalsalia.protostar.bean.objectboxbean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class NoticeBeanCursor extends Cursor<NoticeBean> {
    private static final NoticeBean_.NoticeBeanIdGetter ID_GETTER = NoticeBean_.__ID_GETTER;

    /**
     * Cached once at class load from NoticeBean_, so NoticeBean_ must be initialised first; these
     * ids are the ones set in MyObjectBox.
     */
    private final static int __ID_id = NoticeBean_.id.id;
    private final static int __ID_title = NoticeBean_.title.id;
    private final static int __ID_type = NoticeBean_.type.id;
    private final static int __ID_content = NoticeBean_.content.id;
    private final static int __ID_publishTime = NoticeBean_.publishTime.id;
    private final static int __ID_url = NoticeBean_.url.id;
    private final static int __ID_onClicked = NoticeBean_.onClicked.id;
    private final static int __ID_isRead = NoticeBean_.isRead.id;
    private final static int __ID_userId = NoticeBean_.userId.id;

    public NoticeBeanCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, NoticeBean_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(NoticeBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(NoticeBean entity) {
        String id = entity.id;
        // A null string is paired with id 0 instead of its property id. The same pattern is used
        // for all six string fields.
        int __id1 = id != null ? __ID_id : 0;
        String onClicked = entity.onClicked;
        int __id7 = onClicked != null ? __ID_onClicked : 0;
        String url = entity.url;
        int __id6 = url != null ? __ID_url : 0;
        String title = entity.title;
        int __id2 = title != null ? __ID_title : 0;
        String content = entity.content;
        int __id4 = content != null ? __ID_content : 0;
        String publishTime = entity.publishTime;
        int __id5 = publishTime != null ? __ID_publishTime : 0;
        // The first call carries four strings and is flagged PUT_FLAG_FIRST. The second call,
        // flagged PUT_FLAG_COMPLETE, carries the remaining two strings, type, userId and isRead,
        // with unused slots passed as 0 or null.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST, __id1, id, __id2, title, __id4, content, __id5, publishTime);
        // isRead is sent as 1 or 0. The current obId is passed so an existing record keeps its
        // key.
        long __assignedId = collect313311(this.cursor, entity.obId, PUT_FLAG_COMPLETE, __id6, url, __id7, onClicked, 0, null, 0, null, __ID_type, entity.type, __ID_userId, entity.userId, __ID_isRead, entity.isRead ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Stores the returned key so later puts of the same object update it rather than add a new
        // one.
        entity.obId = __assignedId;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<NoticeBean> {
        @Override
        public Cursor<NoticeBean> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new NoticeBeanCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
