/*
 * Presenter for TaskFg with no behaviour beyond BasePresenter.
 */
package com.dalsalia.protostar.task.fragment;

import com.dalsalia.protostar.base.presenter.BasePresenter;

public class TaskPresenter extends BasePresenter<TaskView> {


}
