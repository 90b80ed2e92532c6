/*
 * Empty presenter bound to the first notice tab by CreatPresenter.
 */
package com.dalsalia.protostar.usercenter.submodule.messagecenter.fragment;

import com.dalsalia.protostar.base.presenter.BasePresenter;

public class NoticeTabOnePresenter extends BasePresenter<NoticeTabOneView> {
}
