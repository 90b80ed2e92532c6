/*
 * Shows a carousel of banner ads. The factory stores a page count in the arguments. Once the view
 * exists, the fragment reads that count, builds a list with that many placeholder objects and
 * gives it to the ConvenientBanner as its page data. Each page inflates a frame, and when the
 * banner binds that page it asks the ad SDK to load a banner ad into the frame, logging display
 * and click events. Auto-rotation and indicator dots are turned on only when there is more than
 * one page.
 */
package com.dalsalia.protostar.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.dalsalia.huyusdk.base.banner.BannerListener;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.L;
import com.dalsalia.sdk.AdverSDK;

import java.util.ArrayList;
import java.util.List;

public class BannerAdFg extends Fragment {

    private static final String TAG = "BannerAdFg";

    /**
     * Bundle key under which newInstance stores the page count; initArguments reads it back with
     * the same key.
     */
    private static final String ARGUMENTS_KEY_BANNER_ITEM_COUNT = "BundleKey_BannerItemCount";
    private int mArguments_BannerItemCount = 0;

    /**
     * Time in milliseconds each page stays before auto-advancing, so 5000 means 5 seconds; it is
     * passed to startTurning.
     */
    private static final long BANNER_ITEM_DURATION = 5000;

    /**
     * The count goes into the arguments Bundle rather than a field, so it is kept when the system
     * recreates the fragment.
     */
    public static BannerAdFg newInstance(int bannerItemCount) {
        BannerAdFg fragment = new BannerAdFg();
        Bundle args = new Bundle();
        args.putInt(BannerAdFg.ARGUMENTS_KEY_BANNER_ITEM_COUNT,bannerItemCount);
        fragment.setArguments(args);
        return fragment;
    }

    private ConvenientBanner banner;

    private List<Object> mDataList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bannerad, container, false);
    }

    /**
     * The order matters: initBanner needs both the list built by initArguments and the banner view
     * found by initViews.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 初始化获取参数
        initArguments();
        // 初始化View
        initViews(view);
        // 初始化Banner控件
        initBanner();
    }

    private void initArguments() {
        if(getArguments() != null){
            // The default of 3 applies only when the key is absent; a stored 0 or negative count
            // gives an empty list. The entries are bare Objects that carry no content and only set
            // how many pages the banner has.
            mArguments_BannerItemCount = getArguments().getInt(ARGUMENTS_KEY_BANNER_ITEM_COUNT,3);
            mDataList = new ArrayList<>();
            for (int i = 0; i < mArguments_BannerItemCount; i++) {
                mDataList.add(new Object());
            }
        }
    }

    private void initViews(View view) {
        banner = (ConvenientBanner) view.findViewById(R.id.banner);
    }

    private void initBanner() {
        banner.setPageIndicator(new int[]{R.drawable.ic_my_indicator_focused, R.drawable.ic_my_indicator}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

        // The page indicator container inside the banner is looked up and its existing layout
        // params are edited in place, so that container must sit in a RelativeLayout.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) banner.findViewById(R.id.loPageTurningPoint).getLayoutParams();
        p.bottomMargin = MyApp.mContext.getResources().getDimensionPixelSize(R.dimen.dp_3);
        p.rightMargin = MyApp.mContext.getResources().getDimensionPixelSize(R.dimen.dp_20);
        // Turning is stopped and the position reset to the first page before the pages are set;
        // startBannerTurnning restarts it only when there are several pages.
        banner.stopTurning();

        banner.setcurrentitem(0);
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new com.bigkoo.convenientbanner.holder.Holder<Object>() {

                    private FrameLayout fl_banner_ad;
                    @Override
                    public View createView(Context context) {
                        View view = LayoutInflater.from(context).inflate(R.layout.item_banner,null);
                        fl_banner_ad = (FrameLayout) view.findViewById(R.id.fl_banner_ad);
                        return view;
                    }

                    @Override
                    public void UpdateUI(Context context, int position, Object data) {
                        // The context is cast to Activity, so the banner must run with an Activity
                        // context. A new SDK instance is made on each bind, so every time a page
                        // is bound a fresh ad request fills its frame.
                        AdverSDK adverSDK = new AdverSDK((Activity) context);
                        adverSDK.getBannerAd(fl_banner_ad, new BannerListener() {
                            @Override
                            public void onADDismissed() {
                                L.d(TAG, "onADDismissed");
                            }

                            @Override
                            public void onNoAD(ADError adError) {
                                L.d(TAG, "onNoAD");
                            }

                            @Override
                            public void onADPresent() {
                                L.d(TAG, "onADPresent");
                                // Records an analytics event each time an ad is shown; the click
                                // handler records another with a different tag.
                                AppUtil.dataLog("4UO221R6OC QZLHZIYBJX ZWZ174ZJED");
                            }

                            @Override
                            public void onADClicked() {
                                L.d(TAG, "onADClicked");
                                AppUtil.dataLog("4UO221R6OC QZLHZIYBJX ZNZT1FFP2Y");
                            }
                        });
                    }
                };
            }
        },mDataList);

        startBannerTurnning(mDataList.size());
    }

    /**
     * Example: with 3 pages the banner loops, advances every 5 s and shows dots; with 1 or 0 pages
     * looping and dots are off, and turning stays stopped.
     */
    private void startBannerTurnning(int datasize) {
        if(datasize>1){
            banner.startTurning(BANNER_ITEM_DURATION);
            banner.setCanLoop(true);
            banner.setPointViewVisible(true);
        }else{
            banner.setCanLoop(false);
            banner.setPointViewVisible(false);
        }
    }

}
