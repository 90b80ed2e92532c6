/*
 * Displays phone contacts with checkboxes and keeps each contact's selection in its own isChecked
 * field. mDataList is the same list passed to the BaseQuickAdapter superclass, so selection
 * changes and counts read the shared objects. Check changes from rows and from batchSelected
 * report the new total through OnSelectedChangedListener.
 */
package com.dalsalia.protostar.common.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.PhoneContact;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhoneContactsAdapter extends BaseQuickAdapter<PhoneContact, BaseViewHolder> {

  /**
   * batchSelected touches at most this many contacts, always from the top of the list.
   */
  public static final int BATCH_COUNT = 50;

  public PhoneContactsAdapter(int layoutResId, @Nullable List<PhoneContact> data,
      OnSelectedChangedListener onSelectedChangedListener) {
    super(layoutResId, data);
    this.mDataList = data;
    this.onSelectedChangedListener = onSelectedChangedListener;
  }

  List<PhoneContact> mDataList;
  OnSelectedChangedListener onSelectedChangedListener;

  @Override
  protected void convert(BaseViewHolder helper, PhoneContact item) {
    helper.setText(R.id.tv_name, item.name);
    helper.setText(R.id.tv_number, item.number);
    CheckBox cbSelect = helper.getView(R.id.cb_select);
    // The listener is replaced before setChecked is called. Without that order, a recycled row's
    // old listener would write the new item's state into the previous contact.
    cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        item.isChecked = isChecked;
        if (onSelectedChangedListener != null) {
          // The count is recomputed over the whole list on every toggle rather than kept as a
          // running total.
          onSelectedChangedListener.onSelectedChanged(getSeletedCount());
        }
      }
    });
    cbSelect.setChecked(item.isChecked);
  }


  private int getSeletedCount() {
    int count = 0;
    for (PhoneContact contact : mDataList) {
      if (contact.isChecked) {
        count++;
      }
    }
    return count;
  }

  /**
   * Returns the list indices of checked contacts; the set is empty when nothing is checked.
   */
  public Set<Integer> getSelectedIndexes() {
    Set<Integer> set = new HashSet<>();
    for (int i = 0; i < getItemCount(); i++) {
       if(mDataList.get(i).isChecked){
         set.add(i);
       }
    }
    return set;
  }

  public void batchSelected(boolean isCHeck) {
    // The loop is capped at BATCH_COUNT: with 120 contacts only indices 0–49 change, and with 30
    // contacts all 30 change.
    int count =  getItemCount() > BATCH_COUNT ? BATCH_COUNT : getItemCount();
    for (int i = 0; i < count; i++) {
      if(mDataList.get(i)!= null){
        mDataList.get(i).isChecked = isCHeck;
      }
    }
    if (onSelectedChangedListener != null) {
      onSelectedChangedListener.onSelectedChanged(getSeletedCount());
    }
    notifyDataSetChanged();
  }

  /**
   * Unlike batchSelected, this covers every row and does not report the new count to the listener.
   */
  public void allCheckBoxOperation(boolean check) {
    for (int i = 0; i < getItemCount(); i++) {
      mDataList.get(i).isChecked = check;
    }
    notifyDataSetChanged();
  }

  /**
   * section is a character code, such as 66 for 'B'. The method returns the first index whose
   * firstLetter starts with that letter after uppercasing, or -1 when none does.
   */
  public int getPositionForSection(int section) {
    for (int i = 0; i < getItemCount(); i++) {
      String sortStr = mData.get(i).firstLetter;
      char firstChar = sortStr.toUpperCase().charAt(0);
      if (firstChar == section) {
        return i;
      }
    }

    return -1;
  }

  public interface OnSelectedChangedListener {

    void onSelectedChanged(int selectedCount);
  }
}
