/*
 * Holds three mutable settings with defaults: a quick-login flag, an sdk string and a login-way
 * string.
 */
package com.dalsalia.protostar.bean

class ShanYanConfig {
    var quickLogin = false
    var sdk = "ww"
    var loginWay = "1"
}
