/*
 * Keeps one shared, in-memory copy of server-driven configuration: home modules, side items,
 * popups, popup settings, banners, personal-centre items and ad settings. The setters for the
 * module, sider and popup lists first attach an action to each item through ModuleFactory and then
 * sort the list by weight, so the getters hand out ordered lists that are ready to use. Banners
 * are held as one full list plus two derived lists for the "dating" and "wode" positions;
 * setBannerCfgItems rebuilds both, and isBannerDiff refreshes one. The display getters filter by
 * show time and action visibility, and red-tip changes on module items are broadcast through
 * EventBus.
 */
package com.dalsalia.protostar.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.dalsalia.protostar.action.ModuleFactory;
import com.dalsalia.protostar.bean.AdvCfgResultBean;
import com.dalsalia.protostar.bean.ModuleCfgData;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.ModuleCfgResultBean;
import com.dalsalia.protostar.bean.PopupCfgSettings;
import com.dalsalia.protostar.bean.eventbusbean.EventUserRedtipEvent;
import com.dalsalia.protostar.hall.util.HallUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 模块数据管理类
 */
public class CenterDataManager {

    private static final String TAG = "CenterDataManager";

    /**
     * Holds the weight-sorted home modules and is null until setModuleCfgItems or loadLocalModule
     * runs; setUserRedtip and removeModuleCfgItem read it without a null check, so they must run
     * after it is set.
     */
    public List<ModuleCfgItem> moduleCfgItems;
    public List<ModuleCfgItem> siderCfgItems;
    public List<ModuleCfgItem> popupCfgItems;
    public PopupCfgSettings.PopupCfgBean popupSetting;
    /**
     * Full banner list for every position; hallBanner and myBanner are derived from it and hold at
     * most five entries each. Because it is a CopyOnWriteArrayList, a loop over it works on a
     * snapshot, so removals made during that loop do not disturb it.
     */
    public List<ModuleCfgItem> banners;
    public List<ModuleCfgItem> hallBanner;
    public List<ModuleCfgItem> myBanner;
    /**
     * Set by removeBanner when an item at that position was removed; nothing in this class clears
     * these flags.
     */
    public boolean refreshHallBanner;
    public boolean refreshMyBanner;
    public AdvCfgResultBean adCfg;
    public List<ModuleCfgItem> personalCfgItems;

    public CenterDataManager() {
        moduleCfgItems = null;
        siderCfgItems = null;
        popupCfgItems = null;
        popupSetting = null;
        banners = new CopyOnWriteArrayList<>();
        hallBanner = new ArrayList<>();
        myBanner = new ArrayList<>();
        refreshHallBanner = false;
        refreshMyBanner = false;
        adCfg = null;
        personalCfgItems = null;
    }

    private static CenterDataManager dataMgr;

    /**
     * Creates the shared manager on first use and returns that same object on later calls.
     */
    public static CenterDataManager getInstance() {
        if (dataMgr == null) {
            dataMgr = new CenterDataManager();
        }
        return dataMgr;
    }

    /**
     * Prepares items in place. Each top-level item converts its sval first; then actions go to the
     * children of a collection, or to the item itself when it is not a collection, so a
     * collection's own action is never set here. A null list throws NullPointerException.
     */
    private void transSval(List<ModuleCfgItem> items) {
        for (int i = 0; i < items.size(); i++) {
            ModuleCfgItem module = items.get(i);
            module.transSval();

            if (module.IsCollection()) {
                List<ModuleCfgItem> collectionList = module.getSval2();
                for (int k = 0; k < collectionList.size(); k++) {
                    ModuleCfgItem item = collectionList.get(k);
                    item.setAction(ModuleFactory.createModule(item));
                }
            } else {
                module.setAction(ModuleFactory.createModule(module));
            }
        }
    }

    // 降序排序
    private void sortItemByWeight(List<ModuleCfgItem> items) {
        // Sorts descending by weight; Collections.sort is stable, so equal weights keep their
        // incoming order. Example: weights 3, 7, 5, 7 sort to 7, 7, 5, 3, with the two 7s in their
        // original order.
        Collections.sort(items, (o1, o2) -> {
            if (o1.getWeight() < o2.getWeight()) {
                return 1;
            } else if (o1.getWeight() == o2.getWeight()) {
                return 0;
            } else {
                return -1;
            }
        });
    }

