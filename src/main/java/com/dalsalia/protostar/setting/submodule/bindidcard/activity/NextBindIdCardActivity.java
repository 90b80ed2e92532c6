/*
 * Second step of ID-card binding: shows either the already-bound message or the verify prompt,
 * opens a link in a browser and checks the result when the user comes back. initView fills the
 * fields from the extras set by BindIdCardActivity, and initData picks the layout from isbind. A
 * button tap opens a link and sets bindType. onRestart then asks NextBindIdCardPresenter for the
 * result, using the verification number and the name. A code-13 answer with status 1 saves the
 * bound state in preferences and closes both binding screens.
 */
package com.dalsalia.protostar.setting.submodule.bindidcard.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.base.factory.CreatPresenter;
import com.dalsalia.protostar.base.view.BaseActivity;
import com.dalsalia.protostar.bean.IsBindIdCardBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.util.AppManager;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.AppUtile;
import com.dalsalia.protostar.util.ImageManagerUtils;
import com.dalsalia.protostar.util.NoFastClickUtils;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.ResourceUtils;
import com.dalsalia.protostar.util.ToastUtils;

@CreatPresenter(NextBindIdCardPresenter.class)
public class NextBindIdCardActivity extends BaseActivity<NextBindIdCardView,NextBindIdCardPresenter> implements NextBindIdCardView,View.OnClickListener {
    private RelativeLayout baseTitle_backleftre;
    private TextView baseTitle_titleText;
    private Button nextbind_button;
    private Button nextbind_dbutton;
    private ImageView nextbind_im;
    private TextView nextbind_message;
    /**
     * 1 when the phone is already bound, otherwise 0; 0 is also the value when the extra is
     * missing.
     */
    private int isbind;
    private String durl;
    private String name;
    private String openurl;
    private String iphoneNum;
    private String sign;
    /**
     * Stays 0 until a link has been opened; the main button sets 1 and the second button sets 2.
     * It is never reset, so once it is nonzero every later restart queries the result again.
     */
    private int bindType = 0;

    @Override
    public void initView() {
        baseTitle_backleftre = (RelativeLayout) getViewID(R.id.baseTitle_backleftre);
        baseTitle_titleText = (TextView) getViewID(R.id.baseTitle_titleText);
        nextbind_button = (Button) getViewID(R.id.nextbind_button);
        nextbind_dbutton = (Button) getViewID(R.id.nextbind_dbutton);
        nextbind_im = (ImageView) getViewID(R.id.nextbind_im);
        nextbind_message = (TextView) getViewID(R.id.nextbind_message);
        Intent intent = getIntent();
        isbind = intent.getIntExtra("isbind",0);
        durl = intent.getStringExtra("durl");
        openurl = intent.getStringExtra("openurl");
        name = intent.getStringExtra("name");
        iphoneNum = intent.getStringExtra("iphoneNum");
        sign = intent.getStringExtra("sign");

    }

    @Override
    public void initData() {
        baseTitle_titleText.setVisibility(View.GONE);
        // Bound: only the main button shows, and the message holds the masked name and phone. Not
        // bound: both buttons show, and the message holds only the masked name.
        if(isbind==1){
            nextbind_dbutton.setVisibility(View.GONE);
            nextbind_button.setText(R.string.download_redpack);
            ImageManagerUtils.loadResImage(this,R.drawable.nd, nextbind_im);
            nextbind_message.setText(String.format(ResourceUtils.getString(R.string.download_redpack_des),
                    AppUtile.hideName(name), AppUtile.hidePhone(iphoneNum)));
        }else{
            nextbind_dbutton.setVisibility(View.VISIBLE);
            nextbind_button.setText(R.string.alipay_verify);
            ImageManagerUtils.loadResImage(this, R.drawable.isd, nextbind_im);
            nextbind_message.setText(String.format(ResourceUtils.getString(R.string.alipay_verify_des),
                    AppUtile.hideName(name)));
        }
    }

    @Override
    public void setViewClickListener() {
        nextbind_button.setOnClickListener(this);
        nextbind_dbutton.setOnClickListener(this);
        baseTitle_backleftre.setOnClickListener(this);
    }

    @Override
    protected int provideContentViewId() {

        return R.layout.activity_next_bind_id_card;
    }

    /**
     *  通过浏览器打开url
     */
    public  void openByBrowser(String url) {
        // Tries three ways in order, each only if the one before it threw. First it tries the
        // built-in browser activity by explicit component. Then it tries any activity that views
        // the URL as browsable HTML. Last, it copies the URL to the clipboard and shows a toast.
        boolean success = true;
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri Url = Uri.parse(url);
            intent.setData(Url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // startActivity throws if this component is not installed, which sends the call to the
            // generic fallback below.
            intent.setClassName("com.android.browser",
                    "com.android.browser.BrowserActivity");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        if (!success) {
            try {
                Uri Url = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Url, "text/html");
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
        }
        if (!success) {
            try {
                ToastUtils.showToast(MyApp.mContext, R.string.url_copyed);
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", url);
                clipboard.setPrimaryClip(clip);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.baseTitle_backleftre:
                finish();
                break;
            case R.id.nextbind_button:
                if (NoFastClickUtils.isFastClick()){
                    // Bound users open durl and others open the short link from the bind request;
                    // the starting value of durl is always overwritten.
                    String urliz = durl;
                    if(isbind==1){
                        urliz = durl;
                    }else{
                        urliz = openurl;
                    }
                    openByBrowser(urliz);
                    bindType = 1;
                }
                // Logged on every tap, whether or not the isFastClick check passed.
                AppUtil.dataLog("SBW7XCDFXT FVD0RDPU7G 6HLXD4ZMIR");
                break;
            case R.id.nextbind_dbutton:
                if (NoFastClickUtils.isFastClick()){
                    // The second button, visible only when the phone is not bound, always opens
                    // durl.
                    openByBrowser(durl);
                    bindType = 2;
                }
                AppUtil.dataLog("SBW7XCDFXT FVD0RDPU7G 9AD8RYBXBE");
                break;

        }
    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onRequestSuccess(int what, RBResponse response) {
        // Only code 13, the result query, is handled here; answers with any other code are
        // ignored.
        if(what== 13){
            IsBindIdCardBean isBindIdCardBean = (IsBindIdCardBean)response;
            if(isBindIdCardBean!=null){
                if(isBindIdCardBean.getErrCode()==0){
                    // Status 1 means bound: the name is saved, BindIdCardActivity is closed
                    // through AppManager and this screen finishes. Any other status asks the user
                    // to retry, and the screen stays open.
                    if(isBindIdCardBean.getData().getStatus()==1){
                        ToastUtils.showToast(MyApp.mContext,R.string.setting_bind_success);
                        PrefUtils.setIsBindIdCard(this,true);
                        PrefUtils.setIdCardName(this,name);
                        AppManager.getAppManager().finishActivity(BindIdCardActivity.class);
                        finish();
                    }else{
                        ToastUtils.showToast(MyApp.mContext,R.string.setting_bind_failed_and_retry);
                    }
                }else{
                    // A nonzero errCode shows the server's description instead.
                    ToastUtils.showToast(MyApp.mContext,isBindIdCardBean.getErrDesc());
                }
            }

        }
    }

    @Override
    public void onRequestFail(int what) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the user comes back, for example from the browser. Before any link
        // has been opened there is nothing to check, so no query is sent.
        if(bindType!=0){
            getPresenter().getIsBind(sign,name);
        }

    }
}
