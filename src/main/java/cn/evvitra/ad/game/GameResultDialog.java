/*
 * Shows an end-of-game result dialog with an ad slot and text labels filled from JSON. initViews
 * inflates the layout and caches its views; the listener setters then attach click handlers to
 * those cached views, and showResult displays the dialog, puts a caller-supplied ad view into the
 * native container and fills the labels. initViews must run first. Each setter does nothing while
 * its view is still null, and showResult calls the text views directly. parseJson accepts partial
 * input, leaving a field unset when its key is missing. Only labels whose value is present are
 * changed.
 */
package cn.evvitra.ad.game;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvitra.ad.R;
import cn.evvitra.ad.game.javabean.GameJavaBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏结束通用弹窗广告
 */
public class GameResultDialog extends Dialog {
    private static final String TAG = "cn.evvitra.ad.game.b";
    /**
     * The context used by initViews to inflate the layout.
     */
    private Activity activity;
    /**
     * Holds the last parsed result, replaced on each showResult call with non-empty JSON.
     */
    private GameJavaBean data;

    /**
     * Click callback used for both the confirm and the cancel button.
     */
    public interface ActionListener {
        void onAction();
    }

    TextView confirmButton;
    TextView cancelButton;
    LinearLayout nativeContainer;

    private TextView titleView;
    private TextView backButton;
    private TextView scoreView;
    private TextView detailView;
    private TextView infoOneView;
    private TextView infoTwoView;
    private TextView infoThreeView;
    private TextView infoFourView;

    public GameResultDialog(Activity context, int themeResId) {
        super(context, themeResId);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and taps outside cannot dismiss the dialog, so the caller must close it
        // through its own button handlers.
        setCancelable(false); // 设置为不可取消
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Binds the action to the confirm button, whose text comes from the "reward" value, not to the
     * back button. Before initViews the button is null and nothing is bound.
     */
    public void setBackListener(ActionListener actionListener) {
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onAction();
                }
            });
        }
    }

    /**
     * Binds the action to the cancel button, whose text comes from the "next" value. It does
     * nothing before initViews.
     */
    public void setCancelListener(ActionListener actionListener) {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onAction();
                }
            });
        }
    }

    /**
     * Inflating with a null parent gives a root without parent layout params; setContentView then
     * makes it the dialog's content. Calling this again replaces every cached view, so listeners
     * set on the old views are lost.
     */
    public void initViews() {
        View view = LayoutInflater.from(activity).inflate(R.layout.evvitra_layout_dialog, null);
        nativeContainer = view.findViewById(R.id.ll_native);
        confirmButton = view.findViewById(R.id.tv_confirm);
        cancelButton = view.findViewById(R.id.tv_cancel);

        titleView = view.findViewById(R.id.tv_title);
        scoreView = view.findViewById(R.id.tv_score);
        detailView = view.findViewById(R.id.tv_detail);

        backButton = view.findViewById(R.id.tv_back);

        infoOneView = view.findViewById(R.id.tv_info_one);
        infoTwoView = view.findViewById(R.id.tv_info_two);
        infoThreeView = view.findViewById(R.id.tv_info_three);
        infoFourView = view.findViewById(R.id.tv_info_four);

        setContentView(view);
    }


    /**
     * A separate callback type for the back button, which gives the overload below a signature
     * distinct from the ActionListener version.
     */
    interface BackListener {
        void onBack();
    }

    /**
     * Attaches the callback to the back button, whose text comes from the "back" value. It does
     * nothing before initViews.
     */
    public void setBackListener(BackListener actionListener) {
        if (backButton == null) {
            return;
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onBack();
            }
        });
    }

    /**
     * Shows the dialog first and then fills it. A label is made visible only when its value is
     * non-empty; otherwise it keeps its layout or earlier state. Info entries map to views by list
     * position, 0 through 5. Entries with a null name are skipped, and entries past the sixth are
     * ignored. Example: info [{"name":"Score","result":"120"}] makes scoreView visible with
     * "Score:120".
     */
    public void showResult(View layout, String jsonData) {
        show();
        if (nativeContainer != null && layout != null) {
            // Clearing the container first keeps repeated calls from stacking several ad views.
            nativeContainer.removeAllViews();
            nativeContainer.addView(layout);
        }
        // Null or empty JSON leaves every label as it was from the layout or an earlier call.
        if (!TextUtils.isEmpty(jsonData)) {
            data = parseJson(jsonData);
            if (!TextUtils.isEmpty(data.getTitle())) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(data.getTitle());
            }
            if (!TextUtils.isEmpty(data.getBack())) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setText(data.getBack());
            }
            if (!TextUtils.isEmpty(data.getReward())) {
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setText(data.getReward());
            }
            if (!TextUtils.isEmpty(data.getNext())) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(data.getNext());
            }
            // When the JSON text itself is malformed, parseJson returns before setting info, which
            // is why this guard is needed.
            if(data.getInfo() != null){
                for (int i = 0; i < data.getInfo().size(); i++) {
                    GameJavaBean.InfoBean infoBean = data.getInfo().get(i);
                    // Only position 0 is made visible here. Positions 1 to 5 only get text, so
                    // whether they show depends on the layout.
                    if(i == 0 && infoBean.getName() != null){
                        scoreView.setVisibility(View.VISIBLE);
                        scoreView.setText(infoBean.getName()+ ":" + infoBean.getResult());
                    }else if(i == 1 && infoBean.getName() != null){
                        detailView.setText(infoBean.getName()+ ":" + infoBean.getResult());
                    }else if(i == 2 && infoBean.getName() != null){
                        infoOneView.setText(infoBean.getName()+ ":" + infoBean.getResult());
                    }else if(i == 3 && infoBean.getName() != null){
                        infoTwoView.setText(infoBean.getName()+ ":" + infoBean.getResult());
                    }else if(i == 4 && infoBean.getName() != null){
                        infoThreeView.setText(infoBean.getName()+ ":" + infoBean.getResult());
                    }else if(i == 5 && infoBean.getName() != null){
                        infoFourView.setText(infoBean.getName()+ ":" + infoBean.getResult());
                    }
                }
            }
        }
    }

    /**
     * Reads each key in its own try block. getString throws for a missing key, so one absent or
     * unreadable key leaves only that field unset while the rest are still read.
     */
    private GameJavaBean parseJson(String jsonData) {
        JSONObject jsonObject;
        GameJavaBean result = new GameJavaBean();
        try {
            jsonObject = new JSONObject(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable text returns a bean with no fields set.
            return result;
        }
        try {
            result.setBack(jsonObject.getString("back"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            result.setNext(jsonObject.getString("next"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            result.setReward(jsonObject.getString("reward"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            result.setTitle(jsonObject.getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<GameJavaBean.InfoBean> infoList = new ArrayList<>();
        // Starts as an empty array, so a missing "info" key gives an empty list and the loop below
        // is skipped.
        JSONArray info = new JSONArray();
        try {
            info = jsonObject.getJSONArray("info");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < info.length(); i++) {
            JSONObject object;
            try {
                object = info.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
                // Elements that are not objects are skipped and take no position in the list.
                continue;
            }
            GameJavaBean.InfoBean infoBean = new GameJavaBean.InfoBean();
            try {
                infoBean.setName(object.getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                infoBean.setResult(object.getString("result"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The sort value is stored, but showResult orders entries by array position, not
                // by sort.
                infoBean.setSort(object.getInt("sort"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An entry is added even when all its fields failed, so it still takes a slot. A
            // skipped non-object element shifts later entries down one position.
            infoList.add(infoBean);
        }
        result.setInfo(infoList);
        return result;
    }
}
