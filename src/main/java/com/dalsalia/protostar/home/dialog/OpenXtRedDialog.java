/*
 * Shows a popup for an opened red packet with the amount passed in as text. Both buttons dismiss
 * it and post two EventHomeBean events on the default EventBus. The other button first opens a
 * screen through AppUtil.openActivity(context, 5). When ResourceUtils.isTiShen() is true, the top
 * label is replaced and the bottom text is hidden.
 */
package com.dalsalia.protostar.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.ResourceUtils;

import org.greenrobot.eventbus.EventBus;

public class OpenXtRedDialog extends Dialog {
    /**
     * Shown exactly as passed, with no number formatting.
     */
    private final String redNum;
    private final android.content.Context context;
    private selectTabListener onselectTabListener;
    private TextView tv_top;
    private TextView tv_bottom;


    public OpenXtRedDialog(@NonNull android.content.Context context, String number) {
        super(context, R.style.MyAnimDialogNoanimation);
        this.context = context;
        redNum = number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_redbag_share_opened);

        // This local shadows the field of the same name, so the field must be read as this.redNum
        // below.
        TextView redNum = findViewById(R.id.popup_open_text);
        Button dd_open_close = findViewById(R.id.popup_open_close);
        Button redbag_selectone = findViewById(R.id.redbag_selectone);
        tv_top = findViewById(R.id.tv_top);
        tv_bottom = findViewById(R.id.tv_bottom);


        redNum.setText(this.redNum);
        // Only changes views when true; otherwise both labels keep their layout text.
        if(ResourceUtils.isTiShen()){
            tv_top.setText("礼券");
            tv_bottom.setVisibility(View.GONE);
        }
        setDialogwh();

        dd_open_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Posted after dismiss(), in this order: REFRESH_BASE_INFO, then REFRESH_URL.
                EventBus.getDefault().post(new EventHomeBean("REFRESH_BASE_INFO"));
                EventBus.getDefault().post(new EventHomeBean("REFRESH_URL"));
            }
        });

        redbag_selectone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The screen is opened before the two refresh events are posted.
                AppUtil.openActivity(context, 5);
                EventBus.getDefault().post(new EventHomeBean("REFRESH_BASE_INFO"));
                EventBus.getDefault().post(new EventHomeBean("REFRESH_URL"));

            }
        });

    }

    private void setDialogwh() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        getWindow().getWindowManager().getDefaultDisplay();
        getWindow().setAttributes(lp);
        window.setAttributes(lp);

    }


    public interface selectTabListener {
        public void onClick();
    }

    public void setOnselectTabListener(selectTabListener selectTabListener) {
        this.onselectTabListener = selectTabListener;

    }


}
