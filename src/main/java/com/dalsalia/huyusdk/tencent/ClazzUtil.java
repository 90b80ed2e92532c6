/*
 * Offers one static method that accepts a RewardVideoAD and performs no action.
 */
package com.dalsalia.huyusdk.tencent;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class ClazzUtil {


    public static void getListener(RewardVideoAD rewardVideoAD){
    }
}
