/*
 * Presents content that grows out of an anchor view (aimView) when shown and shrinks back into it
 * when closed. setContentView(int) inflates the content and keeps it as currentView, which show,
 * the resize step and both animations read. Back presses (unless preventKeyBack is set) and every
 * dismiss lead to close. close animates the content toward the anchor and then runs
 * closedCallBack, or dismisses directly when there is no anchor. The anchor stays hidden while the
 * content is out.
 */
package com.dalsalia.protostar.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.SystemUtil;

public class RedPacketDialog extends Dialog {

    private static final String TAG = "RedPacketDialog";
    private View currentView;
    private Context context;
    private View aimView;
    private View aniView;
    /**
     * 返回键是否交给HomeActivity处理，而不是关闭弹框
     */
    private boolean preventKeyBack = false;

    /**
     * When true, show stretches the content to the full display size.
     */
    private boolean isResize;

    /**
     * 弹框关闭动画结束后执行的回调
     */
    private Runnable closedCallBack;

    public RedPacketDialog(Context context, int themeResId, View aimView) {
        this(context, themeResId, aimView, false);
    }

    public RedPacketDialog(Context context, int themeResId, View aimView, boolean resize) {
        super(context, themeResId);
        this.context = context;
        this.aimView = aimView;
        this.isResize = resize;
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        // Cancelling by back or by an outside touch is turned off, so the key listener below alone
        // decides what back does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setOnKeyListener(new OnKeyListener() {
                             @Override
                             public boolean onKey(DialogInterface dialog, int keyCode,
                                                  KeyEvent event) {
                                 // Only the first down event of a back press is consumed; repeats
                                 // and key-up events return false. With preventKeyBack set, the
                                 // context must be a HomeActivity, since it is cast to one.
                                 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                                         && event.getAction() == KeyEvent.ACTION_DOWN) {
                                     if (preventKeyBack) {
                                         ((HomeActivity) context).onBackPressed();
                                     } else {
                                         close();
                                     }
                                     return true; // 表示事件被消费
                                 } else {
                                     return false;
                                 }
                             }
                         }
        );
        // Any dismiss, including the one from refreshConfig, also triggers close; with no anchor,
        // that calls dismiss once more.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                close();
            }
        });
    }

    @Override
    public void setContentView(@NonNull int resId) {
        // currentView is assigned only here, so using the View overload alone leaves it null for
        // show, setAniView and the animations.
        setContentView(currentView = LayoutInflater.from(context).inflate(resId, null));
    }

    public void show(boolean hasAni) {
        show();

        // For one device brand reported by SystemUtil, the dialog is shown without animation.
        if (SystemUtil.getDeviceBrand() != null &&
                SystemUtil.getDeviceBrand().toLowerCase().equals("meizu")) return;
        if (hasAni && aimView != null) {
            if (aniView == null) aniView = currentView;
            showAnimation(aniView, aimView);
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            return;
        }

        if (isResize) {
            // currentView's layout params are set to the full display size, so a 1080 by 1920
            // display gives the content 1080 by 1920.
            ViewGroup.LayoutParams layoutParams = currentView.getLayoutParams();
            Display d = getWindow().getWindowManager().getDefaultDisplay();
            int dialogWidth = d.getWidth();
            int dialogHeight = d.getHeight();
            layoutParams.height = dialogHeight;
            layoutParams.width = dialogWidth;
            currentView.setLayoutParams(layoutParams);
            currentView.requestLayout();
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setAniView(int aniViewId) {
        // Looks inside currentView, so it must be called after setContentView(int).
        aniView = currentView.findViewById(aniViewId);
    }

    public void close() {
        if (aimView != null) {
            if (aniView == null) aniView = currentView;

            // The animation runs on currentView, and the dialog window stays open unless
            // closedCallBack dismisses it.
            closeAnimation(currentView, aimView, closedCallBack);
        } else {
            dismiss();
        }
    }

    public void refreshConfig() {
        dismiss();
    }

    public void setPreventKeyBack(boolean b) {
        preventKeyBack = b;
    }

    public View getCurrentView() {
        return currentView;
    }

    /**
     * 将dialog的内容同步变化到在哪里点击，到哪里收的效果
     *
     * @param anim 需要被放大的view
     * @param pos  出现的view
     */
    private void showAnimation(View anim, View pos) {

        // Sizes and screen positions are valid only after layout, so the view stays hidden until
        // the posted runnable runs.
        anim.setVisibility(View.INVISIBLE);// 先隐藏，布局完成后再显示并播放动画
        anim.post(new Runnable() {

            @Override
            public void run() {

                anim.setVisibility(View.VISIBLE);
                // The anchor stays hidden while the content is out and is shown again when
                // closeAnimation ends.
                pos.setVisibility(View.INVISIBLE);

                int[] anchorLoc = new int[2];
                int[] ballLoc = new int[2];

                pos.getLocationOnScreen(anchorLoc);
                anim.getLocationOnScreen(ballLoc);
                int sWidth = pos.getWidth();
                int sHeight = pos.getHeight();

                // The scale starts at anchor size divided by content size and pivots at the
                // top-left, so a 100 px anchor and 400 px content start at 0.25.
                Animation scaleAnim = new ScaleAnimation(sWidth / (float) anim.getWidth(), 1.0f,
                        sHeight / (float) anim.getHeight(), 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                        0.0F);
                scaleAnim.setDuration(300);// 动画持续时间
                scaleAnim.setFillAfter(false);// 不停留在最后状态

                // The movement starts offset by the anchor position minus the content position, so
                // anchor x 50 and content x 200 start at -150. Together with the scale, the
                // content first sits exactly over the anchor.
                Animation translate = new TranslateAnimation(
                        anchorLoc[0] - ballLoc[0], 0.0f,
                        anchorLoc[1] - ballLoc[1], 0.0f);
                translate.setDuration(300);
                translate.setFillAfter(false);

                // All three parts run for 300 ms in parallel, and fillAfter false returns the view
                // to its laid-out state afterwards.
                Animation alpha = new AlphaAnimation(0.1f, 1f);
                alpha.setDuration(300);// 动画持续时间
                alpha.setFillAfter(false);// 不停留在最后状态

                AnimationSet set = new AnimationSet(false); // 子动画不共享插值器
                set.addAnimation(scaleAnim);
                set.addAnimation(translate);
                set.addAnimation(alpha);
                set.setFillAfter(false);
                anim.startAnimation(set);
            }
        });

    }

    private void closeAnimation(View anim, View pos, Runnable closeRunnale) {

        int[] anchorLoc = new int[2];
        int[] ballLoc = new int[2];

        pos.getLocationOnScreen(anchorLoc);

        int sWidth = pos.getWidth();
        int sHeight = pos.getHeight();

        anim.getLocationOnScreen(ballLoc);

        // The reverse of showAnimation: the content scales from 1 down to the anchor-to-content
        // ratio while moving onto the anchor and fading to 0.1.
        Animation scaleAnim = new ScaleAnimation(1.0f, sWidth / (float) anim.getWidth(),
                1.0f, sHeight / (float) anim.getHeight(), Animation.RELATIVE_TO_SELF,
                0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        scaleAnim.setDuration(300);// 动画持续时间
        scaleAnim.setFillAfter(false);// 不停留在最后状态

        Animation translate = new TranslateAnimation(0.0f, anchorLoc[0] - ballLoc[0],
                0.0f, anchorLoc[1] - ballLoc[1]);
        translate.setDuration(300);
        translate.setFillAfter(false);

        Animation alpha = new AlphaAnimation(1f, 0.1f);
        alpha.setDuration(300);// 动画持续时间
        alpha.setFillAfter(false);// 不停留在最后状态

        AnimationSet set = new AnimationSet(false); // 子动画不共享插值器
        set.addAnimation(scaleAnim);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        set.setFillAfter(false);
        anim.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation arg0) {

            }

            public void onAnimationRepeat(Animation arg0) {
            }

            // Restores the anchor, then runs the callback if one was set. close passes the
            // callback in when it is called, so set it before closing.
            public void onAnimationEnd(Animation arg0) {
                pos.setVisibility(View.VISIBLE);
                if (closeRunnale != null) {
                    closeRunnale.run();
                }
            }
        });

    }

    /**
     * 设置dialog中弹框关闭时的回调
     *
     * @param closedCallBack runnable回调
     */
    public void setClosedCallBack(Runnable closedCallBack) {
        this.closedCallBack = closedCallBack;
    }
}
