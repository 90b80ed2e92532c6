/*
 * Holds the reply of a one-tap login request as plain data. It extends RBResponse and adds one
 * public data field, which nests a UserInfo and a GameInfo object. Each nested class has only
 * fields with getters and setters, with no validation, defaults or logic. Every inner class is
 * non-static, so a GameInfo or UserInfo can only be created through an enclosing Data instance,
 * and a Data only through an enclosing FlashLoginResponseBean.
 */
package com.dalsalia.protostar.login.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class FlashLoginResponseBean extends RBResponse{

    /**
     * Public and null until assigned from outside, since nothing here creates it; callers must
     * check it before reaching userInfo or gameInfo.
     */
    public Data data;

    /**
     * Groups the two payload objects. As a non-static inner class, each instance keeps a reference
     * to its enclosing response.
     */
    public class Data{

        /**
         * Both payload fields start as null and are public, so they have no accessors and can be
         * replaced directly.
         */
        public UserInfo userInfo;
        public GameInfo gameInfo;

        /**
         * Game-side state of the logged-in account. Most flags here are typed int rather than
         * boolean, so the values they may take are set by whoever fills the bean, not by this
         * class.
         */
        public class GameInfo{

            private int isGuest;
            private int level;
            private int newbeeReward;
            private int isNewbee;
            private int newbeePhase;
            private int isBindWechat;
            private int isVerify;
            private String verifyName;
            private int isBindAlipay;
            private String alipayName;
            private int hasSystemReward;
            private int isOpenHall;
            private int gameCount;
            private int gameDayCount;
            private int openHallCount;
            /**
             * A boolean field whose accessor pair is isRegister and setRegister, so bean-style
             * tools see a property named register while field-based mapping uses the name
             * isRegister.
             */
            private boolean isRegister;
            /**
             * Unlike its neighbours this field is public, so it can be read or written directly as
             * well as through isHasWechatInviter and setHasWechatInviter.
             */
            public boolean hasWechatInviter;
            private int registerDay;
            private int masterId;

            /**
             * Accessors here and below read and write the fields verbatim, with no range checks,
             * null handling or defaults.
             */
            public int getIsGuest() {
                return isGuest;
            }

            public void setIsGuest(int isGuest) {
                this.isGuest = isGuest;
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

            public int getNewbeePhase() {
                return newbeePhase;
            }

            public void setNewbeePhase(int newbeePhase) {
                this.newbeePhase = newbeePhase;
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

            public int getHasSystemReward() {
                return hasSystemReward;
            }

            public void setHasSystemReward(int hasSystemReward) {
                this.hasSystemReward = hasSystemReward;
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

            public boolean isRegister() {
                return isRegister;
            }

            /**
             * The parameter is named register, so the assignment needs no this qualifier to reach
             * the isRegister field.
             */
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

            public int getMasterId() {
                return masterId;
            }

            public void setMasterId(int masterId) {
                this.masterId = masterId;
            }
        }

        /**
         * Account and session data for the user: identifiers and times are held as int, while
         * names, tokens, addresses and URLs are held as String.
         */
        public class UserInfo{

            /**
             * gid and userId are separate int fields, and nothing in this class links or derives
             * one from the other.
             */
            private int gid;

            private int userId;
            private int userRole;
            private String nickName;
            private String unionId;
            private int sex;
            private String headImgUrl;
            /**
             * Both time fields are 32-bit signed ints, so any value outside that range cannot be
             * stored here.
             */
            private int regTime;
            private int lastLoginTime;
            /**
             * accessToken, expiresIn and refreshToken are stored side by side with no check that
             * they belong together; this bean computes no expiry.
             */
            private String accessToken;
            private int expiresIn;
            private String refreshToken;
            private int activeGame;
            private String userIp;
            /**
             * Stored exactly as received, with no format or length check.
             */
            private String phone;

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getUserRole() {
                return userRole;
            }

            public void setUserRole(int userRole) {
                this.userRole = userRole;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getUnionId() {
                return unionId;
            }

            public void setUnionId(String unionId) {
                this.unionId = unionId;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public int getRegTime() {
                return regTime;
            }

            public void setRegTime(int regTime) {
                this.regTime = regTime;
            }

            public int getLastLoginTime() {
                return lastLoginTime;
            }

            public void setLastLoginTime(int lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public String getAccessToken() {
                return accessToken;
            }

            public void setAccessToken(String accessToken) {
                this.accessToken = accessToken;
            }

            public int getExpiresIn() {
                return expiresIn;
            }

            public void setExpiresIn(int expiresIn) {
                this.expiresIn = expiresIn;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public int getActiveGame() {
                return activeGame;
            }

            public void setActiveGame(int activeGame) {
                this.activeGame = activeGame;
            }

            public String getUserIp() {
                return userIp;
            }

            public void setUserIp(String userIp) {
                this.userIp = userIp;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }

}
