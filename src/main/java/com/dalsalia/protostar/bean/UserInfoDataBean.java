/*
 * Plain data holder for one user's account, login and onboarding state, with no logic beyond
 * storage and a debug string. Every public field also has a getter/setter pair, so callers may use
 * either path and both see the same value. registerTime and masterId are private and reachable
 * only through their accessors. Numeric flags use 1 for yes per their field comments, and since
 * Java zero-initialises ints, an untouched instance reads as "no" for each flag except isGuest,
 * which starts at 1.
 */
package com.dalsalia.protostar.bean;

public class UserInfoDataBean {

    /***统计 累计登录天数*/
    public int gameDayCount;
    /***是否是新手用户1：是*/
    public int isNewbee;
    /**
     * 是否绑定微信 1：是
     */
    public int isBindWechat;
    /**
     * 是否实名验证 1：是
     */
    public int isVerify;
    /**
     * 实名验证的姓名
     */
    public String verifyName;
    /**
     * 是否绑定支付宝 1：是
     */
    public int isBindAlipay;
    /**
     * 绑定支付宝的姓名
     */
    public String alipayName;
    /**
     * 绑定的手机号
     */
    public String phone;
    /**
     * 新手阶段
     * 1：下载签到
     * 2:点击跳转
     * 3:领取
     * 0:完成新手任务未签到
     * -1:完成新手任务已签到
     */
    public int newbeePhase;
    /**
     * 系统奖励金币
     */
    public int hasSystemReward;
    /**
     * 是否开启有钱大厅
     * 0：无权限
     * 1：有权限
     */
    public int isOpenHall;
    /**
     * 是否是新注册的用户(登录的时候返回)
     */
    public boolean isRegister;
    /**
     * 是否有微信邀请人
     */
    public boolean hasWechatInviter;
    /**
     * Unlike the flag fields above, these four counters have no documented range; they start at 0
     * and are only stored and printed here.
     */
    public int newbeeReward;
    public int gameCount;
    public int openHallCount;
    public int registerDay;
    /**
     * Kept as a long, while regTime and lastLoginTime below are int; the two registration times
     * are separate fields and nothing here keeps them in step.
     */
    private long registerTime;
    /**
     * 游戏大师ID
     */
    private int masterId;
    /**
     * 登录接口字段
     */
    //accessToken	用户登录令牌
    public String accessToken;
    //activeGame	是否可以登录游戏 0:可以登录
    public int activeGame;
    //expiresIn	过期时间
    public int expiresIn;
    //headImgUrl	头像url
    public String headImgUrl;
    //lastLoginTime	上次登陆时间
    public int lastLoginTime;
    //nickName	用户昵称
    public String nickName;
    //refreshToken	令牌刷新
    public String refreshToken;
    //regTime	注册时间
    public int regTime;
    //sex	性别	0未知1男2女
    public int sex;
    //userId	用户id
    public int userId;
    //userIp	用户ip
    public String userIp;
    /**
     * userRole has no documented values; like the other ints it reads 0 until set.
     */
    public int userRole;
    //openid	微信登录的openid
    public String openId;
    //unionid	微信登录的unionid
    public String unionId;
    //  是否为游客登录
    public int isGuest = 1;
    //  账户名称
    public String name;
    //  头像url
    public String headUrl;
    //  用户等级
    public int level;
    public int gid;

    /**
     * registerTime has no public field, so these accessors are the only way in or out; a new
     * instance returns 0.
     */
    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * Same access rule as registerTime: masterId is private and reads 0 until setMasterId runs.
     */
    public int getMasterId() {
        return masterId;
    }

