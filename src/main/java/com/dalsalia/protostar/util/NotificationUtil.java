/*
 * Shows download-progress notifications keyed by id on a quiet "update" channel, keeping each id's
 * builder in a map so later progress updates rebuild the same notification. showNotification must
 * be called for an id before updateProgress, which does nothing for unknown ids; cancel and
 * cancelAll remove both the notification and the stored builder. MyApp.mContext is used for the
 * system service and resources, so it must be set before construction.
 */
package com.dalsalia.protostar.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NotificationUtil  {

    /**
     * Maps notification id to its builder; an id is present from showNotification until cancel or
     * cancelAll.
     */
    private Map<Integer, NotificationCompat.Builder> map;
    private NotificationManager manager;
    private final String sChannelId="update";
   
    @SuppressLint("UseSparseArrays")
    public NotificationUtil() {
       	map = new HashMap<Integer, NotificationCompat.Builder>();
       	buildMgr();
    }
    
    
 
  
    private void buildMgr() {
        manager = (NotificationManager)  MyApp.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
 
    	 // Notification channels only exist from Android O onward; on older versions the channel
    	 // id given to the builder has no effect.
    	 if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
    	NotificationChannel channel = new NotificationChannel(sChannelId, "更新", NotificationManager.IMPORTANCE_LOW);
    	channel.enableVibration(false);
    	channel.enableLights(false);
    	channel.setSound(null, null);
    	manager.createNotificationChannel(channel); 

    	 }	 
	}

	@SuppressLint("IconColors")
	public  void showNotification(int id) {
        // A second show for the same id is ignored, so an ongoing download is not reset to 0%.
        if(map.containsKey(id)){
            return ;
        }
       
      NotificationCompat.Builder builder= getBuilder(MyApp.mContext);
       
       Notification notification = builder.build();
        manager.notify(id, notification);
        map.put(id, builder);
    }

	@NonNull
	private  NotificationCompat.Builder getBuilder(Context context) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context,sChannelId);
       builder.setSmallIcon(R.drawable.icon_ind_chat_icon);
       builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
        builder.setContentTitle("下载中...0%");
        // Max of 100 means progress values are percentages; false keeps the bar determinate.
        builder.setProgress(100, 0,false);
        builder.setContentInfo("0%");
        // Ongoing notifications cannot be swiped away, so they stay until cancel or cancelAll
        // removes them.
        builder.setOngoing(true);
        builder.setShowWhen(false);
        builder.setAutoCancel(false);
        builder.setSound(null);

		return builder;
	}

	public  void updateProgress(int id, int progress) {
       NotificationCompat.Builder builder = map.get(id);
       if(builder != null){
           builder.setContentTitle("下载中..." + progress + "%");
           builder.setProgress(100, progress,false);
           builder.setContentInfo(progress + "%");
           // Notifying with the same id replaces the existing notification instead of adding a new
           // one.
           manager.notify(id, builder.build());
       }
    }

	public  void cancelAll(){
       if(map != null && manager != null){
           Set<Integer> keys = map.keySet();
           // Cancelling does not touch the map, so iterating its keys here is fine; clearing
           // happens after the loop.
           for (Integer key : keys) {
			   try {
				   manager.cancel(key);
			   } catch (Exception e) {
				   e.printStackTrace();
			   }
		   }
           map.clear();
       }
    }

    public  void cancel(int id){
        try {
        	manager.cancel(id);
        	// Removing the builder lets a later showNotification post this id again; if cancel
        	// throws, the entry stays.
        	map.remove(id);
        } catch (Exception e) {
        	e.printStackTrace();
        }

    }

   
}
