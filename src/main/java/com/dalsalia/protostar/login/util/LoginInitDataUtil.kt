package com.dalsalia.protostar.login.util

/**
 * 初始化登录信息
 */
class LoginInitDataUtil {

}
