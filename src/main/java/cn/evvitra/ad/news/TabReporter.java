package cn.evvitra.ad.news;

import android.content.Context;
import android.support.design.widget.TabLayout;

import cn.evvitra.ad.utils.AppUtil2;

/**
 * Reports a news tab being selected or unselected. The statistics it fed belong to the ad
 * service, which is not part of this build; the event is logged (in SDK debug mode).
 */
public class TabReporter {

    public static void report(Context context, String pageId, TabLayout.Tab tab, boolean selected, int position) {
        AppUtil2.logLong("EvvitraTabReporter", "page " + pageId + " tab " + position + " \""
                + (tab == null ? "" : tab.getText()) + "\" " + (selected ? "selected" : "unselected"));
    }
}
