package com.dalsalia.protostar.bean;

/**
 * One achievement of another player in the settlement data, as in SettlementDataBean's sample:
 * {"ID":21,"achID":87,"achName":"初心者","achStar":1,"achProgress":0,"successNum":53454,"gameID":6}
 */
public class SettlementItemBean {
    public int ID;
    public int achID;
    public String achName;
    public int achStar;
    public int achProgress;
    public int successNum;
    public int gameID;
}
