/*
 * Marker view type for the first binding screen; it adds nothing to BaseView.
 */
package com.dalsalia.protostar.setting.submodule.bindidcard.activity;

import com.dalsalia.protostar.base.view.BaseView;

public interface BindIdCardView extends BaseView {
}
