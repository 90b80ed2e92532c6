package com.dalsalia.protostar.usercenter.submodule.messagecenter.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.eventbusbean.NoticeRedDotCountChangedEvent;
import com.dalsalia.protostar.bean.objectboxbean.NoticeBean;
import com.dalsalia.protostar.util.AppUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds each NoticeBean into R.layout.notice_adapter. Title and content are parsed as HTML, so
 * markup in them is rendered rather than shown as text.
 */
public class NoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {
    private final String TAG = getClass().getSimpleName();
    private final Context context;

    public NoticeAdapter(Context context, @Nullable List<NoticeBean> data) {
        super(R.layout.notice_adapter, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NoticeBean item) {

        String content = item.content;
        String title = item.title;
        boolean hide_tx = Boolean.parseBoolean("false");
        if(hide_tx){
            // "提现" must be replaced before "提", or the two-character word would become "兑换现"
            // instead of "兑换".
            content = content.replace("提现","兑换")
                    .replace("提","兑换");
            title = title.replace("提现","兑换")
                    .replace("提","兑换");
        }

        helper.setText(R.id.message_adapter_title, Html.fromHtml(title))
                .setText(R.id.message_adapter_time, item.publishTime)
                .setText(R.id.message_adapter_message, Html.fromHtml(content));

        //设置消息的已读、未读状态，显示或隐藏红点
        if (item.isRead) {
            helper.setVisible(R.id.notice_red_dot, false);
        } else {
            helper.setVisible(R.id.notice_red_dot, true);
        }

        //消息点击事件
        if (item.onClicked != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first click on an unread notice hides the dot, marks it read and
                    // posts the count change. Later clicks just open the target page again.
                    if (!item.isRead) {
                        //隐藏红点
                        helper.setVisible(R.id.notice_red_dot, false);
                        //标记为已读
                        item.isRead = true;
                        //更新已读状态
                        EventBus.getDefault().post(new NoticeRedDotCountChangedEvent(item));
                    }
                    //开启指定页面
                    AppUtil.onModuleEvent(context, item.onClicked);
                    AppUtil.dataLog("SBW7XCDFXT J2HB4QGMV6 71ASVRTBQN");
                }
            });
        }
    }
}
