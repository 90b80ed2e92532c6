/*
 * Callbacks a presenter uses to report request results by request code and to show or hide a
 * progress dialog.
 */
package com.dalsalia.protostar.base.view;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public interface BaseView {

    /**
     * 获取数据成功的回调（业务代码成功）
     */
    void onRequestSuccess(int reqCode, RBResponse rsp);

    /**
     * 请求失败 （业务代码错误）
     */
    void onRequestFail(int reqCode);

    /**
     * 显示progressdialog
     */
    void showProgressDialog();

    /**
     * 隐藏progressdialog
     */
    void hideProgressDialog();
}
