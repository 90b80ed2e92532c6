/*
 * Display texts for a sign-in dialog: a title, an icon, a nested description bean, two button
 * labels and an introduction, each public and also behind an accessor pair.
 */
package com.dalsalia.protostar.bean;

public class ShareSignConfigDataBean {
    /**
     * titleText : 签到
     * icon :
     * desc : {"desc":"","color":""}
     * btnText1 : 马上签到
     * btnText2 : 分享签到
     * introduction : 连续签到可获得金币/现金提现
     */

    public String titleText;
    public String icon;
    /**
     * The only nested bean among otherwise String fields; the sample shows it with desc and color
     * keys.
     */
    public ShareSignConfigDescBean desc;
    public String btnText1;
    public String btnText2;
    public String introduction;

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /**
     * The introduction setter comes before its getter, unlike the getter-first order used for the
     * other fields; behaviour is the same.
     */
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ShareSignConfigDescBean getDesc() {
        return desc;
    }

    public void setDesc(ShareSignConfigDescBean desc) {
        this.desc = desc;
    }

    public String getBtnText1() {
        return btnText1;
    }

    public void setBtnText1(String btnText1) {
        this.btnText1 = btnText1;
    }

    public String getBtnText2() {
        return btnText2;
    }

    public void setBtnText2(String btnText2) {
        this.btnText2 = btnText2;
    }
}
