/*
 * Logs each broadcast it receives, parses the "jump" string extra into a PushMsgExtroBean through
 * GjsonUtil, and hands that bean with the context to AppUtil.processPushMsg.
 */
package com.dalsalia.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.dalsalia.protostar.bean.PushMsgExtroBean
import com.dalsalia.protostar.util.AppUtil
import com.dalsalia.protostar.util.GjsonUtil

class TestReceiver : BroadcastReceiver() {
    companion object {
        private val TAG = "TestReceiver"
    }
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.i(TAG,"receive message")
        // A null intent skips both the parsing and the dispatch, so only the log line runs.
        intent?.let {
            val jump = GjsonUtil.fromJson(it.getStringExtra("jump"),PushMsgExtroBean :: class.java)
            AppUtil.processPushMsg(context, jump)
        }
    }
}
