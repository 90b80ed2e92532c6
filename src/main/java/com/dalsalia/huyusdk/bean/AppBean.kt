/*
 * Holds the package name of one installed app as a value.
 */
package com.dalsalia.huyusdk.bean

data  class AppBean(val packageName:String)
