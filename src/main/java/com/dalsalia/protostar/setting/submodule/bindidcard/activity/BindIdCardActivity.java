/*
 * Collects a name and ID-card number, asks the backend to start identity verification, then asks
 * whether the stored phone number is already bound and opens NextBindIdCardActivity. Both answers
 * arrive through onRequestSuccess by request code. Code 1 reads the verification number and short
 * link into one prepared intent and sends the query. Code 2 adds the bound flag and link, then
 * starts that intent. Both requests share one parameter map that is cleared before each use.
 */
package com.dalsalia.protostar.setting.submodule.bindidcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.base.factory.CreatPresenter;
import com.dalsalia.protostar.base.view.BaseActivity;
import com.dalsalia.protostar.bean.appbean.BindIdCardBean;
import com.dalsalia.protostar.bean.appbean.IsBindBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.AppUtile;
import com.dalsalia.protostar.util.NoFastClickUtils;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

@CreatPresenter(BindIdCardPresenter.class)
public class BindIdCardActivity extends BaseActivity<BindIdCardView,BindIdCardPresenter> implements BindIdCardView,View.OnClickListener {
    private RelativeLayout baseTitle_backleftre;
    private TextView baseTitle_titleText;
    private Button bind_button;

    private EditText bind_name;
    private EditText bind_idcard;
    /**
     * Shared by both requests. It is cleared before each one, so the name and idcard entries never
     * reach the phone query.
     */
    private Map<String,String> paramsMap;
    private String userIdCard;
    private String username;
    /**
     * Built once in initView and filled across both answers, so the next screen receives the
     * extras from code 1 together with those from code 2.
     */
    private Intent intent;
    private int bindType = 0;
    /**
     * The verification number from the bind answer; the next screen sends it back when it asks for
     * the result.
     */
    private String sign;

    @Override
    public void initView() {
        baseTitle_backleftre = (RelativeLayout) getViewID(R.id.baseTitle_backleftre);
        baseTitle_titleText = (TextView) getViewID(R.id.baseTitle_titleText);
        bind_button = (Button) getViewID(R.id.bind_button);
        bind_idcard = (EditText) getViewID(R.id.bind_idcard);
        bind_name = (EditText) getViewID(R.id.bind_name);
        paramsMap = new HashMap<>();
        intent = new Intent(this,NextBindIdCardActivity.class);
    }

    @Override
    public void initData() {
        baseTitle_titleText.setVisibility(View.GONE);

    }

    @Override
    public void setViewClickListener() {
        baseTitle_backleftre.setOnClickListener(this);
        bind_button.setOnClickListener(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bind_id_card;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.baseTitle_backleftre:
                finish();
                break;
            case R.id.bind_button:
                // The request goes out only when isFastClick returns true, and only when both
                // fields pass AppUtile.isEditText; otherwise a toast is shown.
                if (NoFastClickUtils.isFastClick()){
                    String name;
                paramsMap.clear();
                if(AppUtile.isEditText(bind_name)&&AppUtile.isEditText(bind_idcard)){
                     name= bind_name.getText().toString().trim();
                     username =name;
                    userIdCard = bind_idcard.getText().toString().trim();
                    paramsMap.put("idcard",userIdCard);
                    paramsMap.put("name",username);
                    getPresenter().postBindIdCard(paramsMap);
                }else{
                    ToastUtils.showToast(MyApp.mContext,R.string.edit_must_not_null);

                }
                }
                // Logged on every tap of the button, whether or not the isFastClick check passed.
                AppUtil.dataLog("SBW7XCDFXT FVD0RDPU7G 0QKHWRABQT");
                break;
        }
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onRequestSuccess(int what, RBResponse response) {
        switch (what){
            case 1:
                BindIdCardBean bindIdCardBean = (BindIdCardBean)response;
                if(bindIdCardBean!=null){
                    if(bindIdCardBean.getCode()==0){
                        // A null data object makes getBizNo throw. The catch then shows the
                        // disabled-card toast and returns before the query is sent.
                        try {
                            sign = bindIdCardBean.getData().getBizNo();
                            paramsMap.clear();
                            paramsMap.put("tel", PrefUtils.getIphoneNum(this,""));
                            // The query is sent before the extras below are written. Its answer,
                            // code 2, is what opens the next screen.
                            getPresenter().postQueryIsBind(paramsMap);
                            intent.putExtra("openurl",bindIdCardBean.getData().getShortUrl());
                            intent.putExtra("name",username);
                            intent.putExtra("iphoneNum",PrefUtils.getIphoneNum(this,""));
                            intent.putExtra("sign",sign);
                        }catch (NullPointerException e){
                            ToastUtils.showToast(MyApp.mContext,R.string.idcard_disable);
                            return;
                        }

                    }else if(bindIdCardBean.getCode()==10071){

                        ToastUtils.showToast(MyApp.mContext,R.string.idcard_error);
                    }else{
                        ToastUtils.showToast(MyApp.mContext,bindIdCardBean.getMsg());
                    }
                }
                break;
            case 2:
                IsBindBean isBindBean = (IsBindBean)response;
                if(isBindBean!=null){
                    if(isBindBean.getCode()==0){
                        bindType = 1;
                        // isbind is 1 when the phone is already bound and 0 otherwise; the next
                        // screen picks its layout and link from this value.
                        if(isBindBean.getData().isStatus()){
                            intent.putExtra("isbind",1);
                        }else{
                            intent.putExtra("isbind",0);
                        }
                        intent.putExtra("durl",isBindBean.getData().getUrl());
                        // The next screen opens only after a successful query; a nonzero query
                        // code shows the server's message and nothing else.
                        startActivity(intent);
                    }else{
                        ToastUtils.showToast(MyApp.mContext,isBindBean.getMsg());
                    }
                }
                break;

        }

    }

    @Override
    public void onRequestFail(int what) {

    }
}
