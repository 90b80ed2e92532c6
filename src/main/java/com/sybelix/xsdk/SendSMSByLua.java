package com.sybelix.xsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.dalsalia.protostar.util.Logger;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * All methods use the static context, so init must run first.
 */
public class SendSMSByLua {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private static String SENT_SMS_ACTION = "SENT_SMS_ACTION";

    private static String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";

    /**
     * Opens the SMS app with the body prefilled instead of sending. Numbers rejected by
     * isGlobalPhoneNumber are silently ignored.
     */
    public static void doSendSMSTo(String phoneNumber, String message) {
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            intent.putExtra("sms_body", message);
            Logger.d("sendsms", "sendsms dosendsm:" + context);
            context.startActivity(intent);
        }
    }

    public static void init(Activity ctx) {
        context = ctx;
    }

    private static int authCodeScriptHandler;

    /**
     * divideMessage splits long text into parts, and each part is sent with the same sent and
     * delivered PendingIntents. A multi-part message therefore produces one broadcast per part.
     */
    public static void sendSMS(String phone, String content) {
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        // Same action and request code 0, so every call gets an equal PendingIntent.
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentIntent, 0);

        Intent deliveryIntent = new Intent(DELIVERED_SMS_ACTION);

        PendingIntent deliverPI = PendingIntent.getBroadcast(context, 0, deliveryIntent, 0);

        SmsManager smsManager = SmsManager.getDefault();

        ArrayList<String> divideContents = smsManager.divideMessage(content);

        for (String text : divideContents) {
            smsManager.sendTextMessage(phone, null, text, sentPI, deliverPI);
        }
    }

    /**
     * Each call registers another pair of receivers on the context; each unregisters itself once
     * it has handled a report, so a later send is not reported with this call's senderOrder.
     * senderOrder is captured and echoed to Lua as "true:<senderOrder>".
     */
    public static void registerSMSBroadCastMethodByLua(int senderOrder){
        final Context registered = context;
        context.registerReceiver(new BroadcastReceiver() {

            @Override

            public void onReceive(Context context, Intent intent) {

                Toast.makeText(SendSMSByLua.context, "收信人已经成功接收", Toast.LENGTH_SHORT).show();
                registered.unregisterReceiver(this);

            }
        }, new IntentFilter(DELIVERED_SMS_ACTION));

        String SMS_SEND_ACTIOIN = "SENT_SMS_ACTION";

        Intent sentIntent = new Intent(SMS_SEND_ACTIOIN);

        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentIntent, 0);

        //register the Broadcast receiver to the intent value

        context.registerReceiver(new BroadcastReceiver() {

            @Override

            public void onReceive(Context arg0, Intent arg1) {

                // For RESULT_OK and the three listed error codes, Lua gets "true:<senderOrder>"
                // and the handler is then released and cleared. Other codes are ignored. Only RESULT_OK shows
                // a toast.
                switch (getResultCode()) {

                    case Activity.RESULT_OK:

                        if(SendSMSByLua.authCodeScriptHandler != -1) {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(SendSMSByLua.authCodeScriptHandler, String.valueOf("true:" + senderOrder));
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(SendSMSByLua.authCodeScriptHandler);
                            SendSMSByLua.authCodeScriptHandler = -1;
                        }

                        Toast.makeText(SendSMSByLua.context, "短信发送成功", Toast.LENGTH_SHORT).show();

                        break;

                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:

                        if(SendSMSByLua.authCodeScriptHandler != -1) {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(SendSMSByLua.authCodeScriptHandler, String.valueOf("true:" + senderOrder));
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(SendSMSByLua.authCodeScriptHandler);
                            SendSMSByLua.authCodeScriptHandler = -1;
                        }

                        break;

                    case SmsManager.RESULT_ERROR_RADIO_OFF:

                        if(SendSMSByLua.authCodeScriptHandler != -1) {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(SendSMSByLua.authCodeScriptHandler, String.valueOf("true:" + senderOrder));
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(SendSMSByLua.authCodeScriptHandler);
                            SendSMSByLua.authCodeScriptHandler = -1;
                        }

                        break;

                    case SmsManager.RESULT_ERROR_NULL_PDU:

                        if(SendSMSByLua.authCodeScriptHandler != -1) {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(SendSMSByLua.authCodeScriptHandler, String.valueOf("true:" + senderOrder));
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(SendSMSByLua.authCodeScriptHandler);
                            SendSMSByLua.authCodeScriptHandler = -1;
                        }


                        break;

                    default:
                        return;
                }
                registered.unregisterReceiver(this);
            }

        }, new IntentFilter(SMS_SEND_ACTIOIN));

    }

    /**
     * A value of -1 stops the sent receiver from calling into Lua.
     */
    public static void registerSMSCallbackHandler(int codeHandler) {
        Logger.v("WXInterface", "registerGetAuthCodeHandler" + codeHandler);
        authCodeScriptHandler = codeHandler;
    }

}