    public void setMasterId(int masterId) {
        this.masterId = masterId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Per its field comment, 0 means login is allowed, the opposite polarity of the 1-means-yes
     * flags above, and 0 is also the unset default.
     */
    public int getActiveGame() {
        return activeGame;
    }

    public void setActiveGame(int activeGame) {
        this.activeGame = activeGame;
    }

    /**
     * Returns the stored int as is; nothing here relates it to the login time or checks it against
     * lastLoginTime.
     */
    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(int lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * regTime is int and independent of the long registerTime; setting one leaves the other
     * unchanged.
     */
    public int getRegTime() {
        return regTime;
    }

    public void setRegTime(int regTime) {
        this.regTime = regTime;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    /**
     * Because of the field initializer, this returns 1 on a fresh instance, whereas every other
     * int field here starts at 0; an instance built by hand counts as a guest unless setIsGuest is
     * called.
     */
    public int getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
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

    /**
     * Returns the raw int rather than a boolean, so callers compare against 1 as the field comment
     * describes.
     */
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * A fresh instance reports 0, which is also one of the listed phases, so an unset phase and
     * that phase look the same here.
     */
    public int getNewbeePhase() {
        return newbeePhase;
    }

    public void setNewbeePhase(int newbeePhase) {
        this.newbeePhase = newbeePhase;
    }

    public int getHasSystemReward() {
        return hasSystemReward;
    }

    public void setHasSystemReward(int hasSystemReward) {
        this.hasSystemReward = hasSystemReward;
    }

    /**
     * Defaults to 0, the documented no-permission value, until set.
     */
    public int getIsOpenHall() {
        return isOpenHall;
    }

    public void setIsOpenHall(int isOpenHall) {
        this.isOpenHall = isOpenHall;
    }

    /**
     * JavaBeans boolean naming makes the property "register" while the field is isRegister, so
     * tools that go through accessors and tools that read fields see different names.
     */
    public boolean isRegister() {
        return isRegister;
    }

    public void setRegister(boolean register) {
        isRegister = register;
    }

    /**
     * Same naming pattern: the getter puts "is" in front of the field name, giving property
     * hasWechatInviter read through isHasWechatInviter.
     */
    public boolean isHasWechatInviter() {
        return hasWechatInviter;
    }

    public void setHasWechatInviter(boolean hasWechatInviter) {
        this.hasWechatInviter = hasWechatInviter;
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

    public int getRegisterDay() {
        return registerDay;
    }

    public void setRegisterDay(int registerDay) {
        this.registerDay = registerDay;
    }

    public int getNewbeeReward() {
        return newbeeReward;
    }

    public void setNewbeeReward(int newbeeReward) {
        this.newbeeReward = newbeeReward;
    }

    @Override
    public String toString() {
        // Builds a single line from every field, private ones included, with strings wrapped in
        // single quotes and null references printed as null. It holds the tokens, phone and names
        // exactly as stored.
        return "UserInfoDataBean{" +
                "accessToken='" + accessToken + '\'' +
                ", activeGame=" + activeGame +
                ", expiresIn=" + expiresIn +
                ", gid=" + gid +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", lastLoginTime=" + lastLoginTime +
                ", nickName='" + nickName + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", regTime=" + regTime +
                ", sex=" + sex +
                ", userId=" + userId +
                ", userIp='" + userIp + '\'' +
                ", userRole=" + userRole +
                ", openId='" + openId + '\'' +
                ", unionId='" + unionId + '\'' +
                ", isGuest=" + isGuest +
                ", name='" + name + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", level=" + level +
                ", gameDayCount=" + gameDayCount +
                ", isNewbee=" + isNewbee +
                ", isBindWechat=" + isBindWechat +
                ", isVerify=" + isVerify +
                ", verifyName='" + verifyName + '\'' +
                ", isBindAlipay=" + isBindAlipay +
                ", alipayName='" + alipayName + '\'' +
                ", phone='" + phone + '\'' +
                ", newbeePhase=" + newbeePhase +
                ", hasSystemReward=" + hasSystemReward +
                ", isOpenHall=" + isOpenHall +
                ", isRegister=" + isRegister +
                ", hasWechatInviter=" + hasWechatInviter +
                ", gameCount=" + gameCount +
                ", openHallCount=" + openHallCount +
                ", registerDay=" + registerDay +
                ", newbeeReward=" + newbeeReward +
                ", registerTime=" + registerTime +
                ", masterId=" + masterId +
                '}';
    }
}