    /**
     * Replaces the full banner list and rebuilds both position lists from it; the position lists
     * are cleared and refilled in place, so other references to them see the new content.
     */
    public void setBannerCfgItems(List<ModuleCfgItem> banners) {

        this.banners.clear();
        this.banners.addAll(banners);

        hallBanner.clear();
        myBanner.clear();

        List<ModuleCfgItem> hallData = getBannerTimedData("dating");
        hallBanner.addAll(hallData);

        List<ModuleCfgItem> myData = getBannerTimedData("wode");
        myBanner.addAll(myData);
    }

    /**
     * Returns a fresh copy of the cached position list, so callers may change it freely; any
     * position other than "dating" or "wode" throws IllegalArgumentException.
     */
    public List<ModuleCfgItem> getBannerData(String pos) {
        List<ModuleCfgItem> banners = new ArrayList<>();

        if (TextUtils.equals(pos, "dating")) {
            banners.addAll(hallBanner);
        } else if (TextUtils.equals(pos, "wode")) {
            banners.addAll(myBanner);
        } else {
            throw new IllegalArgumentException();
        }
        return banners;
    }

    /**
     * Scans the full banner list in order, skips nulls, keeps items whose pos matches and that are
     * in their show time, and stops at five. Example: seven matching, in-time banners give only
     * the first five.
     */
    private List<ModuleCfgItem> getBannerTimedData(@NonNull String pos) {

        if (!(TextUtils.equals(pos, "dating") || TextUtils.equals(pos, "wode"))) {
            throw new IllegalArgumentException();
        }

        List<ModuleCfgItem> banners = new ArrayList<>();

        for (ModuleCfgItem item : this.banners) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.getPos(), pos)) {
                if (item.isItemInShowtime()) {
                    banners.add(item);

                    if (banners.size() == 5) {
                        break;
                    }
                }
            }
        }
        return banners;
    }

    /**
     * Removes the item from the full list and from the matching position list, and flags that
     * position for refresh; an unknown pos changes nothing.
     */
    public void removeBanner(ModuleCfgItem item, @NonNull String pos) {
        if (TextUtils.equals(pos, "dating")) {
            refreshHallBanner = true;
            banners.remove(item);
            hallBanner.remove(item);
        } else if (TextUtils.equals(pos, "wode")) {
            refreshMyBanner = true;
            banners.remove(item);
            myBanner.remove(item);
        }
    }

    /**
     * Rebuilds the position list from the full banner list, stores it as the new hallBanner or
     * myBanner, and reports whether it differs from the previous list in size or in item reference
     * at any index. Example: old [A, B] against new [A, C] gives true; old [A, B] against new [A,
     * B] gives false. The do-while(false) is a single pass that break leaves early with bChanged
     * still true.
     */
    public boolean isBannerDiff(String pos) {
        if (!(TextUtils.equals(pos, "dating") || TextUtils.equals(pos, "wode"))) {
            throw new IllegalArgumentException();
        }

        List<ModuleCfgItem> old = TextUtils.equals(pos, "dating") ? hallBanner : myBanner;
        List<ModuleCfgItem> list = getBannerTimedData(pos);

        if (TextUtils.equals(pos, "dating")) {
            hallBanner = list;
        } else if (TextUtils.equals(pos, "wode")) {
            myBanner = list;
        }

        boolean bChanged = true;
        do {
            if (list.size() != old.size()) {
                break;
            }

            for (int i = 0; i < old.size(); ++i) {
                ModuleCfgItem item1 = old.get(i);
                ModuleCfgItem item2 = list.get(i);
                if (item1 != item2) {
                    return bChanged;
                }
            }
            bChanged = false;
        } while (false);

        return bChanged;
    }

    public List<ModuleCfgItem> getModuleCfgItems() {
        return moduleCfgItems;
    }

    /**
     * The list must be non-null. It is changed in place (actions attached, then sorted) and stored
     * as is, so the caller's list object becomes the stored one.
     */
    public void setModuleCfgItems(List<ModuleCfgItem> moduleCfgItems) {
        transSval(moduleCfgItems);
        sortItemByWeight(moduleCfgItems);
        this.moduleCfgItems = moduleCfgItems;
    }

    public List<ModuleCfgItem> getPopupCfgItems() {
        return popupCfgItems;
    }

    public void setPopupCfgItems(List<ModuleCfgItem> popupCfgItems) {
        transSval(popupCfgItems);
        sortItemByWeight(popupCfgItems);
        this.popupCfgItems = popupCfgItems;
    }

    public PopupCfgSettings.PopupCfgBean getPopupSetting() {
        return popupSetting;
    }

    /**
     * When nothing is stored it returns the field itself, so the result can be null. Otherwise it
     * returns a new list of in-time items whose pos equals the argument, in weight order; pos must
     * be non-null once items exist.
     */
    public List<ModuleCfgItem> getPopupsByPos(String pos) {
        L.d(TAG, "getPopupCfgItems");
        if (popupCfgItems == null || popupCfgItems.isEmpty()) {
            return popupCfgItems;
        }
        List<ModuleCfgItem> items = new ArrayList<>();
        for (int i = 0; i < popupCfgItems.size(); i++) {
            ModuleCfgItem item = popupCfgItems.get(i);
            if (pos.equals(item.getPos()) && item.isItemInShowtime()) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Returns the first popup in weight order whose pos matches, without the show-time check that
     * getPopupsByPos applies; returns null if none matches.
     */
    public ModuleCfgItem getItemByPos(String pos) {
        L.d(TAG, "getPopupCfgItems");
        if (popupCfgItems == null || popupCfgItems.isEmpty()) {
            return null;
        }
        for (int i = 0; i < popupCfgItems.size(); i++) {
            ModuleCfgItem item = popupCfgItems.get(i);
            if (pos.equals(item.getPos())) {
                return item;
            }
        }
        return null;
    }

    public void removePopupsItem(ModuleCfgItem item) {
        L.d(TAG, "removePopupsItem");
        if (popupCfgItems == null || popupCfgItems.isEmpty()) {
            return;
        }
        popupCfgItems.remove(item);
    }

    /**
     * Stores the setting first. When it has an additional map, the map is read as Gson's
     * LinkedTreeMap, and each value is turned back into JSON and parsed as a PopupCfgBean only to
     * print its count and interval; the parsed beans are not kept.
     */
    public void setPopupSetting(PopupCfgSettings.PopupCfgBean popupSetting) {
        this.popupSetting = popupSetting;

        if (popupSetting == null || popupSetting.getAdditional() == null) {
            return;
        }
        LinkedTreeMap map = (LinkedTreeMap) popupSetting.getAdditional();
        Gson gson = new Gson();
        String info = "key=00000000000  and value= " + map.get("0");
        System.out.println(info);
        Iterator iterator = map.keySet().iterator();
        Object next;
        Object value;
        PopupCfgSettings.PopupCfgBean bean;
        while (iterator.hasNext()) {
            next = iterator.next();
            value = map.get(next);
            info = gson.toJson(value);
            System.out.println(info);
            bean = GjsonUtil.fromJson(info, PopupCfgSettings.PopupCfgBean.class);
            info = "key= " + next + " and value= " + map.get(next);
            System.out.println(info);
            info = bean.getCount() + "" + "   ====getcount====" + bean.getInterval();
            System.out.println(info);
        }
    }

    public List<ModuleCfgItem> getSiderCfgItems() {
        return siderCfgItems;
    }

    public void setSiderCfgItems(List<ModuleCfgItem> siderCfgItems) {
        transSval(siderCfgItems);
        sortItemByWeight(siderCfgItems);
        this.siderCfgItems = siderCfgItems;
    }

    public void removeSider(ModuleCfgItem item) {
        siderCfgItems.remove(item);
    }


    /**
     * Returns the first side item in weight order that is in its show time, or null when none is.
     */
    public ModuleCfgItem getDisplaySiderItems() {
        if (siderCfgItems == null || siderCfgItems.size() == 0) {
            return null;
        }
        for (int i = 0; i < siderCfgItems.size(); i++) {
            ModuleCfgItem item = siderCfgItems.get(i);
            if (item.isItemInShowtime()) {
                return item;
            }
        }
        return null;
    }

    public void _setUserRedtid() {
        ModuleCfgItem module = new ModuleCfgItem();
        if ("userred".equals("usered")) {
            module.setUsered(0);//usered
        } else if ("rednum".equals("usered")) {
            module.setRednum(0);//rednum
        }
        module.setrTypeUser();
    }


    /**
     * Updates every item whose key matches, at top level or inside a collection, so one key can
     * hit several items and post several events. A null or empty key is ignored, and
     * moduleCfgItems must already be set.
     */
    public void setUserRedtip(String key, int usered, int rednum) {
        if (key == null || key.isEmpty()) {
            return;
        }
        for (int i = 0; i < moduleCfgItems.size(); i++) {
            ModuleCfgItem module = moduleCfgItems.get(i);
            if (module.IsCollection()) {
                List<ModuleCfgItem> collectionList = module.getSval2();
                for (int k = 0; k < collectionList.size(); k++) {
                    ModuleCfgItem item = collectionList.get(k);
                    if (key.equals(item.getKey())) {
                        setItemUserRedtip(item, key, usered, rednum);
                    }
                }
            } else {
                if (key.equals(module.getKey())) {
                    setItemUserRedtip(module, key, usered, rednum);
                }
            }
        }
    }

    /**
     * Writes the user red-tip counts, switches the item to the user red-tip type, and posts an
     * EventUserRedtipEvent on the default EventBus so listeners can refresh.
     */
    public void setItemUserRedtip(ModuleCfgItem module, String key, int usered, int rednum) {
        module.setUsered(usered);
        module.setRednum(rednum);
        module.setrTypeUser();

        EventUserRedtipEvent eventMessage = new EventUserRedtipEvent(key, usered, rednum);
        EventBus.getDefault().post(eventMessage);
    }

    public void setUserRedtid(String key) {
        if (moduleCfgItems == null || moduleCfgItems.size() == 0) {
            return;
        }
        List<ModuleCfgItem> moduleItems = new ArrayList<>();
        int i = 0;
        while (i < moduleCfgItems.size()) {
            ModuleCfgItem module = moduleCfgItems.get(i);
            if (module.IsCollection()) {
                List<ModuleCfgItem> collectionList = module.getSval2();
                for (int k = 0; k < collectionList.size(); k++) {
                    ModuleCfgItem item = collectionList.get(k);
                    key.equals(item.getKey());
                }
            } else {
                key.equals(module.getKey());
            }
            i++;
        }
    }

    //显示首页数据
    public List<ModuleCfgItem> getDisplayModuleItems() {
        // Returns null, not an empty list, when no modules are loaded; otherwise it returns a new
        // list of the visible items in weight order.
        if (moduleCfgItems == null || moduleCfgItems.size() == 0) {
            return null;
        }

        List<ModuleCfgItem> displayList = new ArrayList<>();
        for (int i = 0; i < moduleCfgItems.size(); i++) {
            ModuleCfgItem item = moduleCfgItems.get(i);
            if (item.IsCollection()) {
                // Child lock states are computed before counting, because only unlocked children
                // add to the red-tip sum.
                HallUtil.calcLockStatus(item.getSval2(), null, null);
                // sn_false counts children that are in show time and action-visible; rednum_sum
                // stays -1 unless some unlocked visible child has a red tip, and then it sums
                // those children's rednum.
                int sn_false = 0, rednum_sum = -1;
                for (int k = 0; k < item.getSval2().size(); k++) {
                    ModuleCfgItem m = item.getSval2().get(k);
                    if (m.isItemInShowtime() && m.isItemInActionShow()) {
                        ++sn_false;
                        if (!m.isLocked()) {
                            if (m.isRedtip()) {
                                if (rednum_sum == -1) {
                                    rednum_sum = 0;
                                }
                                rednum_sum += m.getRednum();
                            }
                        }
                    }
                }
                // A collection with no visible child is dropped. Otherwise usered becomes 2 and
                // rednum the sum when the sum is positive, 1 when red-tip children sum to zero,
                // and 0 when no child has a red tip. Example: unlocked red-tip children with
                // rednum 2 and 3 give usered 2 and rednum 5.
                if (sn_false > 0) {
                    if (rednum_sum > 0) {
                        item.setUsered(2);
                        item.setRedtip(0);
                        item.setRednum(rednum_sum);
                    } else if (rednum_sum == 0) {
                        item.setUsered(1);
                        item.setRedtip(0);
                    } else {
                        item.setUsered(0);
                    }
                    displayList.add(item);
                }
            } else {
                // Plain items need both show time and action visibility.
                if (item.isItemInShowtime() && item.isItemInActionShow()) {
                    displayList.add(item);
                }
            }
        }
        return displayList;
    }

    //显示个人中心
    public List<ModuleCfgItem> getDisplayPersonsItems() {
        // Returns an empty list, never null, holding only the personal items that are in their
        // show time, in stored order.
        List<ModuleCfgItem> displayList = new ArrayList<>();
        if (personalCfgItems == null || personalCfgItems.size() == 0) {
            return displayList;
        }
        for (int i = 0; i < personalCfgItems.size(); i++) {
            ModuleCfgItem item = personalCfgItems.get(i);
            if (item.isItemInShowtime()) {

                displayList.add(item);
            }
        }
        return displayList;
    }

    //广告配置信息
    public AdvCfgResultBean getAdCfg() {
        return adCfg;
    }

    //设置广告配置
    public void setAdCfg(AdvCfgResultBean adCfg) {
        this.adCfg = adCfg;
    }

    //设置个人主页数据
    public void setDisplayPersonsItems(List<ModuleCfgItem> items) {
        // Stored as given: unlike the other list setters, it attaches no actions and does no
        // sorting.
        personalCfgItems = items;
    }

    //删除模块数据
    public void removeModuleCfgItem(ModuleCfgItem item) {
        // moduleCfgItems must be set, or this throws NullPointerException.
        moduleCfgItems.remove(item);
    }

    /**
     * Reads module_cfg.json through AppUtil.getJson and passes its items and banners through the
     * normal setters. An empty result leaves state unchanged, and the items must be non-null
     * because setModuleCfgItems iterates them.
     */
    public void loadLocalModule(Context context) {
        String jsonFileName = "module_cfg.json";
        String jsonStr = AppUtil.getJson(context, jsonFileName);

        if (!TextUtils.isEmpty(jsonStr)) {
            ModuleCfgResultBean result = GjsonUtil.fromJson(jsonStr, ModuleCfgResultBean.class);

            List<ModuleCfgItem> items = result.getItems();
            List<ModuleCfgItem> banners = result.getBanners();

            setModuleCfgItems(items);
            if (banners != null) {
                setBannerCfgItems(banners);
            }
        }
    }

    /**
     * Fills hallBanner or myBanner in place with every banner from banner_cfg.json whose pos
     * matches, with no show-time check and no five-item cap. An empty file, an empty banner list
     * or an unknown pos leaves the lists unchanged.
     */
    public void loadLocalBanner(Context context, String pos) {
        String jsonFileName = "banner_cfg.json";
        String jsonStr = AppUtil.getJson(context, jsonFileName);

        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }

        ModuleCfgData result = GjsonUtil.fromJson(jsonStr, ModuleCfgData.class);

        List<ModuleCfgItem> items = result.banner;
        if (items == null || items.size() == 0) {
            return;
        }

        List<ModuleCfgItem> list;
        if (TextUtils.equals(pos, "dating")) {
            list = hallBanner;
        } else if (TextUtils.equals(pos, "wode")) {
            list = myBanner;
        } else {
            return;
        }
        list.clear();

        for (ModuleCfgItem item : items) {
            if (TextUtils.equals(item.getPos(), pos)) {
                list.add(item);
            }
        }
    }
}
