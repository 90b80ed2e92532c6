package com.dalsalia.protostar.bean;

/**
 * One entry of AchievementResultBean's data list. Nothing reads its fields yet, so none are
 * declared; Gson skips the members of the reply.
 */
public class AchievementDataItemBean {
}
