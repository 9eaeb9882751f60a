/*
 * Runs a started service that, between 21:00 and 22:59, counts today's images in the camera save
 * folder and posts one notification with that count, which opens ImageProductionActivity when
 * tapped. onStartCommand posts checkRunnable on the handler. Each run sends the handler message 0
 * or 1, which re-posts the check after 30 minutes or 2 hours, so the chain keeps going until
 * onDestroy clears the handler. Inside the window, CountTodayPhotosTask queries MediaStore on a
 * worker thread and posts the notification back on the main thread. The shared preference
 * is_send_notification links the runs: it is set after a notification and cleared whenever a check
 * falls outside the window.
 */
package com.cyvolix.coolcam.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.image.singleselector.ImageProductionActivity;
import com.cyvolix.coolcam.image.singleselector.entry.Image;
import com.cyvolix.coolcam.ui.MainActivity;
import com.cyvolix.coolcam.util.CameraFolderHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class NotificationService extends Service {
    private NotificationManager notificationManager;
    /**
     * Launcher icon decoded once in onCreate at reduced size; it is the large icon only below
     * Lollipop.
     */
    private Bitmap notificationIcon;
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    /**
     * Maps the what code sent by checkRunnable to the delay of the next check: 0 gives 1,800,000
     * ms (30 min) and 1 gives 7,200,000 ms (2 h). Any other code schedules nothing and would end
     * the chain. The handler is created with the service on the main thread, so checks and task
     * starts run there.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                NotificationService.this.handler.postDelayed(NotificationService.this.checkRunnable, 1800000L);
                return;
            }
            if (message.what == 1) {
                NotificationService.this.handler.postDelayed(NotificationService.this.checkRunnable, 7200000L);
            }
        }
    };
    /**
     * Latest count task, kept so that a new check or onDestroy can cancel it.
     */
    private CountTodayPhotosTask countTask;
    /**
     * Outside the window the flag is cleared so the next window can notify again. Inside it, the
     * next check is posted in 30 min and the count is started only while no notification has been
     * sent.
     */
    private Runnable checkRunnable = new Runnable() {
        public final void run() {
            long now = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // HOUR_OF_DAY stays 0–23 also in the afternoon, so at 9:30 PM the hour is 21.
            if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
                // In the PM branch the hour is 12–23, so only hours 21 and 22 pass. For example,
                // 22:45 runs the count, while 23:05 takes the else branch and clears the flag.
                if ((hour >= 9 && hour <= 10) || (hour >= 21 && hour <= 22)) {
                    NotificationService.this.handler.sendEmptyMessage(0);
                    // Once a notification has gone out, the flag stays true for the rest of the
                    // window, so later checks only reschedule and post nothing more.
                    if (!PreferenceManager.getDefaultSharedPreferences(NotificationService.this).getBoolean("is_send_notification", false)) {
                        // A cancelled AsyncTask skips onPostExecute, so an earlier count still
                        // running cannot post as well.
                        if (countTask != null) {
                            countTask.cancel(true);
                        }
                        countTask = new CountTodayPhotosTask();
                        countTask.execute();
                        return;
                    }
                } else {
                    NotificationService.this.handler.sendEmptyMessage(0);
                    PreferenceManager.getDefaultSharedPreferences(NotificationService.this).edit().putBoolean("is_send_notification", false).apply();
                    return;
                }
            } else {
                // Before noon the next check is 2 h away. A check at 11:00 runs again at 13:00,
                // and from then on every 30 min.
                NotificationService.this.handler.sendEmptyMessage(1);
                PreferenceManager.getDefaultSharedPreferences(NotificationService.this).edit().putBoolean("is_send_notification", false).apply();
            }
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {
            // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's
            // process reach it.
            if (intent != null && intent.getAction().equals("start_main_activity")) {
                Intent mainIntent = new Intent(NotificationService.this, MainActivity.class);
                // A service has no task of its own, so NEW_TASK is required to start an activity
                // from it; CLEAR_TASK then clears the task MainActivity would join before starting
                // it.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
            }
        }
    };

    /**
     * Exceptions from startService are swallowed, for example the IllegalStateException that
     * Android 8 and later throw for a background start, so callers never see a failure.
     */
    public static void startNotificationService(Context context) {
        try {
            context.startService(new Intent(context, NotificationService.class));
        } catch (Exception e) {
        }

    }

    public static void stopNotificationService(Context context) {
        context.stopService(new Intent(context, NotificationService.class));
    }

    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A sample size above 1 makes the decoder return a scaled-down bitmap instead of the
        // full-size icon.
        decodeOptions.inSampleSize = 3;
        notificationIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher,decodeOptions );
        IntentFilter filter = new IntentFilter();
        filter.addAction("start_main_activity");
        // Paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start posts a check at once; after that, the check reschedules itself through the
        // handler.
        handler.post(checkRunnable);
        return super.onStartCommand(intent, flags, startId);
    }

    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        if (handler != null) {
            // A null token removes every pending check and message, which ends the rescheduling
            // chain.
            handler.removeCallbacksAndMessages(null);
        }
        if (this.countTask != null) {
            this.countTask.cancel(true);
            this.countTask = null;
        }
        if (this.notificationManager != null) {
            // Also removes the count notification if it is still showing.
            this.notificationManager.cancelAll();
        }
    }

    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started and stopped.
        return null;
    }

    /**
     * Untyped AsyncTask: doInBackground returns the Integer from countTodayPhotos, and
     * onPostExecute unboxes it on the main thread.
     */
    public final class CountTodayPhotosTask extends AsyncTask {
        protected final Object doInBackground(Object[] params) {
            return countTodayPhotos();
        }

        protected final void onPostExecute(Object params) {
            Integer count = (Integer) params;
            super.onPostExecute(count);
            int i = count;
            // Zero photos today posts nothing and leaves the flag false, so the next check in the
            // window counts again.
            if (i>0) {
                try {
                    Intent notificationIntent = new Intent(NotificationService.this, ImageProductionActivity.class);
                    notificationIntent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationIntent.putExtra("notification", "notification");
                    // Request code 0, so an existing matching PendingIntent is reused. Android 12
                    // and later refuse one that is not marked mutable or immutable.
                    PendingIntent intent = PendingIntent.getActivity(NotificationService.this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
                    NotificationCompat.Builder notification = new NotificationCompat.Builder(NotificationService.this);
                    // From Lollipop the large icon is decoded at full size on every post; older
                    // versions reuse the sampled icon from onCreate.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        notification.setSmallIcon(R.drawable.notification_status_bar_icon);
                        notification.setContentIntent(intent);
                        notification.setCategory("msg");
                        notification.setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher));
                    } else {
                        notification.setSmallIcon(R.drawable.notification_status_bar_icon);
                        notification.setLargeIcon(notificationIcon);
                    }
                    notification.setWhen(System.currentTimeMillis());
                    notification.setAutoCancel(true);
                    notification.setContentTitle("Cool Camera");
                    // Chooses the singular or plural text, for example "1 New photo of today >>"
                    // or "3 New photos of today >>".
                    if (i==1){
                        notification.setSubText("New photo of today");
                        notification.setContentText(i + " New photo of today >>");
                    }else {
                        notification.setSubText("New photos of today");
                        notification.setContentText(i + " New photos of today >>");
                    }

                    notification.setContentIntent(intent);
                    notification.getExtras();
                    // 2 is the value of NotificationCompat.PRIORITY_MAX.
                    notification.setPriority(2);
                    Notification notify = notification.build();
                    // The id is fixed at 1, so a later notification replaces the earlier one
                    // instead of stacking.
                    notificationManager.notify(1, notify);
                    // Set only after notify returns; if building or posting throws, the catch
                    // leaves the flag false and the next check retries.
                    PreferenceManager.getDefaultSharedPreferences(NotificationService.this).edit().putBoolean("is_send_notification", true).apply();
                } catch (Exception e) {
                }
            }

        }

        private Integer countTodayPhotos() {
            int count = 0;
            try{
                CameraFolderHelper cameraFolderHelper = new CameraFolderHelper(NotificationService.this);
                ArrayList<Image> images = new ArrayList<>();
                ArrayList<Image> imageItems = new ArrayList<>();
                // The folder name is the last path segment, for example
                // /storage/emulated/0/DCIM/Camera gives Camera. With no separator, lastIndexOf
                // returns -1 and the whole path is kept.
                String takeImagePath = CameraFolderHelper.resolveFolder(cameraFolderHelper.getSaveLocation()).getPath();
                int index = takeImagePath.lastIndexOf(File.separator);
                String cameraFolderName = takeImagePath.substring(index+1);
                // Selects images whose bucket display name equals that folder name, in ascending
                // DATE_ADDED order.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,new String[] {MediaStore.Images.ImageColumns.DATA,MediaStore.Images.ImageColumns.DATE_ADDED},MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME+" =?",new String[]{cameraFolderName},MediaStore.Images.ImageColumns.DATE_ADDED);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                        Image image = new Image(path,dateAdded,null,0L);
                        imageItems.add(image);
                    }
                    cursor.close();
                }
                Collections.sort(imageItems,new Image());
                for (Image imageItem : imageItems) {
                    // Each kept image must also have a non-null path that contains the folder
                    // name.
                    if (imageItem.path!=null&&imageItem.path.contains(cameraFolderName)) {
                        images.add(imageItem);
                    }
                }
                ArrayList<Integer> todayPhotoPosition = new ArrayList<>();
                // Year, month and day are compared, e.g. "2024 03 14", in the default time zone.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy MM dd");
                String nowTime = formatter.format(new Date());
                if (images.size() > 0) {
                    for (int i = 0; i < images.size(); i++) {
                        // DATE_ADDED counts seconds since the epoch, so it is multiplied by 1000
                        // for Date; 1710400000 s becomes 1710400000000 ms.
                        String imageTime = formatter.format(new Date(images.get(i).dateAdded*1000L));
                        if(imageTime.equals(nowTime)) {
                            todayPhotoPosition.add(i);
                        }
                    }
                }
                // 计算出今天拍照的图片张数，控制通知栏时间展示
                count = todayPhotoPosition.size();
            } catch (SecurityException e1) {
            } catch (Exception e) {
            }
        // count is assigned only after every step succeeds, so a SecurityException, such as a
        // query without storage permission, or any other failure returns 0.
        return count;
        }
    }
}
