/*
 * Carries a user's profile and account flags from a user-info response. Every field is public, and
 * most also have get and set methods, so callers may read a value either way. registerTime and
 * masterId have no accessors and are used only as fields. Java defaults apply to anything the
 * source leaves out: int and long flags read as 0 and strings as null.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class BaseUserInfoDataBean extends RBResponse {

    public int userId;//int    16  buc x011 是   用户ID
    public String name;//  string  8   糖果   是   玩家昵称
    public String headUrl;//    string      f83caf518dfddfe5b6b9f373125d2c10ddca5ce2/1    是   用户头像url key
    public int level;//   int 4   1      当前登录用户等级
    public int gameDayCount;//     int 32  10     只计算登录天数（用于等级计算）
    public int newbeeReward;//     int 32  100000 是   新手任务奖励
    public long registerTime;// long  72     是   用户注册时间
    public int isNewbee;//    int 4   1      是否为新手： ⒈未完成新手任务，展示新手任务Icon  ⒉完成后切换为排行   3不存在该字段
    /**
     * A missing value stays 0, which under the listed codes reads as not bound.
     */
    public int isBindWechat;//     int 32  100000 是   登录用户是否已绑定微信，⒈绑定过为1   2未绑定微信为0
    /**
     * The default of 0, used when the value is absent, matches none of the listed verification
     * codes.
     */
    public int isVerify;// int 32  100000 是   实名认证状态(1未认证，2认证)（pc程序配置1认证，2不弹出提示，3必须认证）
    public String verifyName;// string  100000      登录用户实名姓名
    /**
     * As with isBindWechat, an unset value of 0 reads as not bound.
     */
    public int isBindAlipay;// int 16  100000 是   登录用户是否已绑定提币账号1为绑定，0未绑定
    public String alipayName;// string  100000      登录用户提币账（隐藏）
    public int newbeePhase;// int 100000 是   前端用来辨识当前新手的阶段
    public String phone;// 特殊业务用到了
    public int hasSystemReward;//是否有系统分享奖励，0 没有，1 有
    public long masterId;//师傅id，0 表示没有

    public String unionId;
    public int isOpenHall;
    public int gameCount;//注册游戏数
    public int openHallCount;//展开大厅注册次数数

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGameDayCount() {
        return gameDayCount;
    }

    public void setGameDayCount(int gameDayCount) {
        this.gameDayCount = gameDayCount;
    }

    public int getNewbeeReward() {
        return newbeeReward;
    }

    public void setNewbeeReward(int newbeeReward) {
        this.newbeeReward = newbeeReward;
    }

    public int getIsNewbee() {
        return isNewbee;
    }

    public void setIsNewbee(int isNewbee) {
        this.isNewbee = isNewbee;
    }

    public int getIsBindWechat() {
        return isBindWechat;
    }

    public void setIsBindWechat(int isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    public int getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }

    public String getVerifyName() {
        return verifyName;
    }

    public void setVerifyName(String verifyName) {
        this.verifyName = verifyName;
    }

    public int getIsBindAlipay() {
        return isBindAlipay;
    }

    public void setIsBindAlipay(int isBindAlipay) {
        this.isBindAlipay = isBindAlipay;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public int getNewbeePhase() {
        return newbeePhase;
    }

    public void setNewbeePhase(int newbeePhase) {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getHasSystemReward() {
        return hasSystemReward;
    }

    public void setHasSystemReward(int hasSystemReward) {
        this.hasSystemReward = hasSystemReward;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public int getIsOpenHall() {
        return this.isOpenHall;
    }

    public void setIsOpenHall(int isOpemHall) {
        this.isOpenHall = isOpemHall;
    }

    public int getGameCount() {
        return gameCount;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }

    public int getOpenHallCount() {
        return this.openHallCount;
    }

    public void setOpenHallCount(int openHallCount) {
        this.openHallCount = openHallCount;
    }

    /**
     * Prints every field except registerTime and masterId, and quotes the string fields.
     * Concatenation turns a null string into the text null, so with userId 7 and no name the
     * output begins BaseUserInfoDataBean{userId=7, name='null', ...}.
     */
    @Override
    public String toString() {
        return "BaseUserInfoDataBean{" +
                "userId=" + userId +
                ", name='" + name + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", level=" + level +
                ", gameDayCount=" + gameDayCount +
                ", newbeeReward=" + newbeeReward +
                ", isNewbee=" + isNewbee +
                ", isBindWechat=" + isBindWechat +
                ", isVerify=" + isVerify +
                ", verifyName='" + verifyName + '\'' +
                ", isBindAlipay=" + isBindAlipay +
                ", alipayName='" + alipayName + '\'' +
                ", newbeePhase=" + newbeePhase +
                ", phone='" + phone + '\'' +
                ", hasSystemReward=" + hasSystemReward +
                ", unionId='" + unionId + '\'' +
                ", isOpenHall=" + isOpenHall +
                ", gameCount=" + gameCount +
                ", openHallCount=" + openHallCount +
                '}';
    }
}
