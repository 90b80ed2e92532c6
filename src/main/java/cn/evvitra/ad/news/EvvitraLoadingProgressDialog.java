package cn.evvitra.ad.news;

import android.app.Dialog;
import android.content.Context;

import cn.evvitra.ad.R;

/**
 * Dialog holding only a loading animation.
 */
public class EvvitraLoadingProgressDialog extends Dialog {

    private EvvitraLoadingProgressDialog(Context context) {
        super(context, R.style.Evvitra_Dialog_Style);
    }

    public static EvvitraLoadingProgressDialog create(Context context) {
        EvvitraLoadingProgressDialog dialog = new EvvitraLoadingProgressDialog(context);
        EvvitraLoadingView loadingView = new EvvitraLoadingView(context);
        loadingView.setLoadingRenderer(RendererFactory.create(context, 0));
        dialog.setContentView(loadingView);
        return dialog;
    }
}
