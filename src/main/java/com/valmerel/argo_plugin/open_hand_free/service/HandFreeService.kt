/*
 * Foreground service that posts a persistent notification with Stop and Restart actions and starts
 * the hand-free worker thread. A STOP_SERVICE intent stops the service. Any other start command
 * rebuilds the notification, and HandFreeThreadManager.createAndRun then replaces any running
 * thread. onDestroy stops the thread.
 */
package com.valmerel.argo_plugin.open_hand_free.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.valmerel.argo_plugin.R

class HandFreeService: Service() {
  companion object {
    const val STOP_ACTION = "STOP_SERVICE"
    const val RESTART_ACTION = "RESTART_SERVICE"
  }
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    // Handle the Stop action from the notification
    if (intent?.action == STOP_ACTION) {
      stopSelf()
      return START_NOT_STICKY
    }

    HandFreeNotificationChannel.createNotificationChannel(this)

    val notificationIntent = Intent(this, HandFreeService::class.java)
    // Tapping the notification opens the app's launch activity; when the package has no launch
    // intent, this is null and the notification has no content intent.
    val pendingIntent = packageManager.getLaunchIntentForPackage(packageName)?.let { launchIntent ->
      PendingIntent.getActivity(
        this,
        0, launchIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
      )
    }

    // Stop action
    notificationIntent.action = STOP_ACTION
    // Both service PendingIntents share request code 0 and the same component, but they are told
    // apart by their action.
    val stopPendingIntent: PendingIntent =
      PendingIntent.getService(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    // Restart action
    notificationIntent.action = RESTART_ACTION
    val restartPendingIntent: PendingIntent =
      PendingIntent.getService(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    // Removes any notification posted under id 2 before the foreground one is shown.
    HandFreeNotificationChannel.getNotificationManager(this).cancel(2);
    // Dismissing the notification fires the restart intent, which is not STOP_SERVICE, so it runs
    // this setup again and reposts it.
    val notification: Notification = NotificationCompat.Builder(this, HandFreeNotificationChannel.getChannelId())
      .setContentTitle("Open HandFree service")
      .setContentText("The open service is running")
      .setSmallIcon(R.drawable.argo_icon)
      .setContentIntent(pendingIntent)
      .setPriority(NotificationCompat.PRIORITY_DEFAULT)
      .setAutoCancel(false) // Don't auto cancel on click
      .addAction(R.drawable.argo_icon,  "Stop Service", stopPendingIntent) // Stop action button
      .addAction(R.drawable.argo_icon, "Restart Service", restartPendingIntent) // Restart action button
      .setDeleteIntent(restartPendingIntent)
      .build()

    startForeground(1, notification)

    HandFreeThreadManager.createAndRun(this);

    // The system will not recreate the service if it kills it.
    return START_NOT_STICKY
  }

  override fun onCreate() {
    super.onCreate()
  }

  override fun onDestroy() {
    // Interrupts the worker thread so it does not outlive the service.
    HandFreeThreadManager.stop()
    super.onDestroy()
  }

  override fun onBind(intent: Intent?): IBinder? {
    return null
  }
}
