/*
 * Decides whether hall modules are unlocked, using the lock snapshot in GlobalData.sLocks. Lock
 * type 1 compares registration days and type 2 compares game count against the module's lock
 * value; any other type counts as open. An entry of 1 for the module's key in sLocks.locks opens
 * it whatever the count. calcLockStatus sorts a list into opened and locked items and marks the
 * locked ones, while getLockStatus returns 1 or 0 for a single item and treats guests as always
 * open.
 */
package com.dalsalia.protostar.hall.util;

import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class HallUtil {
    /**
     * 检查配置文件中每个module的locks变化
     *
     * @param opened 如果不为null,则填充内容
     * @param locked 如果不为null,则填充内容
     */

    public static void calcLockStatus(List<ModuleCfgItem> list, ArrayList<ModuleCfgItem> opened, ArrayList<ModuleCfgItem> locked) {
        // When the snapshot is null, the output lists stay unchanged and no lockStatus is written.
        if (GlobalData.sLocks == null) return;//locks 数据没初始化的时候不判断锁定
        for (ModuleCfgItem dataItem : list) {
            if (dataItem.getModulelocktype() == 1) { //注册天数
                if (isOpened(GlobalData.sLocks.regDay, dataItem)) {
                    if (opened != null) opened.add(dataItem);
                } else {
                    if (locked != null) locked.add(dataItem);
                    // Only locked items are written; opened items keep whatever lockStatus they
                    // already had.
                    dataItem.lockStatus = 0;
                }

            } else if (dataItem.getModulelocktype() == 2) {//游戏次数
                if (isOpened(GlobalData.sLocks.gameCount, dataItem)) {
                    if (opened != null) opened.add(dataItem);
                } else {
                    if (locked != null) locked.add(dataItem);
                    dataItem.lockStatus = 0;
                }
            } else {//其他
                if (opened != null) opened.add(dataItem);
            }

        }
    }

    /**
     * 返回模块的锁定状态：1 已开启，0 锁定
     */
    public static int getLockStatus(ModuleCfgItem moduleCfgItem) {
        // Unlike calcLockStatus, this method has no null check on GlobalData.sLocks, so callers
        // need it set unless the user is a guest.
        if (AppUtil.isGuest()) return 1;
        if (moduleCfgItem.getModulelocktype() == 1) { //注册天数
            if (isOpened(GlobalData.sLocks.regDay, moduleCfgItem)) {
                return 1;
            } else {
                return 0;
            }
        } else if (moduleCfgItem.getModulelocktype() == 2) {//游戏次数
            if (isOpened(GlobalData.sLocks.gameCount, moduleCfgItem)) {
                return 1;
            } else {
                return 0;
            }
        }
        return 1;
    }

    private static boolean isOpened(int count, ModuleCfgItem dataItem) {
        // Example: with a lock value of 3 and no map entry, a count of 2 returns false and a count
        // of 3 returns true, so the threshold is inclusive; a map entry of 1 returns true at any
        // count. The locks map itself must be non-null.
        Integer integer = GlobalData.sLocks.locks.get(dataItem.getKeyId());
        if (integer != null && integer == 1) return true;
        else if (count < dataItem.getModulelockvalue()) return false;
        return true;
    }
}
