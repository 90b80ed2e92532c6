/*
 * Tells DiffUtil how two lists of module items differ, so a list can update only the rows that
 * changed. Two items count as the same row when their keyId matches, with name used instead when
 * keyId is null. Their contents count as equal when the collection flag, name, red-tip fields and
 * value all match. Null lists are treated as empty, and null items are handled in both
 * comparisons.
 */
package com.dalsalia.protostar.util;

import android.support.v7.util.DiffUtil;

import com.dalsalia.protostar.bean.ModuleCfgItem;

import java.util.ArrayList;
import java.util.List;

public class CfgDiffCallBack extends DiffUtil.Callback {

    private List<ModuleCfgItem> mOldDatas;
    private List<ModuleCfgItem> mNewDatas;

    public CfgDiffCallBack(List<ModuleCfgItem> mOldDatas, List<ModuleCfgItem> mNewDatas) {
        this.mOldDatas = mOldDatas;
        this.mNewDatas = mNewDatas;
    }

    @Override
    public int getOldListSize() {
        return mOldDatas != null ? mOldDatas.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewDatas != null ? mNewDatas.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ModuleCfgItem item0 = mOldDatas.get(oldItemPosition);
        ModuleCfgItem item1 = mNewDatas.get(newItemPosition);

        // Same reference, or both are null
        if (item0 == item1) {
            return true;
        }
        if (item0 == null && item1 == null) {
            return true;
        }
        // If one is null, the other should be not-null
        if (item0 == null) {
            return false;
        }
        if (item1 == null) {
            return false;
        }

        // Compare key in a safe way
        String key0 = item0.getKeyId();
        String key1 = item1.getKeyId();
        // Fallback example: keyId null with name "a" against keyId null with name "a" gives the
        // same row, and keyId "x" against keyId null with name "x" also matches.
        if (key0 == null) {
            key0 = item0.getName();
        }
        if (key1 == null) {
            key1 = item1.getName();
        }
        if (stringEquals(key0, key1)) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ModuleCfgItem item0 = mOldDatas.get(oldItemPosition);
        ModuleCfgItem item1 = mNewDatas.get(newItemPosition);

        // Same reference, or both are null
        if (item0 == item1) {
            return true;
        }
        if (item0 == null && item1 == null) {
            return true;
        }
        // If one is null, the other should be not-null
        if (item0 == null) {
            return false;
        }
        if (item1 == null) {
            return false;
        }

        // Compare `IsCollection`
        if (item0.getIsCollection() != item1.getIsCollection()) {
            return false;
        }

        // Compare name
        String value0 = item0.getName();
        String value1 = item1.getName();
        if (!stringEquals(value0, value1)) {
            return false;
        }

        // NOTE: Do NOT compare `weight`
        // Compare `redtip` in a safe way
        if (item0.isRedtip() != item1.isRedtip()) {
            return false;
        }

        // Compare `rednum` in a safe way
        if (item0.getRednum() != item1.getRednum()) {
            return false;
        }

        // Compare `usered` in a safe way
        if (item0.getUsered() != item1.getUsered()) {
            return false;
        }

        // The value compared depends on the flag: sval1 for plain items (0) and the child keys for
        // collections (1); any other flag value skips the value check.
        if (item0.getIsCollection() == 0) {
            // Compare `sval1` in a safe way
            if (!stringEquals(item0.getSval1(), item1.getSval1())) {
                return false;
            }
        }
        else if (item0.getIsCollection() == 1) {
            ArrayList<ModuleCfgItem> list0 = item0.getSval2();
            ArrayList<ModuleCfgItem> list1 = item1.getSval2();
            // Compare `sval2` in a safe way
            if (list0 == null || list1 == null) {
                // Both lists null counts as equal; exactly one null counts as changed.
                if (list0 != null) {
                    return false;
                }
                if (list1 != null) {
                    return false;
                }
            }
            else {
                if (list0.size() != list1.size()) {
                    return false;
                }
                // Compare items of the list inside
                for (int i = 0; i < list0.size(); ++i) {
                    ModuleCfgItem item2 = list0.get(i);
                    ModuleCfgItem item3 = list1.get(i);
                    if (!stringEquals(item2.getKey(), item3.getKey())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Null-safe string equality: two nulls are equal and one null is not. The hashCode check only
     * lets unequal strings fail before equals is called.
     */
    public static boolean stringEquals(String value0, String value1) {
        if (value0 == null && value1 == null) {
            return true;
        }
        if (value0 == null) {
            return false;
        }
        if (value1 == null) {
            return false;
        }
        if ((value0.hashCode() == value1.hashCode() && (value0.equals(value1)))) {
            return true;
        }
        else {
            return false;
        }
    }
}
