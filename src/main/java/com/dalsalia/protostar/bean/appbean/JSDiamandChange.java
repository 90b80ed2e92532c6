/*
 * Carries one balance value, held as text rather than a number.
 */
package com.dalsalia.protostar.bean.appbean;

public class JSDiamandChange {
    public String balance;
}
