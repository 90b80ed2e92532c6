package com.dalsalia.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import com.iruobin.android.permission.Permission;
import com.iruobin.android.permission.PermissionCallbackAdapter;
import com.dalsalia.protostar.util.Logger;

import java.util.ArrayList;

/**
 * Sends SMS either through the messaging app or directly through SmsManager, and reports send
 * results by broadcast.
 */
public class SendSMS
{
	private Activity smsActivity;
	private String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	private String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
	private final String TAG = SendSMS.class.getSimpleName();

	private String sendOrder;

	public SendSMS(Activity smsActivity, String sendOrder)
	{
		this.smsActivity = smsActivity;
		this.sendOrder = sendOrder;

		// Permission is requested at construction, and the grant handler is empty, so sending does
		// not wait for the user's answer.
		checkAndRequestPermission();
	}

	private void checkAndRequestPermission(){
		Context context = smsActivity;
		Permission.with(context).permission(Manifest.permission.SEND_SMS)
				.callback(new PermissionCallbackAdapter() {
					@Override
					public void permissionsGranted(String[] permissions) {
					}
				}).request();
	}


	/**
	 * Opens the messaging app with the body filled in. The user sends the message, so this path
	 * does not need SEND_SMS.
	 */
	public void doSendSMSTo(String phoneNumber,String message){
		Logger.d(TAG, "phoneNumber:" + phoneNumber);
		Intent intent=new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+phoneNumber));
		intent.putExtra("sms_body", message);
		Log.d(TAG, "sendsms dosendsm:" + smsActivity);
        smsActivity.startActivity(intent);
	}

	public void sendSMS(String phoneNumber, String message){
		//create the sent intent
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		PendingIntent sentPI = PendingIntent.getBroadcast(smsActivity,
				0, sentIntent, 0);

		//create the delivery intent
		Intent deliveryIntent = new Intent(DELIVERED_SMS_ACTION);
		PendingIntent deliveredPI = PendingIntent.getBroadcast(smsActivity, 0,  deliveryIntent, 0);

		//get the sms manager
		SmsManager smsmgr = SmsManager.getDefault();
		// A long message is split into parts and sent as one multipart message. Only the last
		// part carries the PendingIntents, so the sent receiver fires and reports once.
		ArrayList<String> messages = smsmgr.divideMessage(message);
		ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
		ArrayList<PendingIntent> deliveryIntents = new ArrayList<PendingIntent>();
		for(int i = 0; i < messages.size(); i++){
			boolean last = i == messages.size() - 1;
			sentIntents.add(last ? sentPI : null);
			deliveryIntents.add(last ? deliveredPI : null);
		}
		smsmgr.sendMultipartTextMessage(phoneNumber, null, messages, sentIntents, deliveryIntents);
	}

	/**
	 * Must be called before sendSMS for results to be reported. Each call registers another pair
	 * of receivers; each receiver unregisters itself once it has handled a report, so a later send
	 * is not reported with this call's sendOrder.
	 */
	public void registerSMSBroadCastMethod(final SMSSendCallback smsCallbak){
		// broadcast receiver
		//when the SMS has beem delivered
		smsActivity.registerReceiver(new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				Toast.makeText(smsActivity, "收信人已经成功接收",
						Toast.LENGTH_SHORT).show();
				smsActivity.unregisterReceiver(this);
			}
		}, new IntentFilter(DELIVERED_SMS_ACTION));

		//create the sentIntent parameter
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		PendingIntent sentPI = PendingIntent.getBroadcast(smsActivity, 0, sentIntent, 0);
		//register the BroadcastReceiver
		smsActivity.registerReceiver(new BroadcastReceiver(){

			@Override
			public void onReceive(Context context, Intent intent) {

				// Result codes not listed here produce no callback.
				switch (getResultCode())
				{
					case Activity.RESULT_OK:
						smsCallbak.smsSendCallback(true, sendOrder);
						Toast.makeText(smsActivity, "短信发送成功",
								Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						smsCallbak.smsSendCallback(false, sendOrder);
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						smsCallbak.smsSendCallback(false, sendOrder);
						break;
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						smsCallbak.smsSendCallback(false, sendOrder);
						break;
					default:
						return;
				}
				smsActivity.unregisterReceiver(this);
			}

		}, new IntentFilter(SENT_SMS_ACTION));


	}
}
