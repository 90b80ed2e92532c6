/*
 * Models one configurable module entry, or a collection of entries, from a config payload and
 * decides whether and how it is shown. After parsing, transSval must run to turn the loosely typed
 * sval into either the string sval1 or the child list sval2, and updateCltShowInfo then walks
 * sval2 to roll the children's badges up into this item. Showing is governed by two separate
 * checks: isItemInShowtime tests the timing fields against the clock, and isItemInActionShow
 * defers to an attached ModuleAction. Badge state lives in usered, redtip, redvalue and rednum,
 * and isRedtip and setRedtiped share one UserDefault entry keyed by keyId. Lock state is held in
 * lockStatus plus the modulelock fields.
 */
package com.dalsalia.protostar.bean;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dalsalia.protostar.action.ModuleAction;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.L;
import com.dalsalia.sdk.UserDefault;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ModuleCfgItem {

    // 功能模块
    private String name;
    private String keyId;
    private String key;// 兼容老版本,功能模块keyId
    /**
     * Defaults to "sys"; setrTypeUser switches it to "user", which is the only value isrTypeUser
     * recognises.
     */
    private String rType = "sys";

    // 必填
    private int opentype;
    private String openval;

    private String openext;
    /**
     * Filled only by transSval when isCollection is not 1, as the string form of sval.
     */
    private transient String sval1;
    /**
     * Filled only by transSval when isCollection is 1, as sval parsed into child items;
     * updateCltShowInfo walks this list.
     */
    private transient ArrayList<ModuleCfgItem> sval2;
    private Object sval; // val 和 val2可能是字符串类型，也可能是数组，先用这种方法，不去手动解析,统一用get函数获取

    private int noAccounts;

    private int usered;//0 无角标 1:显示new 2:显示数字角标
    private int redtip;//0不闪 1：第一次闪 2：天数不一样就闪
    private String redvalue;//当指定天数闪时，为天数
    private int rednum;//当usered为2时为显示数字

    private int weight; // 后台配权重可以不配

    // 选填
    private String descript;
    private int ishighlight;
    private int sType;

    /**
     * True only for icon type 2 with a positive change count and at least two images; icoimglist
     * must be non-null whenever the first two conditions hold, since size() is called on it.
     */
    public boolean isMuilIcon(){
        return icotype == 2 && icochangecount > 0 && icoimglist.size() > 1;
    }

    /**
     * Optional; while null, isItemInActionShow treats the item as shown.
     */
    private ModuleAction action=null;
    public ModuleAction getAction() {
        return action;
    }

    public void setAction(ModuleAction action) {
        this.action = action;
    }

    public String getPospoptype() {
        return pospoptype;
    }

    public void setPospoptype(String pospoptype) {
        this.pospoptype = pospoptype;
    }

    private String pospoptype;

    public int getsType(){
        return sType;
    }

    public boolean isPicType(){
        return this.sType == 1;
    }

    public boolean isPubType(){
        return this.sType == 2;
    }

    private int popstrategy; // 无法解析成正常的Bool类型

    public int getPopstrategy() {
        return popstrategy;
    }

    private String pos;


    public int isAuth;
    public boolean isInteractionAd = false;

    public int getOpentype() {
        return opentype;
    }

    public void setOpentype(int opentype) {
        this.opentype = opentype;
    }

    public int getNoAccounts() {
        return noAccounts;
    }

    public void setNoAccounts(int noAccounts) {
        this.noAccounts = noAccounts;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getSval() {
        return sval;
    }

    public void setSval(Object sval) {
        this.sval = sval;
    }

    private int isCollection;//否 不是集合 是 集合

    public int getIsCollection() {
        return isCollection;
    }

    /**
     * Only the value 1 counts as a collection, the same test transSval uses.
     */
    public boolean IsCollection() {
        return isCollection == 1;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    private int timingstate;
    public int getTimingstate(){
        return timingstate;
    }

    public void setTimingstate(int timingstate){
        this.timingstate=timingstate;
    }

    private int timingtype;
    public  int getTimingtype(){
        return timingtype;
    }

    public void setTimingtype(int timingtype){
        this.timingtype=timingtype;
    }

    private int timingstart;
    public  int getTimingstart(){
        return timingstart;
    }

    public void setTimingstart(int timingstart){
        this.timingstart=timingstart;
    }

    private long timingend;
    public  long getTimingend(){
        return timingend;
    }

    public void setTimingend(long timingend){
        this.timingend=timingend;
    }

    public int getUsered(){
        return usered;
    }

    public void setUsered(int usered){
        this.usered=usered;
    }

    public int getRedtip(){
        return redtip;
    }

    public void setRedtip(int redtip){
        this.redtip=redtip;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getrType() {
        return rType;
    }

    public void setrType(String rType) {
        this.rType = rType;
    }

    public void setrTypeUser() {
        this.rType = "user";
    }
    public boolean isrTypeUser(){ return "user".equals(this.rType);}


    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getOpenval() {
        return openval;
    }

    public int getOpenvalInt() {
        // Returns -1 for null, empty or non-integer openval, e.g. "12" gives 12 and "12a" gives
        // -1, so a stored "-1" cannot be told apart from a failed parse.
        if (TextUtils.isEmpty(openval)) return -1;
        try {
            return Integer.parseInt(openval);
        } catch (Exception e) {
            return -1;
        }

    }

    public void setOpenval(String openval) {
        this.openval = openval;
    }

    public String getOpenext() {
        return openext;
    }

    public void setOpenext(String openext) {
        this.openext = openext;
    }

    public String getSdstatus() {
        return sdstatus;
    }

    public void setSdstatus(String sdstatus) {
        this.sdstatus = sdstatus;
    }

    public String getSval1() {
        return sval1;
    }

    public void setSval1(String sval1) {
        this.sval1 = sval1;
    }

    public ArrayList<ModuleCfgItem> getSval2() {
        return sval2;
    }

    public void setSval2(ArrayList<ModuleCfgItem> sval2) {
        this.sval2 = sval2;
    }

    public void setRednum(int rednum) {
        this.rednum = rednum;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public int getIshighlight() {
        return ishighlight;
    }

    public void setIshighlight(int ishighlight) {
        this.ishighlight = ishighlight;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setPopstrategy(int popstrategy) {
        this.popstrategy = popstrategy;
    }

    private int isgif;
    private String gifurl;

    public int getIsgif() {
        return isgif;
    }

    public void setIsgif(int isgif) {
        this.isgif = isgif;
    }

    public String getGifurl() {
        return gifurl;
    }

    public void setGifurl(String gifurl) {
        this.gifurl = gifurl;
    }

    public transient int  lockStatus = -1; //-1未初始化 0-锁住的 1-已打开

    private String bid;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid=bid;
    }

    /* 板块入口懒人模式
     * 1.时间区间 2.每日某个时间段  3工作日某个时间段 4周末某个时间段
     * */
    private int _timeOfDay(long ts)
    {
        // Shifts the epoch seconds by DateUtils.sTimeDiff, then keeps the remainder within a
        // 86400-second day, e.g. ts 90000 with a shift of 0 gives 3600.
        long tss = (long)ts-DateUtils.sTimeDiff;
        return (int)(tss%(3600*24));
    }

    private boolean _isInTimeOfDay()
    {
        // Reduces now, start and end to seconds within the day, so only the clock time of
        // timingstart and timingend matters; both bounds are excluded, and a start later in the
        // day than the end never matches.
        long now = _timeOfDay(System.currentTimeMillis()/1000);
        long timingStart = _timeOfDay(getTimingstart());
        long timingEnd = _timeOfDay(getTimingend());
        boolean r = now>timingStart && now<timingEnd;
        return r;
    }

    public boolean isItemInShowtime()
    {
        // State 0 means no schedule and always shows, state 1 defers to timingtype, and any other
        // state hides the item.
        if(getTimingstate()==0) return true;
        if(getTimingstate()==1){
            long now = System.currentTimeMillis()/1000;
            switch (timingtype) {
                // Type 1 is an absolute window in epoch seconds with both ends excluded; types 2
                // to 4 use only the time of day, with 3 and 4 also requiring
                // DateUtils.getWeekOfDate to be in 1–5 or at least 6.
                case 1:
                    return now>getTimingstart() && now<getTimingend() ;
                case 2:
                    return _isInTimeOfDay();
                case 3:
                    int tody = DateUtils.getWeekOfDate()  ;
                    return ( tody>=1 && tody<=5 && _isInTimeOfDay() );
                case 4:
                    return (DateUtils.getWeekOfDate()>=6 && _isInTimeOfDay());
            }
            // Unknown timing types hide the item.
            return false;
        }

        return false;
    }

    public boolean isItemInActionShow(){
        if( action != null ){
            return  action.isModuleShow();
        }
        return true;
    }

    public boolean updateCltShowInfo()
    {
        // Needs transSval to have filled sval2 first; with no child list nothing changes and false
        // is returned.
        List<ModuleCfgItem> ims=getSval2();
        if( ims==null ) return false;
        int dispNum=0;
        // Stays -1 while no visible child contributes a badge; 0 means contributors show only a
        // "new" mark; above 0 is the summed count.
        int redNum=-1;
        for (int i=0;i< ims.size();++i) {
            ModuleCfgItem im=ims.get(i);
            if( im.isItemInShowtime() ){
                dispNum++;
                // Only visible, unlocked children whose isRedtip holds contribute, and getRednum
                // adds 0 for a "new" child and its number for a numeric one; e.g. a numeric child
                // with 3 plus a "new" child gives redNum 3.
                if(!im.isLocked() && im.isRedtip()){
                    if( redNum==-1 ) redNum=0;
                    redNum+=im.getRednum();
                }
            }
        }
        //更新集合的角标数字
        if( dispNum>0 ) {
            // A positive sum shows a number badge, a zero sum a "new" badge, and no contribution
            // clears the badge; redtip 0 makes this item's isRedtip true whenever usered is
            // non-zero. With no visible child the badge fields are left as they were.
            if (redNum > 0 ) {
                setUsered(2);
                setRedtip(0);
                setRednum(redNum);
            }else if( redNum==0 ) { // new
                setUsered(1);
                setRedtip(0);
            }else  {
                setUsered(0);
            }
            return true;
        }
        return false;
    }

    //静默下载且下载完成
    public boolean isFuncDownloadeSilent(){
        // Requires opentype 13 and apkstatus exactly "1"; a null apkstatus gives false.
        if(13 != getOpentype())return false;
        if(TextUtils.equals(apkstatus,"1"))return true;
        return false;
    }


    public int getRednum() {
        // Maps the badge mode to a count: 0 for a "new" mark, rednum for a numeric badge, and -1
        // for any other usered regardless of rednum.
        if (usered == 1) {
            return 0;
        }
        if (usered == 2) {
            return rednum;
        }
        return -1;
    }

    public boolean isRedtip(){
        // usered 0 never shows and redtip 0 always shows; the other modes compare against the date
        // setRedtiped stored under "module_redtip"+keyId.
        if( usered == 0 ) return false;
        if( redtip==0 ){//0不闪
            return true;
        }
        if( redtip==1 ) {//1：第一次闪
            // Mode 1 shows until anything has been stored for this key, that is until the first
            // setRedtiped.
            String tAll = UserDefault.getStringForKey("module_redtip" + keyId, "");
            if ("".equals(tAll)) {
                return true;
            }
        }else if( redtip==2 ) {//2：天数不一样
            // Mode 2 shows whenever the stored date differs from today's, so after setRedtiped it
            // comes back once the date changes.
            String t = DateUtils.getCurrentDate();
            String tAll = UserDefault.getStringForKey("module_redtip"+keyId,"");
            if( !t.equals(tAll) ){
                return true;
            }
        }else if(redtip==3){
            // Mode 3 shows if nothing is stored or the stored date cannot be parsed; otherwise it
            // waits redvalue days, defaulting to 1 when redvalue is not an integer.
            String tAll = UserDefault.getStringForKey("module_redtip"+keyId,null);
            if (TextUtils.isEmpty(tAll)) return true;
            int rday = 1;
            try{
                rday = Integer.valueOf(redvalue);
            }catch (Exception e){
                e.printStackTrace();
            }

            Date last = DateUtils.stringSetDate(tAll);
            if (last == null) return true;
            int t1 = (int)(last.getTime()/1000); //上次更新的时间
            int now =(int)(System.currentTimeMillis()/1000); //现在的时间
            // Example: rday 3 and a last update at t1 give a limit of t1+259200 seconds, and the
            // tip shows only once now is past it; all seconds here are held in int.
            int ud = t1+(int)rday*24*60*60;
            L.d("ModuleCfgItem"," udLimit:"+ud+" curr:"+now);
            return ud < now;
        } else {
            // Any other redtip mode never shows.
            return false;
        }
        return false;
    }

    public void setRedtiped() {
        // Stores today's date under the key isRedtip reads, silencing modes 1 and 2 and restarting
        // the mode-3 countdown.
        String t = DateUtils.getCurrentDate();
        UserDefault.setStringForKey("module_redtip"+keyId,t);
    }

    public int vioswake;
    public int vtype;
    public int vbar;
    public int vdirection;
    private int vscreen;

    private int vwidth;
    private int vheight;
    public int vapkdownload;

    public String apkname;
    public String apkdownloadurl;
    public String apkstatus;
    public String apkpackagename;
    public int apkpackagesize;
    public String apkinstall;
    public String apkuninstall;
    public String apkclose;
    public String apkspreadurl;
    private String sdstatus;
    private String sddistype;
    private String sdweight;
    private String sdbgimg;
    private String appKey;

    private int floatshow;
    private String modurl;

    public int icotype;
    public int icochangeday;
    public int icochangecount;
    public List<Icoimg> icoimglist;

    @Override
    public String toString() {
        return "ModuleCfgItem{" +
                "name='" + name + '\'' +
                ", keyId=" + keyId +
                ", modulelocktype=" + modulelocktype +
                ", modulelockvalue=" + modulelockvalue +
                ", lockStatus=" + lockStatus +
                '}';
    }

    private int modulelocktype;
    private int modulelockvalue;

    public int getModulelocktype() {
        return modulelocktype;
    }

    public void setModulelocktype(int modulelocktype) {
        this.modulelocktype = modulelocktype;
    }

    public int getModulelockvalue() {
        return modulelockvalue;
    }

    public void setModulelockvalue(int modulelockvalue) {
        this.modulelockvalue = modulelockvalue;
    }

    public boolean isLocked(){
        // Status 0 and 2 both count as locked, and 2 also reports isOpening; the default -1 counts
        // as neither.
        return lockStatus == 0||lockStatus==2;
    }

    public boolean isOpening(){
        return lockStatus == 2;
    }

    public String getLockText(){
        // Lock type 1 yields the value followed by 天 and type 2 the value followed by 局, e.g. type
        // 2 with value 5 gives "5局"; other types give an empty string.
        StringBuilder sbud = new StringBuilder();
        if (modulelocktype==1){
            sbud.append(modulelockvalue);
            sbud.append("天");
        }else if (modulelocktype == 2){
            sbud.append(modulelockvalue);
            sbud.append("局");
        }
        return sbud.toString();
    }

    public String getToastLockText(){
        // Same rule with a leading 注册 or 完成, e.g. type 1 with value 7 gives "注册7天".
        StringBuilder sbud = new StringBuilder();
        if (modulelocktype==1){
            sbud.append("注册");
            sbud.append(modulelockvalue);
            sbud.append("天");
        }else if (modulelocktype == 2){
            sbud.append("完成");
            sbud.append(modulelockvalue);
            sbud.append("局");
        }
        return sbud.toString();
    }

    private String apkweight;
    public int getApkweight() {

        // Returns -1 when apkweight is null or not an integer.
        try {
            return Integer.valueOf(apkweight);
        }catch (Exception e){
            return -1;
        }
    }

    public void setApkweight(String apkweight) {
        this.apkweight = apkweight;
    }

    private InsertADOpenDataBean opendata;

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing ModuleCfgItem;
     * icoimglist holds these.
     */
    public class Icoimg {
        public int imgtype;
        public String imgurl;
        public String plisturl;
    }


    public InsertADOpenDataBean getOpendata() {
        return opendata;
    }

    public void setOpendata(InsertADOpenDataBean opendata) {
        this.opendata = opendata;
    }

    public void transSval(){
        // Must run after parsing and before sval1, sval2 or updateCltShowInfo are used; a null
        // sval leaves both untouched.
        if( sval ==null ) return;
        if( isCollection == 1 ){
            ArrayList<ModuleCfgItem> mi2 = new ArrayList<ModuleCfgItem>();
            try{
                // Round-trips sval through a JSON string so whatever fastjson produced for it is
                // re-parsed as a list of ModuleCfgItem; the children's own sval is not converted
                // here.
                String jsonStr = JSON.toJSONString(this.sval);
                List<ModuleCfgItem> moduleCfgItemList = JSONArray.parseArray(jsonStr, ModuleCfgItem.class);
                mi2 = new ArrayList<ModuleCfgItem>(moduleCfgItemList);
                for(int i=0;i< mi2.size();++i){
                    ModuleCfgItem mi = mi2.get(i);
                    int opentype = mi.getOpentype();
                    mi.setOpentype(opentype);
                    String keyId = mi.getKeyId();
                    // Example: a keyId of "1001.0" becomes "1001", which also changes the badge
                    // key isRedtip reads for that child.
                    if(keyId!=null && keyId.endsWith(".0")){
                        // 去掉数字型keyId末尾的".0"
                        keyId = keyId.substring(0, keyId.length() - 2);
                        mi.setKeyId(keyId);
                    }
                }
            } catch(Exception e) {
                // On failure sval2 still gets a list: empty if parsing failed, or the parsed items
                // if the error came later.
                Log.d("ClassCastException","" + this.sval);
            }

            this.setSval2(mi2);
        }else{
            // sval must be a String here; any other type throws ClassCastException out of this
            // method.
            this.setSval1(  (String)this.sval );
        }

    }

}
