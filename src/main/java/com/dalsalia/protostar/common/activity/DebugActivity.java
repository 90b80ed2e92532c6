/*
 * Debug screen for picking the H5 domain, the task server URL and an invite mode, all held in
 * static GameConfig fields. Radio clicks write their value at once. OK copies any typed entries,
 * calls GameConfig.reInit, starts HomeActivity and closes. onCreate also fetches the "h5Debug"
 * key-value entry, parses it into a host list and shows it in a RecyclerView. Tapping a row saves
 * that host, applies it, reloads HomeActivity.funWeb if it exists and closes. The saved host is
 * shown in red.
 */
package com.dalsalia.protostar.common.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.H5Host;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.common.webview.WebViewUtils;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.rx.SuccessObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.SPUtils;
import com.dalsalia.sdk.AbstractTimeMeasure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调试页：切换 H5 域名、任务服地址和邀请模式
 */

public class DebugActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Starts empty, so the list shows no rows until the request returns; onNext replaces it with
     * the parsed list.
     */
    private List<H5Host.H5hostBean> list = new ArrayList<>();
    EditText       lblUrl;
    EditText       lblH5;
    Button         btnOK;
    RadioButton    btnUrlTest;
    RadioButton    btnUrlLocal;
    RadioButton    btnUrlInput;
    RadioButton    btnH5Yongge;
    RadioButton    btnH5Hongyan;
    RadioButton    btnH5Hanwei;
    RadioButton    btnH5Tianhua;
    RadioButton    btnH5Jianglong;
    RadioButton    btnH5Zhuyuguang;
    RadioButton    btnUrlH5Input;
    RadioButton    btnH5YongGeDesktopPC;
    RadioButton    btnH5XuXinLong;
    RadioButton    btnH5New;
    RadioButton    btnYaoDefault;
    RadioButton    btnYaoGongzhuan;
    RadioButton    btnYaoJieti;
    RecyclerView   recyclerView;
    /**
     * Host read from SPUtils in onCreate; rows whose value equals it are drawn in red.
     */
    String         h5Host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        btnOK = findViewById(R.id.d_btn_ok);
        lblUrl = findViewById(R.id.d_lbl_url);
        lblH5 = findViewById(R.id.d_lbl_url2);
        btnUrlTest = findViewById(R.id.d_btn_url_test);
        btnUrlLocal = findViewById(R.id.d_btn_url_local);
        btnUrlInput = findViewById(R.id.d_btn_url_input);
        btnH5Yongge = findViewById(R.id.d_btn_h5_yongge);
        btnH5Hongyan = findViewById(R.id.d_btn_h5_hongyan);
        btnH5Hanwei = findViewById(R.id.d_btn_h5_hanwei);
        btnH5Tianhua = findViewById(R.id.d_btn_h5_tianhua);
        btnH5Jianglong = findViewById(R.id.d_btn_h5_jianglong);
        btnH5Zhuyuguang = findViewById(R.id.d_btn_h5_zhuyuguang);
        btnUrlH5Input = findViewById(R.id.d_btn_h5_shuru);
        btnH5YongGeDesktopPC = findViewById(R.id.d_btn_h5_yonggecomputer);
        btnH5XuXinLong = findViewById(R.id.d_btn_h5_xuxinlong);
        btnH5New = findViewById(R.id.d_btn_h5_new);
        btnYaoDefault = findViewById(R.id.yaoqing_model_default);
        btnYaoGongzhuan = findViewById(R.id.yaoqing_model_gongzhuan);
        btnYaoJieti = findViewById(R.id.yaoqing_model_jieti);
        // The text-entry choices, btnUrlInput and btnUrlH5Input, are read only by isChecked in
        // onPressOK.
        btnOK.setOnClickListener(this);
        btnUrlTest.setOnClickListener(this);
        btnUrlLocal.setOnClickListener(this);
        btnH5Yongge.setOnClickListener(this);
        btnH5Hongyan.setOnClickListener(this);
        btnH5Hanwei.setOnClickListener(this);
        btnH5Tianhua.setOnClickListener(this);
        btnH5Jianglong.setOnClickListener(this);
        btnH5Zhuyuguang.setOnClickListener(this);
        btnH5YongGeDesktopPC.setOnClickListener(this);
        btnH5XuXinLong.setOnClickListener(this);
        btnH5New.setOnClickListener(this);
        btnYaoDefault.setOnClickListener(this);
        btnYaoGongzhuan.setOnClickListener(this);
        btnYaoJieti.setOnClickListener(this);

        // The given URL is used when nothing has been saved under "h5_debug"/"h5_host".
        h5Host = (String) SPUtils.get("h5_debug", "h5_host", "https://h5-main.example");
        recyclerView = findViewById(R.id.myrecycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Attached before any data arrives; onNext refreshes it through notifyDataSetChanged.
        MyAdapter adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        Map<String, String> map = new HashMap<>();
        map.put("key", "h5Debug");
        RetrofitManager.getInstance().getDefautService()
                .getKv(map)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new SuccessObserver<KvBean.DataBean>() {
                    @Override
                    public void onNext(KvBean.DataBean dataBean) {
                        // A response lacking key or val leaves the list unchanged.
                        if (dataBean.key == null || dataBean.val == null) return;
                        // val holds JSON text, parsed into an H5Host whose getH5host list backs
                        // the adapter.
                        H5Host h5Host = GjsonUtil.fromJson(dataBean.val, H5Host.class);
                        list = h5Host.getH5host();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Applies the choices that need typed text, then leaves for HomeActivity. Values set by
     * earlier radio clicks are already in GameConfig.
     */
    public void onPressOK() {
        if (btnUrlH5Input.isChecked()) {
            // The typed domain is written before GameConfig.reInit(), the same order the row tap
            // uses.
            GameConfig.H5domain = lblH5.getText().toString();
        }
        GameConfig.reInit();
        if (btnUrlInput.isChecked()) {
            GameConfig.debugTaskServerUrl = lblUrl.getText().toString();
        }
        // Checked after the typed-URL case, so if both read as checked the local asset path wins.
        if (btnUrlLocal.isChecked()) {
            GameConfig.debugTaskServerUrl = "file:///android_asset/index_game.html";
        }
        // Starts a timing named ENTER_HOME just before HomeActivity is launched.
        AbstractTimeMeasure.start("ENTER_HOME");
        HomeActivity.start(this);
        finish();
    }

    /**
     * Each radio choice writes its GameConfig field at once. Leaving the screen without pressing
     * OK keeps the value that was set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.d_btn_url_input:
                break;
            case R.id.d_btn_url_local:
                GameConfig.debugTaskServerUrl = "file:///android_asset/index_game.html";
                break;
            case R.id.d_btn_ok:
                onPressOK();
                break;
            case R.id.d_btn_h5_yongge:
                GameConfig.H5domain = "http://172.16.102.9:8000";
                break;
            case R.id.d_btn_h5_hongyan:
                GameConfig.H5domain = "http://172.16.40.78:8000";
                break;
            case R.id.d_btn_h5_hanwei:
                GameConfig.H5domain = "http://172.16.81.159:8000";
                break;
            case R.id.d_btn_h5_tianhua:
                GameConfig.H5domain = "http://172.16.108.183:8000";

                break;
            case R.id.d_btn_h5_jianglong:
                GameConfig.H5domain = "http://172.16.106.49:8000";
                break;
            case R.id.d_btn_h5_yonggecomputer:
                GameConfig.H5domain = "http://172.16.40.77:8000";
                break;
            case R.id.d_btn_h5_zhuyuguang:
                GameConfig.H5domain = "http://172.16.108.65:8000";
                break;

            case R.id.d_btn_h5_xuxinlong:
                GameConfig.H5domain = "http://172.16.109.230:8000";
                break;
            case R.id.d_btn_h5_new:
                GameConfig.H5domain = "https://h5-test.example";
                break;

            case R.id.yaoqing_model_default:
                // Per the ids: yaoqing_model_default sets 0, yaoqing_model_gongzhuan sets 1,
                // yaoqing_model_jieti sets 2.
                GameConfig.inviteMode = 0;
                break;

            case R.id.yaoqing_model_gongzhuan:
                GameConfig.inviteMode = 1;
                break;

            case R.id.yaoqing_model_jieti:
                GameConfig.inviteMode = 2;
                break;
        }
    }

    /**
     * Shows one row per host in list, each with its name (te1) and value (te2).
     */
    class MyAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_debug_h5, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder = (MyHolder) holder;
            myHolder.te1.setText(list.get(position).getName());
            String val = list.get(position).getValue();
            myHolder.te2.setText(val);

            // The listener captures this row's val. Saving it to SPUtils makes it the highlighted
            // host the next time this screen opens.
            myHolder.item.setOnClickListener(v -> {
                SPUtils.put("h5_debug", "h5_host", val);
                GameConfig.H5domain = val;
                GameConfig.reInit();
                // funWeb is a static field that may be null when no home page exists; then only
                // the config is updated.
                if (HomeActivity.funWeb != null) {
                    GameConfig.reInit();
                    // Reloads the existing web view at swebviewUrl, read after
                    // GameConfig.reInit(), passed through WebViewUtils.assembleUrlIDs.
                    HomeActivity.funWeb.loadUrl(WebViewUtils.assembleUrlIDs(DebugActivity.this, GameConfig.swebviewUrl));
                }
                finish();
            });

            // 标红当前使用的 H5 域名
            if (val != null && val.equals(h5Host)) {
                // 0xffff0000 is opaque red in ARGB.
                myHolder.te2.setTextColor(0xffff0000);
                myHolder.te1.setTextColor(0xffff0000);
            } else {
                // Holders are recycled, so a row that was red for another position must get its
                // original colors back here.
                myHolder.te2.setTextColor(myHolder.te2Color);
                myHolder.te1.setTextColor(myHolder.te1Color);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {

            TextView te1, te2;
            /**
             * Taken from the inflated layout before any red is applied, so they keep the default
             * colors used to reset recycled rows.
             */
            ColorStateList te1Color, te2Color;
            View item;

            public MyHolder(View itemView) {
                super(itemView);
                te1 = itemView.findViewById(R.id.te1);
                te2 = itemView.findViewById(R.id.te2);
                te1Color = te1.getTextColors();
                te2Color = te2.getTextColors();
                item = itemView.findViewById(R.id.h5_item);
            }
        }
    }

}
