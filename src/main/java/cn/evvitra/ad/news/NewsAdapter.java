package cn.evvitra.ad.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evvitra.ad.data.network.model.EvvitraNewsList;

import java.util.ArrayList;
import java.util.List;

/**
 * News rows (their titles) followed by one footer row that shows the load-more state. Tapping a row
 * opens EvvitraNewsDetailActivity on the item's link.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private static final int FOOTER_NONE = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_NO_MORE = 2;
    private static final int FOOTER_FAILED = 3;

    private final Activity activity;
    private final List<EvvitraNewsList> items = new ArrayList<>();
    private int footerState = FOOTER_NONE;

    public NewsAdapter(Activity activity, List<EvvitraNewsList> items) {
        this.activity = activity;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void addData(List<EvvitraNewsList> more) {
        items.addAll(more);
        footerState = FOOTER_NONE;
        notifyDataSetChanged();
    }

    public void addDataToTop(List<EvvitraNewsList> newer) {
        items.addAll(0, newer);
        notifyDataSetChanged();
    }

    public boolean isLoadingMore() {
        return footerState == FOOTER_LOADING;
    }

    public void showLoadingMore() {
        setFooterState(FOOTER_LOADING);
    }

    public void showNoMore() {
        setFooterState(FOOTER_NO_MORE);
    }

    public void showLoadFailed() {
        setFooterState(FOOTER_FAILED);
    }

    private void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(items.size());
    }

    /**
     * The news items plus the footer.
     */
    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                activity.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        if (viewType == TYPE_FOOTER) {
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        return new TextHolder(textView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = ((TextHolder) holder).textView;
        if (getItemViewType(position) == TYPE_FOOTER) {
            textView.setText(footerText());
            textView.setOnClickListener(null);
            return;
        }
        final EvvitraNewsList item = items.get(position);
        textView.setText(item.getTitle());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, EvvitraNewsDetailActivity.class)
                        .putExtra("data", item.getUrl()));
            }
        });
    }

    private String footerText() {
        switch (footerState) {
            case FOOTER_LOADING:
                return "正在加载...";
            case FOOTER_NO_MORE:
                return "没有更多了";
            case FOOTER_FAILED:
                return "加载失败";
            default:
                return "";
        }
    }

    private static class TextHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TextHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
