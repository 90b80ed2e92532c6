/*
 * Holds one process-wide string map for push data. getInstance creates it lazily with
 * double-checked locking on a volatile field, so every caller shares the same instance. Writers
 * set keys, and readers fetch them with a fallback default.
 */
package org.cocos2dx.lua;

import java.util.HashMap;
import java.util.Map;

public class PushDataManager {
    private static volatile PushDataManager instance;
    private PushDataManager(){}

    public static PushDataManager getInstance(){
        if(instance == null){
            synchronized(PushDataManager.class){
                if(instance == null){
                    instance = new PushDataManager();
                }
            }
        }
        return instance;
    }

    Map<String,String> dataMap = new HashMap<String, String>();

    /**
     * When isReplace is false, an existing value is kept and only new keys are added. isReplace is
     * unboxed only when the key already exists.
     */
    public void setMapData(String key, String value, Boolean isReplace){
        Boolean containsKey = dataMap.containsKey(key);
        if (containsKey && isReplace){
            dataMap.put(key,value);
        }else if (!containsKey){
            dataMap.put(key,value);
        }
    }


    public void clearAllData(){
        dataMap.clear();
    }

    /**
     * The containsKey check distinguishes a stored null from a missing key, so a stored null is
     * returned instead of defaultValue.
     */
    public String getMapData(String key, String defaultValue){
        Boolean containsKey = dataMap.containsKey(key);
        if (containsKey){
            return dataMap.get(key);
        }
        return defaultValue;
    }

    public void clearMapData(String key){
        Boolean containsKey = dataMap.containsKey(key);
        if (containsKey){
            dataMap.remove(key);
        }
    }
}
