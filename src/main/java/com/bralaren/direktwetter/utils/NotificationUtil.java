/*
 * Posts system notifications on the single high-importance channel "my_channel_01", which
 * createNotificationChannel registers on API 26 and above before each builder uses it. The two
 * showNotification overloads build a dismissible alert that opens MainActivity when tapped. They
 * use the framework builder with the channel on API 26 and above, and NotificationCompat with a
 * priority and ticker below that. showNotificationProgress posts id 2 and advances it from a Timer
 * thread until it is removed, and showFullScreen posts id 3 with a full-screen intent. The ids are
 * fixed, so a new post replaces any visible notification with the same id.
 */
package com.bralaren.direktwetter.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.ui.activity.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class NotificationUtil {

    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists leaves it unchanged, so this can run
            // before every post. IMPORTANCE_HIGH lets these alerts make sound and appear on
            // screen.
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01","告警通知",NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    //普通通知
    public static void showNotification(int id,Context context, int icon, String title, String msssage) {
        Notification notification;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context);
            // On API 26 and above the builder must name a registered channel, which is why the
            // channel is created first.
            Notification.Builder builder = new Notification.Builder(context, "my_channel_01");
            notification = builder.setContentTitle(title)
                    .setContentText(msssage)
                    .setSmallIcon(icon)
                    .setWhen(System.currentTimeMillis())//通知生成的时间
                    .setAutoCancel(true)//自动消失
                    .setOngoing(false)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                    .setGroup("buildId" + id)
                    .setGroupSummary(true)
                    //点击通知跳转到界面
                    .setContentIntent(PendingIntent.getActivity(context, 1, new Intent(context, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT)).build();
        } else {
            // Below API 26 there are no channels; the compat builder uses setPriority, and the
            // large icon is decoded from the same resource as the small one.
            notification = new NotificationCompat.Builder(context)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                    .setSmallIcon(icon)
                    .setTicker("通知来了")
                    .setContentTitle(title)
                    .setContentText(msssage)//设置简单文本
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)//自动消失
                    .setOngoing(false) // 不设置为常驻
                    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                    //点击通知跳转到界面
                    .setContentIntent(PendingIntent.getActivity(context, 1, new Intent(context, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT))
                    .build();
        }
        // Reposting with an id that is already shown updates that notification instead of adding a
        // second one.
        manager.notify(id, notification);
    }

    //普通通知
    public static void showNotification(Context context, int icon, String title, String msssage) {
        Notification notification;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context);
            Notification.Builder builder = new Notification.Builder(context, "my_channel_01");
            notification = builder.setContentTitle(title)
                    .setContentText(msssage)
                    .setSmallIcon(icon)
                    .setWhen(System.currentTimeMillis())//通知生成的时间
                    .setAutoCancel(true)//自动消失
                    .setOngoing(false)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                    .setContentIntent(PendingIntent.getActivity(context, 1, new Intent(context, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT)).build();
        } else {
            notification = new NotificationCompat.Builder(context)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                    .setSmallIcon(icon)
                    .setTicker("通知来了")
                    .setContentTitle(title)
                    .setContentText(msssage)//设置简单文本
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)//自动消失
                    .setOngoing(false) // 不设置为常驻
                    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                    //点击通知跳转到界面
                    .setContentIntent(PendingIntent.getActivity(context, 1, new Intent(context, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT))
                    .build();
        }
        // Fixed id 1, so repeated calls keep only the latest of these notifications visible.
        manager.notify(1, notification);
    }

    //下载进度条逻辑
    public static void showNotificationProgress(Context context) {
        createNotificationChannel(context);
        // The compat builder takes the channel id; below API 26 it is ignored, and
        // createNotificationChannel does nothing there.
        NotificationCompat.Builder builderProgress = new NotificationCompat.Builder(context, "my_channel_01");
        builderProgress.setContentTitle("下载中");
        builderProgress.setSmallIcon(R.drawable.app_logo);
        builderProgress.setTicker("进度条通知");
        // Maximum 100, current 0, determinate bar; the first post shows an empty bar.
        builderProgress.setProgress(100, 0, false);
        final Notification build = builderProgress.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //NOTIFICATION_SERVICE系统服务
        notificationManager.notify(2, build);

        // The Timer runs the task once on its own background thread, starting right away because
        // the delay is 0.
        Timer timer = new Timer();
        final NotificationManager finalNotificationManager = notificationManager;
        timer.schedule(new TimerTask() {
            // The counter is a field of the task, so it keeps its value across the loop and stays
            // private to this download.
            int progress = 0;

            @Override
            public void run() {
                Log.i("progress", "" + progress);
                // progress is incremented before each update, so 101 updates carry values 1 to
                // 101, each after a 100 ms sleep; about 10 seconds pass before the notification is
                // removed.
                while (progress <= 100) {
                    progress++;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Rebuilding from the same builder keeps the title, icon and ticker and
                    // changes only the progress value under id 2.
                    builderProgress.setProgress(100, progress, false);
                    finalNotificationManager.notify(2, builderProgress.build());
                }
                // Stops this task and the Timer's thread; the following cancel(2) removes the
                // finished progress notification.
                cancel();
                timer.cancel();
                finalNotificationManager.cancel(2);
            }
        }, 0);
    }

    /**
     * Posts a notification with two intents. Tapping it views a web page, and the full-screen
     * intent launches MainActivity.
     */
    public static void showFullScreen(Context context) {
        createNotificationChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "my_channel_01");
        //和通知点击相关的
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://blog.example/sample/"));
        // Request code 0 with flags 0; this Intent has a different action, data and target from
        // the full-screen one, so the two PendingIntents don't replace each other.
        PendingIntent i1 = PendingIntent.getActivity(context, 0, intent, 0);
        builder.setContentIntent(i1);

        //小图标
        builder.setSmallIcon(R.drawable.app_logo);

        //大图标
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.app_logo));

        builder.setAutoCancel(true);

        builder.setContentTitle("悬挂式通知");

        Intent fullScreenIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is set because the activity is started from outside an activity
        // context.
        fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fullScreenIntent.setClass(context,MainActivity.class);
        // 全屏式通知跳转的Activity
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, 0,
                fullScreenIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The second argument true marks the full-screen intent as high priority.
        builder.setFullScreenIntent(fullScreenPendingIntent, true);

        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // Fixed id 3, separate from ids 1 and 2 used by the other methods.
        manager.notify(3, notification);
    }

}
