package com.dalsalia.protostar.bean;

/**
 * Data of the user lookup (查询用户绑定手机状态). No field is read from it yet.
 */
public class WechatInfoBean {
}
