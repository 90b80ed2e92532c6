/*
 * A modal dialog that shows the download progress of one DownloaderEvent. In onCreate it builds an
 * EventBus subscriber that updates the percentage text and bar while the status is 2, and closes
 * the dialog on status 3, 4 or 5. The close button unregisters the subscriber, tells the
 * Downloader singleton that the dialog for this event's model was closed, and dismisses. hiden
 * checks whether the subscriber is still registered before unregistering, so both exit paths can
 * run through it.
 */
package com.dalsalia.protostar.hall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.eventbusbean.DownloaderEvent;
import com.dalsalia.protostar.util.EventSubscriber;
import com.dalsalia.protostar.util.download.DownloadModel;
import com.dalsalia.protostar.util.download.Downloader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloaderProgressDialog extends Dialog {

    DownloaderEvent event;
    private EventSubscriber progressSubscriber;

    public DownloaderProgressDialog(@NonNull Context context, DownloaderEvent event) {
        super(context, R.style.DialogNoFrame);
        this.event = event;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_downloader_progress);
        // With outside touches and the back key both disabled, the only ways out are the close
        // button or a finishing status.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        // HTML text telling users of some phone brands to avoid the install option shown struck
        // through in red and pick the one shown in green; Html.fromHtml turns the tags into styled
        // text.
        String htmlStr = "华为、vivo、oppo等机型，请勿选择<br /><font color='#FF0000'>“<del>安全安装，官方推荐</del>”</font><br />需选择“<font color='#00FF00'>继续安装</font>”";
        tvContent.setText(Html.fromHtml(htmlStr));

        TextView tvProgress = (TextView) findViewById(R.id.tv_progress);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
        // The subscriber is built after its views are found and registered only at the end of
        // onCreate, so it never fires before the views it captures exist.
        progressSubscriber = getProgressSubscriber(tvProgress, progressBar);

        View btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(v -> {
            // The subscriber is unregistered here before hiden runs, so hiden's isRegistered check
            // then skips a second unregister.
            EventBus.getDefault().unregister(progressSubscriber);
            Downloader.getInstance().onDownloaderProgressDialogClose(event.getModel());
            hiden();
        });

        EventBus.getDefault().register(progressSubscriber);
    }


    /**
     * Shared by the close button and the finishing-status path. The isRegistered guard means it
     * does not matter which path unregistered first.
     */
    private void hiden() {
        if (EventBus.getDefault().isRegistered(progressSubscriber)) {
            EventBus.getDefault().unregister(progressSubscriber);
        }
        dismiss();
    }

    private EventSubscriber getProgressSubscriber(TextView tvProgress, ProgressBar progressBar) {
        return new EventSubscriber<DownloadModel>() {
            @Override
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void processEvent(DownloadModel model) {
                // 2: 下载中；5、3、4: 下载结束，关闭弹窗
                if (model.status == 2) {
                    // The progress value is shown as a percentage, for example 42 becomes "42%",
                    // and the same number is set on the bar.
                    tvProgress.setText(model.progress + "%");
                    progressBar.setProgress(model.progress);
                } else if (model.status == 5
                        || model.status == 3
                        || model.status == 4) {
                    // For the finishing statuses, the base EventSubscriber handling runs before
                    // the dialog closes. Statuses other than 2, 3, 4 and 5 are ignored.
                    super.processEvent(model);
                    hiden();
                }
            }
        };
    }
}
