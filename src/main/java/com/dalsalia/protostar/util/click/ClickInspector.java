/*
 * Lets the web page decide whether a native click goes ahead. holdClick holds a click on a tagged
 * view when the popup setting for its tag is open and init listed the tag, records that view, and
 * sends the tag to the page through cbDispatcher. While the answer is pending, any further
 * qualifying click is held too. performDefaultAction takes the answer and, in the default case,
 * clicks the held view again with waitingConsume set, so the repeated click on the same tag goes
 * through and the held state is cleared. mPopupSettings is set from outside, and
 * HomeActivity.funWeb must be non-null for any click to be held.
 */
package com.dalsalia.protostar.util.click;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.gson.Gson;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.PopupSetting;
import com.dalsalia.protostar.bean.appbean.JSCallPreventDefaultAction;
import com.dalsalia.protostar.common.webview.WebViewUtils;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.RandomUtil;

import java.util.List;

public class ClickInspector {

  private static final String TAG = "ClickInspector";

  /**
   * True from sending a request until the page answers.
   */
  private boolean waitingCallback = false;
  /**
   * True from the page allowing the default action until the repeated click is let through.
   */
  private boolean waitingConsume = false;
  private View mHeldView;
  private Integer mHeldId;
  private List<Integer> mIds;
  /**
   * While this is null, no click is held.
   */
  public List<PopupSetting> mPopupSettings;
  private JSCallPreventDefaultAction mJSCallPreventDefaultAction;

  private static class ClickInspectorHolder {

    @SuppressLint("StaticFieldLeak")
    private final static ClickInspector sInstance = new ClickInspector();
  }

  public static ClickInspector getInstance() {
    return ClickInspectorHolder.sInstance;
  }

  /**
   * Keeps the bean for later replies along with its id list, then nulls args so later replies do
   * not serialize them again.
   */
  public void init(JSCallPreventDefaultAction bean) {
    L.d(TAG, "init bean:" + bean);
    mJSCallPreventDefaultAction = bean;
    mIds = bean.args.ids;
    mJSCallPreventDefaultAction.args = null;
  }

  public void performDefaultAction(int id, boolean isDefault) {
    L.d(TAG, "performDefaultAction id:" + id + " isDefault:" + isDefault);
    // Answers for any other id are ignored; before any click is held mHeldId is null, so every
    // answer is ignored.
    if (mHeldId == null || id != mHeldId) {
      return;
    }
    waitingCallback = false;
    if (isDefault) {
      // Set before callOnClick so that, if the view's listener calls holdClick again,
      // holdByWaiting sees the matching tag and returns false, letting the click run natively.
      waitingConsume = true;
      View view = getHeldView();
      if (view != null) {
        view.callOnClick();
      }
    }
  }

  /**
   * Returns true when the caller should stop handling the click.
   */
  public boolean holdClick(View v) {
    L.d(TAG, "holdClick view:" + v);
    int viewTag = this.getTag(v);
    boolean holdView = this.checkHoldView(viewTag);
    L.d(TAG, "checkHoldView holdView:" + holdView);
    if (holdView) {
      // A qualifying click while a reply or repeated click is pending goes to holdByWaiting
      // instead of sending another request.
      if (waitingCallback || waitingConsume) {
        holdView = holdByWaiting(v);
      } else {
        waitingCallback = true;
        this.assignData(viewTag, v);
        this.performH5Action(viewTag);
      }
    }
    return holdView;
  }

  private boolean holdByWaiting(View v) {
    boolean hold = true;
    if (waitingCallback) {
      L.d(TAG, "holdByWaiting waitingCallback:" + waitingCallback);
      // Every qualifying click is held until the page answers.
      return true;
    }
    if (getHeldView() == null) {
      L.d(TAG, "holdByWaiting getHeldView() == null");
      hold = false;
    } else {
      int viewTag = this.getTag(v);
      int heldTag = this.getTag(getHeldView());
      // Only a click whose tag equals the held view's tag is released; a click on a view with a
      // different tag stays held.
      hold = viewTag != heldTag;
      L.d(TAG, "holdByWaiting viewTag:" + viewTag + " heldviewTag:" + heldTag);
    }
    if (!hold) {
      waitingConsume = false;
      // Releasing also clears waitingConsume and the held data, so the next qualifying click
      // starts a fresh request.
      clearData();
      L.d(TAG, "holdByWaiting 被原生消费掉了");
    }
    L.d(TAG, "holdByWaiting hold:" + hold);
    return hold;
  }

