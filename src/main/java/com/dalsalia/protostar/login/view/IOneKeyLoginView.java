/*
 * The view contract for one-key login: a BaseView that exposes its hosting Activity.
 */
package com.dalsalia.protostar.login.view;

import android.app.Activity;

import com.dalsalia.protostar.base.view.BaseView;

public interface IOneKeyLoginView extends BaseView {
    Activity getActivity();
}
