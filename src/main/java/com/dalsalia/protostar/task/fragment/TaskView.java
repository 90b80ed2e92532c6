/*
 * View contract for TaskFg, adding no methods to BaseView.
 */
package com.dalsalia.protostar.task.fragment;

import com.dalsalia.protostar.base.view.BaseView;

public interface TaskView extends BaseView {

}
