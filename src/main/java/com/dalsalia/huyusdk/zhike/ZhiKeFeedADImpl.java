/*
 * Wraps one ZhiKe entry as a feed ad that can also be shown as a splash. The getters read title,
 * text and picture URL straight from the entry, and setExtra adds the entry's ids to the extra
 * map. showSplashAD inflates the splash layout into the given container and, when skipping is
 * allowed, runs a one-second countdown on the main-thread handler. render reports the exposure and
 * makes the container clickable. The countdown value is a field, so the runnable and this instance
 * share it.
 */
package com.dalsalia.huyusdk.zhike;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalia.huyusdk.R;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.feed.IFeedAD;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.bean.ZhiKe;
import com.dalsalia.huyusdk.core.stat.WebViewHolder;
import com.dalsalia.huyusdk.utils.PicassoUtils;

import java.util.Map;

public class ZhiKeFeedADImpl extends BaseAD implements IFeedAD {

    private ZhiKe zhiKe;
    /**
     * Remaining countdown in milliseconds; copied from the duration given to showSplashAD and
     * lowered by 1000 on each tick.
     */
    long tickDuration;
    /**
     * Bound to the main looper so the countdown runnable updates the views on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    public ZhiKeFeedADImpl(ZhiKe zhiKe) {
        this.zhiKe = zhiKe;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {

    }

    @Override
    public int getImageMode() {
        return 0;
    }

    @Override
    public String getTitle() {
        return zhiKe.title;
    }

    @Override
    public String getDescription() {
        return zhiKe.desc;
    }

    @Override
    public String getImageUrl() {
        return zhiKe.getPicUrl(1, 1);
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void setExtra(Map<String, Object> extra) {
        super.setExtra(extra);
        // These puts come after super.setExtra, so the ad id, agent id, c1 and c2 are added to
        // whatever map the base class holds at that point.
        getExtra().put("adid", zhiKe.id);
        getExtra().put("agent_id", zhiKe.agentId);
        getExtra().put("c1", zhiKe.c1);
        getExtra().put("c2", zhiKe.c2);
    }

    @Override
    public View getAdView(boolean isLargePic, boolean isVideoAD) {
        return null;
    }

    @Override
    public String getSource() {
        return "zhike";
    }

    @Override
    public void showSplashAD(final Activity context,
                             final ViewGroup splashContainer,
                             final SplashADListenerWithAD splashADListener,
                             boolean support_skip,
                             long duration) {
        this.tickDuration = duration;
        final FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.hys_layout_splash, null);
        final ImageView splashADView = (ImageView) frameLayout.findViewById(R.id.hys_iv_splash);
        final TextView tickView = (TextView) frameLayout.findViewById(R.id.hys_tv_tick);
        final ImageView close = (ImageView) frameLayout.findViewById(R.id.hys_iv_close);
        final LinearLayout skipLayout = (LinearLayout) frameLayout.findViewById(R.id.hys_jump_layout);
        // With skipping, the skip button shows and close is hidden; without it, only close shows
        // and no countdown is started (see the post at the end).
        if (support_skip) {
            skipLayout.setVisibility(View.VISIBLE);
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
            skipLayout.setVisibility(View.GONE);
        }
        // Counts down once per second and dismisses when the time is up
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.d("alexlee_run", "update");
                // Example: with a duration of 5000 the text reads 5s, 4s, 3s, 2s, 1s, 0s over six
                // runs one second apart, and onADDismissed fires on the run where tickDuration is
                // 0.
                tickView.setText(tickDuration / 1000 + "s");
                if (splashADListener != null) {
                    splashADListener.onADTick(tickDuration);
                }
                if (tickDuration > 0) {
                    tickDuration -= 1000;
                    mHandler.postDelayed(this, 1000);
                } else if (splashADListener != null) {
                    splashADListener.onADDismissed();
                }
            }
        };
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending tick stops the timer, so it cannot report onADDismissed a
                // second time after the skip.
                mHandler.removeCallbacks(runnable);
                Log.d("alexlee_run", "remove");
                if (splashADListener != null) {
                    splashADListener.onADDismissed();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashADListener != null) {
                    splashADListener.onADDismissed();
                }
            }
        });
        PicassoUtils.load(getImageUrl()).into(splashADView);
        // The layout was inflated with no parent, so adding it here is what puts it on screen.
        splashContainer.addView(frameLayout);
        if (support_skip) {
            mHandler.post(runnable);
        }
    }

    @Override
    public void render(ViewGroup container, SplashADListenerWithAD splashADListener) {
        // Exposure is reported before onADPresent, and only then is the click handler attached.
        zhiKe.onExposured(container);
        if (splashADListener != null) {
            splashADListener.onADPresent(this);
            LogUtil.d(null, "展示腾讯开屏广告 " + this);
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(zhiKe.openUrl)) {
                    // The open URL is stored under this ad before onClicked and the listener run;
                    // an empty URL stores nothing.
                    WebViewHolder.sHolder.put(ZhiKeFeedADImpl.this, zhiKe.openUrl);
                }
                zhiKe.onClicked(container);
                if (splashADListener != null) {
                    splashADListener.onADClicked(ZhiKeFeedADImpl.this);
                }
            }
        });
    }

    @Override
    public Object getAdData() {
        return null;
    }
}
