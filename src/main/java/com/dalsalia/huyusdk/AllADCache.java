package com.dalsalia.huyusdk;

import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.interstitial.IInterstitialAD;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.video.IVideoAD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Process-wide store of loaded ads: preloaded videos, interstitials and feed ads by mid, and ads
 * that a waterfall loaded and is about to show, by request key. Expired ads are never handed out.
 */
public class AllADCache {

    private static final AllADCache INSTANCE = new AllADCache();

    private final Map<String, LinkedList<IVideoAD>> mVideoADs = new HashMap<>();
    /**
     * Videos handed out for showing, kept until clearGCVideos so a playing ad stays referenced.
     */
    private final List<IVideoAD> mGCVideos = new ArrayList<>();
    private final Map<String, IInterstitialAD> mInterstitialADs = new HashMap<>();
    private final Map<String, LinkedList<INewsFeedAD>> mNewsFeedADs = new HashMap<>();
    /**
     * Loaded ads waiting to be shown, in load order.
     */
    private final LinkedHashMap<String, IAD> mADs = new LinkedHashMap<>();

    private AllADCache() {
    }

    public static AllADCache getInstance() {
        return INSTANCE;
    }

    /**
     * The ad of a slot to show first.
     */
    public static class Priority {
        public final String requestKey;
        /**
         * Higher goes first: an ad loaded earlier came from a source higher in the waterfall.
         */
        public final int priority;

        Priority(String requestKey, int priority) {
            this.requestKey = requestKey;
            this.priority = priority;
        }
    }

    public synchronized void putVideoAD(String mid, IVideoAD videoAD) {
        if (videoAD == null) {
            return;
        }
        LinkedList<IVideoAD> list = mVideoADs.get(mid);
        if (list == null) {
            list = new LinkedList<>();
            mVideoADs.put(mid, list);
        }
        list.add(videoAD);
    }

    public synchronized boolean hasVideoAD(String mid) {
        return firstValid(mVideoADs.get(mid), false) != null;
    }

    /**
     * Takes the oldest valid video of the mid out of the cache, or null.
     */
    public synchronized IVideoAD getVideoAD(String mid) {
        IVideoAD videoAD = firstValid(mVideoADs.get(mid), true);
        if (videoAD != null) {
            mGCVideos.add(videoAD);
        }
        return videoAD;
    }

    /**
     * Forgets the videos already shown and drops the expired ones still cached.
     */
    public synchronized void clearGCVideos() {
        mGCVideos.clear();
        for (LinkedList<IVideoAD> list : mVideoADs.values()) {
            Iterator<IVideoAD> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isExpired()) {
                    iterator.remove();
                }
            }
        }
    }

    public synchronized void putInterstitialAD(String mid, IInterstitialAD interstitialAD) {
        if (interstitialAD != null) {
            mInterstitialADs.put(mid, interstitialAD);
        }
    }

    public synchronized boolean hasInterstitialAD(String mid) {
        IInterstitialAD ad = mInterstitialADs.get(mid);
        if (ad != null && ad.isExpired()) {
            mInterstitialADs.remove(mid);
            return false;
        }
        return ad != null;
    }

    /**
     * Takes the mid's cached interstitial out of the cache, or null.
     */
    public synchronized IInterstitialAD getInterstitialAD(String mid) {
        IInterstitialAD ad = mInterstitialADs.remove(mid);
        return ad == null || ad.isExpired() ? null : ad;
    }

    public synchronized void putNewsFeedAD(String mid, INewsFeedAD newsFeedAD) {
        if (newsFeedAD == null) {
            return;
        }
        LinkedList<INewsFeedAD> list = mNewsFeedADs.get(mid);
        if (list == null) {
            list = new LinkedList<>();
            mNewsFeedADs.put(mid, list);
        }
        list.add(newsFeedAD);
    }

    public synchronized boolean hasNewsFeedAD(String mid) {
        return firstValid(mNewsFeedADs.get(mid), false) != null;
    }

    /**
     * Takes the oldest valid feed ad of the mid out of the cache, or null.
     */
    public synchronized INewsFeedAD getNewsFeedAD(String mid) {
        return firstValid(mNewsFeedADs.get(mid), true);
    }

    /**
     * Keeps a loaded ad under its request key until it is shown.
     */
    public synchronized void putAD(String requestKey, IAD iad) {
        if (iad != null) {
            mADs.remove(requestKey);
            mADs.put(requestKey, iad);
        }
    }

    /**
     * Takes the ad of the request key out of the store, or null.
     */
    public synchronized IAD removeAD(String requestKey) {
        return mADs.remove(requestKey);
    }

    /**
     * The waiting ad of the mid (its "mk" extra) to show first: the earliest loaded that has not
     * expired. Null when there is none.
     */
    public synchronized Priority getMaxPriorityObj(String mid) {
        int priority = mADs.size();
        for (Map.Entry<String, IAD> entry : mADs.entrySet()) {
            IAD iad = entry.getValue();
            Object mk = iad.getExtra() == null ? null : iad.getExtra().get("mk");
            if (mid != null && mid.equals(String.valueOf(mk)) && !iad.isExpired()) {
                return new Priority(entry.getKey(), priority);
            }
            priority--;
        }
        return null;
    }

    private static <T extends IAD> T firstValid(LinkedList<T> list, boolean remove) {
        if (list == null) {
            return null;
        }
        Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            T ad = iterator.next();
            if (ad.isExpired()) {
                iterator.remove();
                continue;
            }
            if (remove) {
                iterator.remove();
            }
            return ad;
        }
        return null;
    }
}
