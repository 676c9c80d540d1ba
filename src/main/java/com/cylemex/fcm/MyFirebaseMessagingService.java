/*
 * Receives Firebase Cloud Messaging callbacks: it saves each refreshed registration token to
 * shared preferences and turns each incoming data payload into a system notification.
 * onMessageReceived wraps the message's data map in a JSONObject and passes it to
 * createNotification. createNotification gets the NotificationManager once and caches it, creates
 * the notification channel on Android O and later, and builds a tap intent. That intent opens
 * HomeActivity with the quiz fields, or BaseActivity if any of those fields is missing. Each
 * notification is posted under an id taken from the current time.
 */
package com.cylemex.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cylemex.R;
import com.cylemex.activities.BaseActivity;
import com.cylemex.activities.HomeActivity;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    Context context = this;
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        String token = FirebaseInstanceId.getInstance().getToken();

        // The token is saved under "token", and commit() writes it synchronously, so it is on disk
        // before the method returns.
        App.RegEditor.putString("token",token);
        App.RegEditor.commit();
        Log.e("Refreshed token:","%%%"+token);
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "Notification Message Body: " + remoteMessage.getData());
        // getData holds only the data-payload pairs, and every value is a String. In the resulting
        // JSONObject, getString succeeds for any key that is present and throws JSONException for
        // one that is absent.
        Map<String, String> params = remoteMessage.getData();

        JSONObject jsonObject = new JSONObject(params);
        Log.e("JSON_OBJECT", "JSON_OBJECTJSON_OBJECT..." + jsonObject.toString());

        createNotification(jsonObject, getApplicationContext());
    }

    Intent intent;
    Intent badge;
    /**
     * Cached across messages; filled on the first createNotification call and reused afterwards.
     */
    private NotificationManager notifManager;
    Bitmap remote_picture;

    public void createNotification(JSONObject json, Context context) {

        int icon = R.drawable.logo;

        // Casting the millisecond clock to int keeps its low 32 bits, so the value can be
        // negative. Two messages arriving 1 ms apart still get ids that differ by 1. The same
        // number is used as the notification id and as the PendingIntent request code, so each
        // notification keeps its own extras instead of replacing an earlier one.
        int notificationId = (int) System.currentTimeMillis();

        String CHANNEL_ID = context.getString(R.string.notification_channel_id);
        // The user-visible name of the channel.
        CharSequence NAME = context.getString(R.string.notification_channel_title);
        NotificationCompat.Builder b;

        if (notifManager == null) {
            notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            // The channel is created only when it does not exist yet. On O and later, the
            // channel's importance and vibration govern how notifications alert, not the builder's
            // priority.
            if (notifManager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(true);
                // The pattern alternates wait and vibrate durations in milliseconds, starting with
                // a 100 ms wait.
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notifManager.createNotificationChannel(notificationChannel);
            }


            b = new NotificationCompat.Builder(context,CHANNEL_ID);
            PendingIntent contentIntent;
            try {
                Intent notificationIntent = new Intent(context, HomeActivity.class);
                // Each getString throws if its key is absent. If any of these seven keys is
                // missing, the whole intent falls back to the BaseActivity branch with an empty
                // "type".
                notificationIntent.putExtra("type", json.getString("type"));
                notificationIntent.putExtra("quiz_id", json.getString("quiz_id"));
                notificationIntent.putExtra("user_id", json.getString("user_id"));
                notificationIntent.putExtra("quiz_type", json.getString("quiz_type"));
                notificationIntent.putExtra("game_type", json.getString("game_type"));
                notificationIntent.putExtra("opponet_username", AppConfig.setStringNullBlank(json.getString("opponet_username")));
                notificationIntent.putExtra("quiz_name", AppConfig.setStringNullBlank(json.getString("quiz_name")));

                // CLEAR_TOP closes any activities above an existing HomeActivity instead of
                // stacking a new copy on top of them.
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
                contentIntent = PendingIntent.getActivity(this, notificationId,
                        notificationIntent, PendingIntent.FLAG_ONE_SHOT);

            } catch (JSONException e) {
                e.printStackTrace();
                Intent notificationIntent = new Intent(context, BaseActivity.class);
                notificationIntent.putExtra("type", "");
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                contentIntent = PendingIntent.getActivity(this, notificationId,
                        notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            }


            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // optString returns "" for a missing title or message, so these builder calls never
            // throw on absent text.
            b.setSmallIcon(icon)
                    .setContentTitle(json.optString("title"))
                    .setContentText(json.optString("message"))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(json.optString("message")))
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(sound)
                    .setContentIntent(contentIntent);

        }else {
            // Below O there are no channels, so the channel id passed here has no effect;
            // PRIORITY_MAX and the sound set below decide how the notification alerts.
            b = new NotificationCompat.Builder(context,CHANNEL_ID);

            Intent notificationIntent;
            try {
                notificationIntent = new Intent(context, HomeActivity.class);
                notificationIntent.putExtra("type", json.getString("type"));
                notificationIntent.putExtra("quiz_id", json.getString("quiz_id"));
                notificationIntent.putExtra("user_id", json.getString("user_id"));
                notificationIntent.putExtra("quiz_type", json.getString("quiz_type"));
                notificationIntent.putExtra("game_type", json.getString("game_type"));
                notificationIntent.putExtra("opponet_username", AppConfig.setStringNullBlank(json.getString("opponet_username")));
                notificationIntent.putExtra("quiz_name", AppConfig.setStringNullBlank(json.getString("quiz_name")));

                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } catch (JSONException e) {
                e.printStackTrace();
                notificationIntent = new Intent(context, BaseActivity.class);
                notificationIntent.putExtra("type", "");
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            }


            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // With flags 0 the PendingIntent is not one-shot. The distinct request code still
            // keeps its extras apart from those of other notifications.
            PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, 0);
            b.setSmallIcon(icon)
                    .setContentTitle(json.optString("title"))
                    .setContentText(json.optString("message"))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(json.optString("message")))
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(sound)
                    .setContentIntent(contentIntent);

        }

        Notification n = b.build();

        // Posting with the time-based id adds a new entry rather than updating an earlier one.
        notifManager.notify(notificationId, n);
    }
}
