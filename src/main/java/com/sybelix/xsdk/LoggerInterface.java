/*
 * Lets Lua write log entries: the message text is parsed by fastjson into a Map, then passed to
 * Logger under the tag "lua" at the level named by a one-letter code.
 */
package com.sybelix.xsdk;

import com.alibaba.fastjson.JSONObject;
import com.dalsalia.protostar.util.Logger;

import java.util.Map;

/*******************************************************
 * 日志接口
 *
 ******************************************************/
public class LoggerInterface {
    private static final int FATAL =0;
    private static final int ERROR =1;
    private static final int WARNING =2;
    private static final int INFO = 3;

	/***
	 * 写日志接口
	 *
	 * @param level 日志等级：F(FATAL)
	 *               E(ERROR)
	 *               W(WARNING)
	 *               I(INFO)
	 *               D(DEBUG)
	 * @param log 日志内容
	 */
	public static void writeLog(String level, String log){
        // A null message is dropped without logging anything.
        if (log == null) {
            return;
        }
        // The message must be JSON object text, because the parse result is cast to Map.
        Map map = (Map) JSONObject.parse(log);
        switch (level){
        	case "F":{
                Logger.f("lua",map);
                break;
            }
            case "E":{
                Logger.e("lua",map);
                break;
            }
            case "W":{
                Logger.w("lua",map);
                break;
            }
            case "I":{
                Logger.i("lua",map);
                break;
            }
            case "D":{
                Logger.d("lua",map);
                break;
            }
            // Level letters are matched exactly, so unknown or lowercase codes such as "e" are
            // logged at info level.
            default:
                Logger.i("lua",map);
        }
	}
}
