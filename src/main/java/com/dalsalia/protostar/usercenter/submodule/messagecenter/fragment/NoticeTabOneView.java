/*
 * View interface for the first notice tab; adds nothing to BaseView.
 */
package com.dalsalia.protostar.usercenter.submodule.messagecenter.fragment;

import com.dalsalia.protostar.base.view.BaseView;

public interface NoticeTabOneView extends BaseView {
}
