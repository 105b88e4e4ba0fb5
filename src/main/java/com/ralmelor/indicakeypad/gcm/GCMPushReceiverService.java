/*
 * Turns each incoming push message into a system notification that opens GCMActivity.
 * onMessageReceived reads the message fields and tries to download the picture at "imageurl". If
 * that succeeds it posts a big-picture notification; an exception along the way sends a text-only
 * notification instead. Both builders log a "received" screen view with the campaign and put url
 * and campaign into the intent GCMActivity reads. They use a random number as both the
 * PendingIntent request code and the notification id.
 */
package com.ralmelor.indicakeypad.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.ga.IndicaGA;
import com.ralmelor.mox.keypad.wla3.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Random;

public class GCMPushReceiverService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        String url = data.getString("url");
        String title = data.getString("title");
        String imageUrl = data.getString("imageurl");
        String summarytext = data.getString("summarytext");

        String campaign= data.getString("campaign");


        try {
            // A missing or malformed imageurl makes this throw, which leads to the text-only
            // notification.
            URL urls = new URL(imageUrl);
            InputStream in = (InputStream) urls.getContent();
            // decodeStream returns null when the bytes are not an image, and that null picture is
            // still passed on to the big-picture notification.
            Bitmap remote_picture = BitmapFactory.decodeStream(in);
            in.close();
            sendNotification(title, message, summarytext,url, remote_picture,campaign);

        } catch (Exception e) {
            // Fall back to a plain text notification when the image can't be loaded
            sendTextNotification(title, message, summarytext,url,campaign);

            e.toString();
        }
    }


    private void sendTextNotification(String title,String message,String summarytext,String url,String campaign) {

        IndicaGA.sendNotificationGa(IndicaApplication.sContext, 
									IndicaApplication.sContext.getResources().getString(R.string.notificatio_recievd),
									campaign);
        Intent intent = new Intent(IndicaApplication.sContext, GCMActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("campaign", campaign);

        // The activity is started from a service, outside any activity task, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each notification has its own request code, so each keeps its own link and campaign.
        int requestCode = randomNumber();
        // With FLAG_UPDATE_CURRENT, an existing pending intent with the same request code gets
        // these extras instead of keeping its old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        builder.setSmallIcon(R.drawable.ic_launcher);

        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setTicker(title);
        builder.setContentIntent(pendingIntent);
        // Tapping the notification removes it from the shade.
        builder.setAutoCancel(true);
        builder.setSound(sound);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id equals the request code, so posting with an id that is already shown replaces
        // that notification.
        notificationManager.notify(requestCode , builder.build());

    }

    private void sendNotification(String title, String message, String summarytext,String url, Bitmap remote_picture,String campaign) {
        IndicaGA.sendNotificationGa(IndicaApplication.sContext, 
									IndicaApplication.sContext.getResources().getString(R.string.notificatio_recievd),
									campaign);
        // The expanded view shows the downloaded picture with the summary text under it.
        NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
        bigPicStyle.bigPicture(remote_picture);

        bigPicStyle.setSummaryText(summarytext);


        Intent intent = new Intent(IndicaApplication.sContext, GCMActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("campaign", campaign);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each notification has its own request code, so each keeps its own link and campaign.
        int requestCode = randomNumber();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        builder.setSmallIcon(R.drawable.ic_launcher);

        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setTicker(title);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setStyle(bigPicStyle);
        builder.setSound(sound);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(requestCode , builder.build());

    }

    public int randomNumber(){
        Random r = new Random();
        // nextInt(8999) gives 0 to 8998, so the result ranges from 1000 to 9998.
        return r.nextInt(9999 - 1000 ) + 1000;
    }


}
