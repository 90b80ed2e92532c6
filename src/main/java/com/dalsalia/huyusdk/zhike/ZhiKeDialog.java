/*
 * A title-less dialog that shows one ad picture with a close button. The constructor taking a
 * ZhiKe sets the layout, looks up the close, picture and root views, and starts loading the
 * picture. The getters expose those views so the caller can attach its own click handlers.
 */
package com.dalsalia.huyusdk.zhike;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalsalia.huyusdk.R;
import com.dalsalia.huyusdk.bean.ZhiKe;
import com.dalsalia.huyusdk.utils.PicassoUtils;

public class ZhiKeDialog extends Dialog {

    private ImageView close;
    private ImageView picture;
    private FrameLayout root;

    public ZhiKeDialog(@NonNull Context context, ZhiKe zhiKe) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hys_dialog);
        // Only the close button or a cancel can end it; touches outside the window are ignored.
        setCanceledOnTouchOutside(false);

        close = findViewById(R.id.hys_close);
        picture = findViewById(R.id.hys_image);
        root = findViewById(R.id.hys_root);

        PicassoUtils.load(zhiKe.getPicUrl(1, 3)).into(picture);
    }

    /**
     * This constructor sets no content view, so getClose, getPicture and getRoot return null on a
     * dialog built through it.
     */
    public ZhiKeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ZhiKeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ImageView getClose() {
        return close;
    }

    public ImageView getPicture() {
        return picture;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
