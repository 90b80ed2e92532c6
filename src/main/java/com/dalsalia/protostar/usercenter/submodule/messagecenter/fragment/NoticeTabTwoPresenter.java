/*
 * Empty presenter attached to the second notice tab by CreatPresenter.
 */
package com.dalsalia.protostar.usercenter.submodule.messagecenter.fragment;

import com.dalsalia.protostar.base.presenter.BasePresenter;

public class NoticeTabTwoPresenter extends BasePresenter<NoticeTabTwoView> {
}
