/*
 * Shows a paged news feed for one category in a RecyclerView, and loads it the first time the
 * fragment's view exists and the fragment is visible to the user. newInstance stores the category
 * and media keys as arguments. initView reads those keys, wires the pull-to-refresh, scroll and
 * retry listeners, and starts the first load. loadData requests a page through HttpUtil; on
 * success it creates the NewsAdapter, or adds the new items to the top or bottom of it.
 * refreshPage counts down for pulls and nextPage counts up for scroll-to-end loads, and the retry
 * button goes through ADRefreshHandler, which holds the fragment only weakly.
 */
package cn.evvitra.ad.news;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evvitra.ad.R;
import cn.evvitra.ad.data.network.model.EvvitraNewsList;
import cn.evvitra.ad.data.network.util.HttpUtil;
import cn.evvitra.ad.data.network.util.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewsFragment extends Fragment {
    public final String logTag = "EvvitraNewsFragment";
    /**
     * Message code that ADRefreshHandler checks in handleMessage; the retry button sends it to
     * start a refresh.
     */
    private static int loadMessageId = 1;
    private ADRefreshHandler handler;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    protected EvvitraLoadingProgressDialog loadingDialog;
    private NewsAdapter adapter;
    private LinearLayout noWifiRetryLayout, noWifiLayout;
    private EvvitraLoadingView loadingView;
    private TextView retryText;
    private TextView noWifiText;
    private RelativeLayout retryLayout;
    String category = "";
    /**
     * Updated on every scroll event and read when scrolling stops, to decide whether the end of
     * the list has been reached.
     */
    private int lastVisiblePosition = 0;
    /**
     * While true, onActivityCreated leaves the first load to tryLoad's visibility check instead of
     * calling initView directly.
     */
    private boolean pendingInitialLoad = true;
    /**
     * Page sent for pull-to-refresh requests: it starts at -1 and drops by one after each
     * non-empty refresh, so the first pull asks for -1 and the next for -2. While it is still -1,
     * onFailure knows no refresh has succeeded yet.
     */
    private int refreshPage = -1;
    /**
     * Page sent for scroll-to-end loads; it goes 1, 2, 3 and moves up only after a non-empty
     * result.
     */
    private int nextPage = 1;

    protected FragmentManager fragmentManager;
    private SwipeRefreshLayout refreshLayout;
    /**
     * userVisible and viewCreated must both be true before tryLoad runs initView, and both are
     * cleared after it runs.
     */
    private boolean userVisible;
    private boolean viewCreated;
    private String media, subMedia;
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        fragmentManager = getActivity().getSupportFragmentManager();
        loadingDialog = EvvitraLoadingProgressDialog.create(activity);
        // Cancelling the dialog only dismisses it, and touches outside it are ignored.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.evvitra_fragment_news, null);
        // Marks the view as ready, so a later visibility change or onActivityCreated can start the
        // first load.
        viewCreated = true;
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_discovery_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_discovery);
        noNewsLayout = (LinearLayout) view.findViewById(R.id.ll_show_no_news);
        noWifiRetryLayout = (LinearLayout) view.findViewById(R.id.ll_show_no_wifi_retry);
        noWifiLayout = (LinearLayout) view.findViewById(R.id.ll_show_no_wifi);
        loadingView = (EvvitraLoadingView) view.findViewById(R.id.ld_show_loading);
        retryText = (TextView) view.findViewById(R.id.tv_try_again);
        noWifiText = (TextView) view.findViewById(R.id.tv_no_wifi);
        retryLayout = (RelativeLayout) view.findViewById(R.id.rv_fragment_retry);
        return view;
    }

    private LinearLayout noNewsLayout;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If this arrives before the view exists, tryLoad does nothing yet and userVisible stays
        // true, so the tryLoad in onActivityCreated performs the load.
        if (getUserVisibleHint()) {//相当于Fragment的onResume
            userVisible = true;
            tryLoad();
        } else {//相当于Fragment的onPause
            userVisible = false;
        }
    }

    // 视图已创建且对用户可见时才加载一次
    private void tryLoad() {
        // Clearing both flags stops later visibility changes from reloading; only a new
        // onCreateView sets viewCreated again and allows another load.
        if (viewCreated && userVisible) {

            initView();
            viewCreated = false;
            userVisible = false;
        }
    }

    /**
     * Arguments are kept by the framework when it re-creates the fragment, which is why initView
     * reads the keys from them.
     */
    public static NewsFragment newInstance(String category, String media, String subMedia) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, category);
        args.putString(ARG_MEDIA, media);
        args.putString(ARG_SUBMEDIA, subMedia);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_CATEGORY = "evvitra_category";
    private static final String ARG_MEDIA = "evvitra_media";
    private static final String ARG_SUBMEDIA = "evvitra_submedia";

    /**
     * The framework re-creates fragments through this public no-argument constructor; such
     * instances still need the arguments set by newInstance.
     */
    public NewsFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (pendingInitialLoad) {
            tryLoad();
        } else {
            initView();
        }
    }

    private void initView() {
        // Expects the arguments from newInstance; a fragment built another way has no bundle to
        // read here.
        Bundle bundle = getArguments();
        category = bundle.getString(ARG_CATEGORY);
        media = bundle.getString(ARG_MEDIA);
        subMedia = bundle.getString(ARG_SUBMEDIA);
        handler = new ADRefreshHandler(this);
        // Skips all view setup and the first load once the fragment is detached, because
        // getResources needs an activity.
        if (isAdded()) {
            refreshLayout.setColorSchemeResources(R.color.evvitra_indicator_color);
            refreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.evvitra_news_indicator_color_back));
            // The spinner travels from the evvitra_swiplayout_height offset to an end point of
            // 10dp converted to pixels, for example 20px on a display with density 2.0.
            refreshLayout.setProgressViewOffset(false, (int) getResources().getDimension(R.dimen.evvitra_swiplayout_height),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData(true);
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // No adapter means the first page has not arrived yet, so there is nothing to
                    // extend.
                    if (adapter == null) {
                        return;
                    }
                    // Loads more only when scrolling has stopped, the final item is in view and no
                    // load-more is running. With 20 items, last visible position 19 gives 19 + 1
                    // == 20 and starts the next page.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && !adapter.isLoadingMore()) {
                        adapter.showLoadingMore();
                        loadData(false);
                    }
                }
            });
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Reattaches an adapter kept in the field from an earlier view, so items already
            // loaded reappear when the view is rebuilt.
            if (adapter != null) {
                recyclerView.setAdapter(adapter);
            }

            retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (noWifiLayout != null && loadingView != null) {
                        noWifiLayout.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    retryText.setVisibility(View.INVISIBLE);
                    // Points the handler back at this fragment before posting, so handleMessage
                    // finds a live target and calls loadData(true) from the handler's queue.
                    handler.setFragment(NewsFragment.this);
                    handler.sendEmptyMessage(loadMessageId);
                }
            });
            loadData(true);
        }
    }

    private void loadData(final boolean refresh) {
        if (refreshLayout != null) {
            // Shows the spinner only for refreshes; load-more shows the adapter's footer instead,
            // through showLoadingMore in the scroll listener.
            refreshLayout.setRefreshing(refresh);
        }
        Log.i(logTag, "intiLoadData     category():" + category + "++++refreshPage+" + (refresh ? refreshPage : nextPage));
        // refresh picks refreshPage, otherwise nextPage; the counters change only when the
        // callback reports data.
        HttpUtil.loadNewsList(activity, media, subMedia, category, refresh ? refreshPage : nextPage, new ResultCallback<List<EvvitraNewsList>>() {
            @Override
            public void onSuccess(List<EvvitraNewsList> response) {
                // Any response, even a null or empty one, stops the spinner and hides the retry
                // and loading views.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (noWifiRetryLayout != null && loadingView != null) {
                    noWifiRetryLayout.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                }
                if (response == null) {
                    return;
                }
                if (response.size() > 0) {
                    // A refresh steps refreshPage down and puts the new items above the current
                    // ones; the first batch of either kind creates and attaches the adapter.
                    if (refresh) {
                        refreshPage--;
                        if (adapter == null) {
                            adapter = new NewsAdapter(activity, response);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.addDataToTop(response);
                        }
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    } else {
                        // Load-more steps nextPage up and appends the new items below the current
                        // list.
                        nextPage++;
                        if (adapter == null) {
                            adapter = new NewsAdapter(activity, response);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.addData(response);
                        }
                    }
                } else {
                    // An empty page marks the list as having no more items; if there is no adapter
                    // yet, nothing is shown.
                    if (adapter != null)
                        adapter.showNoMore();
                }
            }

            @Override
            public void onFailure(int i, String msg) {
                // A failed refresh while refreshPage is still -1 means nothing has loaded yet, so
                // the full-screen no-network view and retry button appear. After an earlier
                // successful refresh, only a toast is shown and the list stays.
                if (refresh) {
                    if (refreshPage == -1) {
                        noWifiRetryLayout.setVisibility(View.VISIBLE);
                        noWifiLayout.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        retryText.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(activity, "网络错误，请检查网络连接！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A failed load-more tells the adapter to show its failure footer.
                    if (adapter != null)
                        adapter.showLoadFailed();
                }
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Declared static so it holds no implicit reference to the fragment; the WeakReference lets
     * the fragment be collected while messages are still queued.
     */
    public static class ADRefreshHandler extends Handler {

        private WeakReference<NewsFragment> fragmentRef;

        public ADRefreshHandler(NewsFragment f) {
            this.fragmentRef = new WeakReference<>(f);
        }


        @Override
        public void handleMessage(Message message) {
            if (fragmentRef == null) return;
            NewsFragment adf = fragmentRef.get();
            // The fragment may already have been collected, in which case the message is dropped.
            if (adf == null) return;
            // Only the retry message is handled: it shows the loading view and asks for a refresh.
            if (loadMessageId == message.what) {
                adf.loadingView.setVisibility(View.VISIBLE);
                adf.loadData(true);
            }
        }

        /**
         * Replaces the weak target; the retry button calls this before each send.
         */
        public void setFragment(NewsFragment adf) {
            fragmentRef = new WeakReference<>(adf);
        }
    }
}
