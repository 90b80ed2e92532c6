@file:JvmName("CheatChecker")
@file:JvmMultifileClass

package com.dalsalia.huyusdk.utils

// CheatChecker is a multifile facade: isDeviceRooted and isDeveloperOptionEnable
// are declared in RootCheck.kt, isHook in XposedCheck.kt.