  /**
   * Parses the tag_h5click tag as an integer. An unparseable tag gives a RandomUtil value between
   * 500_000 and 999_999, and a null view or missing tag gives one between 0 and 499_999.
   */
  private int getTag(View v) {
    if (null != v) {
      Object object = v.getTag(R.id.tag_h5click);
      if (null != object) {
        try {
          int viewTag = Integer.valueOf(object.toString());
          return viewTag;
        } catch (Exception e) {
          return RandomUtil.integer(500_000, 999_999);
        }
      }
    }
    return RandomUtil.integer(0, 499_999);
  }

  private boolean checkHoldView(int viewTag) {
    // Tags of zero or below are never held.
    if (viewTag <= 0) {
      return false;
    }
    if (mPopupSettings == null) {
      return false;
    }
    if (HomeActivity.funWeb == null) {
      return false;
    }
    boolean holdTag = false;
    // The first setting whose id equals the tag decides; with no matching setting, holdTag stays
    // false.
    for (PopupSetting popupSetting : mPopupSettings) {
      int id = popupSetting.id;
      if (viewTag != id) {
        continue;
      }
      holdTag = popupSetting.open;
      break;
    }
    boolean holdScript = mJSCallPreventDefaultAction != null && mIds != null && mIds.contains(viewTag);
    // Both the popup setting and the page's id list must allow the hold.
    return holdTag && holdScript;
  }

  private void assignData(int viewTag, View v) {
    mHeldId = viewTag;
    mHeldView = v;
  }

  private void clearData() {
    // The held id becomes 0 and the held view null, so holdByWaiting later finds no held view.
    mHeldId = 0;
    mHeldView = null;
  }

  /**
   * Sets status "0", puts the tag into a fresh data bean, and sends the whole bean as JSON to
   * cbDispatcher with the page's callbackId.
   */
  private void performH5Action(int viewTag) {
    L.d(TAG, "performH5Action id:" + viewTag);
    mJSCallPreventDefaultAction.status = "0";
    JSCallPreventDefaultAction.DataBean dataBean =
        new JSCallPreventDefaultAction.DataBean();
    mJSCallPreventDefaultAction.data = dataBean;
    mJSCallPreventDefaultAction.data.id = viewTag;

    String json = "cbDispatcher";
    String str = WebViewUtils.assembleJSResult(json, mJSCallPreventDefaultAction.callbackId,
        new Gson().toJson(mJSCallPreventDefaultAction));
    WebViewUtils.evaluateJS(HomeActivity.funWeb, str);
  }

  /**
   * Sends the same kind of reply without holding any view; returns false only when init has not
   * run.
   */
  public boolean performH5ActionSimple(int... vararg) {
    L.d(TAG, "performH5ActionSimple");
    if (mJSCallPreventDefaultAction == null) {
      return false;
    }
    int viewTag = 0;
    int type = 0;
    // With no arguments the id sent is 0; one argument sets the id; two or more set the id and
    // type, and any extra arguments are ignored.
    if (vararg.length > 1) {
      viewTag = vararg[0];
      type = vararg[1];
    } else if (1 == vararg.length) {
      viewTag = vararg[0];
    }
    L.d(TAG,
        "performH5ActionSimple id:" + viewTag + " firstScreenDialogIsShowing:" + GlobalData.firstScreenDialogIsShowing);
    mJSCallPreventDefaultAction.status = "0";
    JSCallPreventDefaultAction.DataBean dataBean =
        new JSCallPreventDefaultAction.DataBean();
    mJSCallPreventDefaultAction.data = dataBean;
    mJSCallPreventDefaultAction.data.id = viewTag;
    // The type is sent only for this id, as a string in data.data.
    if (1000306 == viewTag) {
      mJSCallPreventDefaultAction.data.data = type + "";
    }
    String json = "cbDispatcher";
    String str = WebViewUtils.assembleJSResult(json, mJSCallPreventDefaultAction.callbackId,
        new Gson().toJson(mJSCallPreventDefaultAction));
    WebViewUtils.evaluateJS(HomeActivity.funWeb, str);
    return true;
  }

  @Nullable
  private View getHeldView() {
    return mHeldView;
  }
}
