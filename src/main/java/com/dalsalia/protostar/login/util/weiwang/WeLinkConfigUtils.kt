/*
 * Declares a class whose only member is a private tag string held in its companion object.
 */
package com.dalsalia.protostar.login.util.weiwang

/**
 *
 * 微网配置类
 *
 */
class WeLinkConfigUtils {
    companion object{
        private val TAG = javaClass.simpleName
    }

}
