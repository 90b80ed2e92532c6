/*
 * Carries a single share-button id as a public string field.
 */
package com.dalsalia.protostar.bean;

/**
 * 不展示从哪个分享按钮点进来
 */

public class NoShowShareBtnId {
    public String shareBtnId;
}
