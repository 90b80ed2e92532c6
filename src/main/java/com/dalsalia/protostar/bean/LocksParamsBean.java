/*
 * Sends a lock map. Reading an absent key returns null, which throws if it is unboxed to int.
 */
package com.dalsalia.protostar.bean;

import java.util.HashMap;

public class LocksParamsBean extends CommonBean{

    public HashMap<String,Integer> locks;

}
