/*
 * Shows the result of binding a phone number: the number passed to startActivity plus title,
 * detail, button text and an optional action row taken from the stored login configuration's
 * complete-bind entry. initData fills the views that initView looked up, and keeps the configured
 * jump target in btnJump; onClick later passes that target to AppUtil.onModuleEvent when the
 * action row is tapped. Each configured string replaces the layout's default text only when it is
 * non-empty, so a missing or empty value leaves the layout's text in place.
 */
package com.dalsalia.protostar.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.base.view.BaseActivity;
import com.dalsalia.protostar.base.view.BaseView;
import com.dalsalia.protostar.bean.LoginConfigBean;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.LoginConfigDB;

/**
 * 程序 绑定手机号
 */

public class BindingMobileNumberActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> implements View.OnClickListener {


    private LinearLayout mailListApprentice;
    private TextView phoneNumber, titleTv, detailTv, btnText;
    private View back;
    /**
     * Empty means no jump target is configured; onClick then skips the module event. It is
     * overwritten in initData only by a non-empty value.
     */
    private String btnJump = "";


    @Override
    public void initView() {
        back = getViewID(R.id.back);
        phoneNumber = getViewID(R.id.phone_number);
        mailListApprentice = getViewID(R.id.mail_list_apprentice);

        titleTv = getViewID(R.id.title);
        detailTv = getViewID(R.id.detail);
        btnText = getViewID(R.id.btnText);

    }

    @Override
    public void initData() {
        AppUtil.dataLog("L1WHX7WITR 3C6X6FK8KH EQHA0DC98M");

        Intent intent = getIntent();
        if (intent != null) {
            String phone = intent.getStringExtra("phone");
            // The "phone" key matches the one written by startActivity below.
            phoneNumber.setText(getResources().getString(R.string.your_phone) + phone);
        }

        LoginConfigDB mLoginConfigDB = LoginConfigDB.getInstance(BindingMobileNumberActivity.this);
        if (mLoginConfigDB != null) {
            LoginConfigBean.CompleteBindBean completeBindBean = mLoginConfigDB.getCompleteBind();
            if (completeBindBean != null) {
                String title = completeBindBean.getTitle();
                String detail = completeBindBean.getDetail();
                // This local shadows the btnText field, which is why the TextView is reached
                // through this.btnText below.
                String btnText = completeBindBean.getBtnText();
                String btnJump = completeBindBean.getBtnJump();
                boolean isBtn = completeBindBean.isBtn();

                if (!TextUtils.isEmpty(title)) {
                    titleTv.setText(title);
                }
                if (!TextUtils.isEmpty(detail)) {
                    detailTv.setText(detail);
                }
                if (!TextUtils.isEmpty(btnText)) {
                    this.btnText.setText(btnText);
                }
                if (!TextUtils.isEmpty(btnJump)) {
                    this.btnJump = btnJump;
                }

                // The action row is shown only when the config sets isBtn; without a complete-bind
                // entry the row keeps the layout's own visibility.
                if (isBtn) {
                    mailListApprentice.setVisibility(View.VISIBLE);
                } else {
                    mailListApprentice.setVisibility(View.GONE);
                }

            }
        }


    }

    @Override
    public void setViewClickListener() {
        back.setOnClickListener(this);
        mailListApprentice.setOnClickListener(this);
    }

    /**
     * Callers supply the number to display; it travels as the "phone" extra that initData reads.
     */
    public static void startActivity(Context context, String phone) {
        Intent intent = new Intent(context, BindingMobileNumberActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_binding_mobile_number;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                AppUtil.dataLog("L1WHX7WITR 3C6X6FK8KH C3XOO81A8I");
                this.finish();
                break;

            case R.id.mail_list_apprentice:
                AppUtil.dataLog("L1WHX7WITR 3C6X6FK8KH OURS9CIX0P");

                // Guards against the default empty target, so a tap with no configured jump only
                // logs.
                if(!"".equals(btnJump)){
                    AppUtil.onModuleEvent(this, btnJump);
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtil.dataLog("L1WHX7WITR 3C6X6FK8KH TAHS3J88U9");
    }
}
