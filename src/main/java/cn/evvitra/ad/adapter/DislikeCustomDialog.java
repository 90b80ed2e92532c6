/*
 * Shows the ad SDK's dislike feedback reasons in a custom dialog and hands the chosen reason to a
 * listener. The constructor flattens nested reasons into one list of leaf words; WordAdapter shows
 * each one as a centred text row in the list view found in onCreate. Tapping a row closes the
 * dialog first and then passes the tapped word to the WordSelectListener. The listener is read at
 * click time, so setListener can be called any time before the user taps.
 */
package cn.evvitra.ad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evvitra.ad.R;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建自定义反馈对话框
 */
public class DislikeCustomDialog extends TTDislikeDialogAbstract {

    private WordSelectListener listener;
    /**
     * Leaf reasons only, built once in the constructor; WordAdapter reads this list for its count,
     * its items and its row text.
     */
    final List<FilterWord> filterWords;

    /**
     * @param context context
     */
    public DislikeCustomDialog(@NonNull Context context, List<FilterWord> words) {
        super(context);
        // Flattening happens before onCreate runs, so the adapter only ever sees selectable leaf
        // words and never a parent group.
        filterWords = flattenWords(words);
    }

    /**
     * 设置选择监听
     *
     * @param listener listener
     */
    public void setListener(WordSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 处理一下关闭原因
     */
    private List<FilterWord> flattenWords(List<FilterWord> rawWords) {
        // The method recurses: a word with second options adds its options' leaves instead of
        // itself, so [A, B{B1, B2}] becomes [A, B1, B2]. A null input gives an empty list, never
        // null.
        List<FilterWord> flattenWords = new ArrayList<>();
        if (rawWords != null) {
            for (FilterWord word : rawWords) {
                if (word.hasSecondOptions()) {
                    flattenWords.addAll(flattenWords(word.getOptions()));
                } else {
                    flattenWords.add(word);
                }
            }
        }

        return flattenWords;
    }

    /**
     * 弹窗显示后的回调
     *
     * @param savedInstanceState saved
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_evvitra_dislike_custom);
        listView.setAdapter(new WordAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener is checked, so it closes on any tap
                // even when no listener is set.
                dismiss();
                if (listener != null) {
                    FilterWord word;
                    // If the item lookup or the cast throws, the listener is still called, with
                    // null, so implementations must accept a null word.
                    try {
                        word = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable throwable) {
                        word = null;
                    }
                    listener.onWordSelected(word);
                }
            }
        });

    }

    /**
     * 返回弹窗的布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.evvitra_dislike_custom;
    }

    /**
     * ListView的ID列表
     */
    @Override
    public int[] getTTDislikeListViewIds() {
        // This must be the same list ID that onCreate looks up, and it must exist in the layout
        // returned by getLayoutId.
        return new int[]{R.id.lv_evvitra_dislike_custom};
    }

    /**
     * 不指定布局参数
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }


    /**
     * ListView对应的Adapter
     */
    class WordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row ID; this stays consistent because filterWords is
            // final and is filled only once.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            // Each row is a new TextView showing the word's name; the padding of 40 on every side
            // is given in pixels.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }

    /**
     * 选择监听
     */
    public interface WordSelectListener {
        /**
         * filterWord is null when the tapped item could not be read from the adapter.
         */
        void onWordSelected(FilterWord filterWord);
    }
}
