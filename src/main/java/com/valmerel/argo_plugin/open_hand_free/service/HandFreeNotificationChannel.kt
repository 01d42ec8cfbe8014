/*
 * Registers the notification channel for the hand-free foreground service once per process, using
 * a companion flag.
 */
package com.valmerel.argo_plugin.open_hand_free.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

class HandFreeNotificationChannel {

  companion object {
    private const val CHANNEL_ID = "HAND_FREE_NOTIFY_CHANNEL"
    /**
     * Process-wide; it returns to false only when the process restarts.
     */
    private var created = false

    fun getChannelId(): String {
      return CHANNEL_ID
    }

    fun getNotificationManager(context: Context): NotificationManager {
      return context.getSystemService(NotificationManager::class.java)
    }

    fun createNotificationChannel(context: Context) {
      if(created) return

      // Channels exist only from Android O; below that, nothing is registered, but the flag is
      // still set.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val serviceChannel = NotificationChannel(
          CHANNEL_ID,
          "Foreground Service Channel",
          NotificationManager.IMPORTANCE_DEFAULT
        )

        val manager = getNotificationManager(context)
        manager.createNotificationChannel(serviceChannel)
      }
      created = true
    }

  }
}
