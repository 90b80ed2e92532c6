/*
 * Adapter for a list of names with checkboxes. Checked state is kept in a map from position to
 * Boolean rather than on the SortModel items. The map starts with every position set to false.
 * Checkbox changes write into the map and are forwarded to OnCheckboxItemClickListener. updateList
 * carries each item's checked state across to its new position. getSectionForPosition and
 * getPositionForSection map between list positions and first letters so that an alphabet index can
 * jump to a letter.
 */
package com.dalsalia.protostar.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.SortModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder>{
    private Context mContext;
    private List<SortModel> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    // 用来存放CheckBox的选中状况，key为int（position）  value为Boolean（是否选中）
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Boolean> map = new HashMap<>();

    public SortAdapter(Context mContext, List<SortModel> mData) {
        mInflater = LayoutInflater.from(mContext);
        this.mData = mData;
        this.mContext = mContext;
        // initMap runs only here. updateList rebuilds the map for each new list it is given.
        initMap();
    }

    // 初始化map集合
    private void initMap() {
        // Creates one false entry for each position, so onBindViewHolder's map.get(position) has a
        // value to unbox.
        for (int i = 0; i < mData.size(); i++) {
            map.put(i, false);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        CheckBox smsCx;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_name, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.tvName = view.findViewById(R.id.tvName);
        holder.smsCx = view.findViewById(R.id.sms_cx);
        return holder;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The row click listener is attached only if one was registered before binding; rows bound
        // earlier keep whatever listener they had.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });

        }
        holder.tvName.setText(mData.get(position).getName());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, mData.get(position).getName(), Toast.LENGTH_SHORT).show();
            }
        });
        // The listener is set before setChecked, so a recycled row's earlier listener cannot write
        // into another position. The setChecked below only fires a callback if the state actually
        // changes, and it stores the same value again.
        holder.smsCx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                map.put(position, isChecked);
                OnCheckboxItemClickListener.onCheckboxItemClick(position,isChecked);
            }
        });
        holder.smsCx.setChecked(map.get(position));
    }


    @Override
    public int getItemCount() {
        return this.mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }



    /**
     * 更新列表
     */
    public void updateList(List<SortModel> list) {
        // Checked state follows the item, not the index: each new item is looked up in the old
        // list with indexOf, which relies on SortModel equality. For example, with old [A, B, C]
        // where B is checked and new [B, D], the new map is {0: true, 1: false}.
        Map<Integer, Boolean> newMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            int old = mData.indexOf(list.get(i));
            newMap.put(i, old >= 0 && Boolean.TRUE.equals(map.get(old)));
        }
        map.clear();
        map.putAll(newMap);
        // mData is replaced only after the new map is built, because the lookups need the old
        // list.
        this.mData = list;
        notifyDataSetChanged();
    }

    /**
     * 获取列表指定position对应的数据
     */
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * 以字母排序时，根据position获取对应的section
     */
    public int getSectionForPosition(int position) {
        // Returns the raw first character of letters as an int, without changing its case.
        return mData.get(position).getLetters().charAt(0);
    }

    /**
     * 以字母排序时，根据section获取第一次出现该section的位置
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getLetters();
            // Uppercases the first letter before comparing, so the section must be an uppercase
            // code such as 65 for 'A'. If no item matches, the result is -1.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }
    private OnCheckboxItemClickListener  OnCheckboxItemClickListener ;
    public interface OnCheckboxItemClickListener {

        void onCheckboxItemClick(int position, boolean isChecked);
    }

    public void setOnCheckboxItemClickListener(OnCheckboxItemClickListener  OnCheckboxItemClickListener) {
        this.OnCheckboxItemClickListener = OnCheckboxItemClickListener;
    }

    /**
     * Returns the live map, not a copy: changes made by the caller affect what onBindViewHolder
     * shows.
     */
    public Map<Integer, Boolean> getMap() {
        return map;
    }

}
