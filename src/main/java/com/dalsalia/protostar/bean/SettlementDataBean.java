/*
 * Settlement data after a stage clear: accumulated, current and today clear counts, a game id,
 * other players' achievements, invitation counts and rewards, and a transient dialog config. Every
 * field is public, and all except cfg have accessor pairs.
 */
package com.dalsalia.protostar.bean;

import java.util.List;

/**
 * 通关结算数据
 */
public class SettlementDataBean {

    /**
     * accumulCon : 48
     * game : 6
     * currentCon : 54
     * othersAch : [{"ID":21,"achID":87,"achName":"初心者","achStar":1,"achProgress":0,"successNum":53454,"gameID":6},{"ID":32,"achID":89,"achName":"好厉害","achStar":1,"achProgress":10,"successNum":5345,"gameID":6},{"ID":13,"achID":88,"achName":"小能手","achStar":1,"achProgress":4,"successNum":5345,"gameID":6}]
     */

    public long accumulCon;
    public int game;
    public int currentCon;
    public List<SettlementItemBean> othersAch;

    public int inviteCon;//继续邀请次数
    public int inviteYuan; //多少元
    public int todayCon;//当日闯关次数
    /**
     * Being transient, it is skipped by Java serialization and by serializers that honour the
     * modifier, so it has to be set in code instead of arriving with the data.
     */
    public transient GameEarningsDialogCfgBean cfg;


    /**
     * accumulCon is a long while currentCon and todayCon are ints, so arithmetic that mixes them
     * is done in long.
     */
    public long getAccumulCon() {
        return accumulCon;
    }

    public void setAccumulCon(long accumulCon) {
        this.accumulCon = accumulCon;
    }

    public int getTodayCon() {
        return todayCon;
    }

    public void setTodayCon(int todayCon) {
        this.todayCon = todayCon;
    }

    public int getGame() {
        return game;
    }

    public void setGame(int game) {
        this.game = game;
    }

    public int getCurrentCon() {
        return currentCon;
    }

    public void setCurrentCon(int currentCon) {
        this.currentCon = currentCon;
    }

    public List<SettlementItemBean> getOthersAch() {
        return othersAch;
    }

    public void setOthersAch(List<SettlementItemBean> othersAch) {
        this.othersAch = othersAch;
    }

    public int getInviteCon() {
        return inviteCon;
    }

    public void setInviteCon(int inviteCon) {
        this.inviteCon = inviteCon;
    }

    public int getInviteYuan() {
        return inviteYuan;
    }

    public void setInviteYuan(int inviteYuan) {
        this.inviteYuan = inviteYuan;
    }
    /**
     * A float reward kept beside the int inviteYuan; the two are stored separately and nothing
     * here converts one into the other.
     */
    public float inviteReward;
    public String invitationIncentive;
    public float getInviteReward() {
        return inviteReward;
    }

    public void setInviteReward(float inviteReward) {
        this.inviteReward = inviteReward;
    }

    public String getInvitationIncentive() {
        return invitationIncentive;
    }

    public void setInvitationIncentive(String invitationIncentive) {
        this.invitationIncentive = invitationIncentive;
    }
}
