/*
 * Defines the stored notice record that ObjectBox persists through NoticeBean_ and
 * NoticeBeanCursor. type takes the REFRESH, NOTIFICATION or ANNOUNCEMENT constants, 0, 1 or 2. The
 * long obId is the store key, and the String id is an ordinary column.
 */
package com.dalsalia.protostar.bean.objectboxbean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Uid;

/**
 * 公告，类型 0 刷新 1 即时通知 2 公告推送
 */
@Entity
public class NoticeBean {

    public static final int REFRESH = 0;
    public static final int NOTIFICATION = 1;
    public static final int ANNOUNCEMENT = 2;

    /**
     * Store-assigned key: NoticeBeanCursor.put writes the id the store returns back into this
     * field.
     */
    @Id
    public long obId;

    /**
     * The uid must match the uid given to property "id" in MyObjectBox.getModel.
     */
    @Uid(7471811114166070382L)
    public String id;
    public String title;
    public int type;
    public String content;
    public String publishTime;
    public String url;
    public String onClicked;
    public boolean isRead;
    public int userId;
}
