/*
 * View interface for the second notice tab, with nothing beyond BaseView.
 */
package com.dalsalia.protostar.usercenter.submodule.messagecenter.fragment;

import com.dalsalia.protostar.base.view.BaseView;

public interface NoticeTabTwoView extends BaseView {
}
