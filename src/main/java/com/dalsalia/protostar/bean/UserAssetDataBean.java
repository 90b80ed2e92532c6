/*
 * One asset entry, a long count and an int asset id, each public with an accessor pair.
 */
package com.dalsalia.protostar.bean;

/**
 * 不同资产集合
 */
public class UserAssetDataBean {
    /**
     * assetCount : 5
     * assetId : 3
     */
    public long assetCount;
    public int assetId;

    public long getAssetCount() {
        return assetCount;
    }

    public void setAssetCount(long assetCount) {
        this.assetCount = assetCount;
    }

    public int getAssetId() {
        return assetId;
    }

    public void setAssetId(int assetId) {
        this.assetId = assetId;
    }
}
