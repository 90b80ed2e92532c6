/*
 * An empty interface that extends BaseView and adds no methods.
 */
package com.dalsalia.protostar.hall.fragment;

import com.dalsalia.protostar.base.view.BaseView;

public interface CenterView extends BaseView {

}
