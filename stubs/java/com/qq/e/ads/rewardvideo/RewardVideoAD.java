// Plain stand-in for com.qq.e.ads.rewardvideo.RewardVideoAD: the app names the type only, and
// never makes one.
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
}
