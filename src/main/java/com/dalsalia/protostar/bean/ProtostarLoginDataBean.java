/*
 * Holds the user profile returned at login: identity, binding and verification flags, newcomer
 * reward state and play counts. Most fields are public and also have matching getters and setters,
 * so either route reads the same value; masterId and registerTime are private and reachable only
 * through their accessors. Flags such as isGuest, isVerify and isBindWechat are ints rather than
 * booleans, with meanings given in their field comments, while isRegister and hasWechatInviter are
 * booleans.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class ProtostarLoginDataBean extends RBResponse{

    public int gameCount; //总局数统计

    public int isBindWechat;	//绑定微信标志：0 未绑定   1 绑定	int	R
    public String alipayName;	//支付宝实名	string	R

    public String name;	//用户名字	String	R
    /**
     * Private, with accessors only; no field comment explains its values.
     */
    private int masterId;
    public int hasSystemReward;	//系统是否有奖励待领取	int	R
    public String unionId;	//微信的 unionid ，服务器需要验证的	string	R
    public String phone;		//手机号码	string	R
    public int gameDayCount;	//用户游戏天数统计	int	R

    public int openHallCount;
    public int level;	//用户未晋级状态	int	R
    public String verifyName;	//实名真实姓名	String	R
    public int userId;	//用户唯一 id	int	R
    public int isVerify;	//是否实名认证   0 未认证   1 认证	int	R

    public int isGuest;

    public int isBindAlipay;	//是否已绑定支付宝	int	R
    public int isNewbee;	//新人标志	int	R

    public String headUrl;	//头像路径	String	R

    public int isOpenHall;
    public int newbeeReward;	//新人礼包待领取金额 0 为无新人获取资格	int	R
    public int newbeePhase;	//最新新手获得的金币 阶段	int	R

    /**
     * Defaults to false when the payload omits it; its accessors are isRegister() and
     * setRegister(), following bean naming for a boolean.
     */
    public boolean isRegister = false;
    public boolean hasWechatInviter;

    /**
     * registerDay is an int count while registerTime is a long; they are stored independently and
     * no accessor derives one from the other.
     */
    public int registerDay;
    private long registerTime;

    public int getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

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
        // Returns the raw int; per the field comment 0 is unbound and 1 bound, and any other value
        // passes through unchanged.
        return isBindWechat;
    }

    public void setIsBindWechat(int isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    public int getIsVerify() {
        // Returns the raw int; per the field comment 0 is unverified and 1 verified.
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getNewbeePhase() {
        return newbeePhase;
    }

    public void setNewbeePhase(int newbeePhase) {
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
        return isOpenHall;
    }

    public void setIsOpenHall(int isOpenHall) {
        this.isOpenHall = isOpenHall;
    }

    public int getGameCount() {
        return gameCount;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }

    public int getOpenHallCount() {
        return openHallCount;
    }

    public void setOpenHallCount(int openHallCount) {
        this.openHallCount = openHallCount;
    }

    /**
     * Shares its name with the field; Java keeps methods and fields in separate namespaces, so
     * both can be called isRegister.
     */
    public boolean isRegister() {
        return isRegister;
    }

    public void setRegister(boolean register) {
        isRegister = register;
    }

    public boolean isHasWechatInviter() {
        return hasWechatInviter;
    }

    public void setHasWechatInviter(boolean hasWechatInviter) {
        this.hasWechatInviter = hasWechatInviter;
    }

    public int getRegisterDay() {
        return registerDay;
    }

    public void setRegisterDay(int registerDay) {
        this.registerDay = registerDay;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public int getMasterId() {
        return masterId;
    }

    public void setMasterId(int masterId) {
        this.masterId = masterId;
    }

    @Override
    public String toString() {
        // Lists every field on one line, including the private masterId and registerTime.
        return "ProtostarLoginDataBean{" + "isGuest=" + isGuest + ", userId=" + userId + ", name='" + name + '\'' + ", headUrl='" + headUrl + '\'' + ", level=" + level + ", gameDayCount=" + gameDayCount + ", newbeeReward=" + newbeeReward + ", isNewbee=" + isNewbee + ", isBindWechat=" + isBindWechat + ", isVerify=" + isVerify + ", verifyName='" + verifyName + '\'' + ", isBindAlipay=" + isBindAlipay + ", alipayName='" + alipayName + '\'' + ", phone='" + phone + '\'' + ", newbeePhase=" + newbeePhase + ", hasSystemReward=" + hasSystemReward + ", unionId='" + unionId + '\'' + ", isOpenHall=" + isOpenHall + ", isRegister=" + isRegister + ", hasWechatInviter=" + hasWechatInviter + ", gameCount=" + gameCount + ", openHallCount=" + openHallCount + ", registerDay=" + registerDay + ", registerTime=" + registerTime + ", masterId=" + masterId + '}';
    }


}
