/*
 * Saves the music queues on the handler's looper thread when a message with what == 0 arrives. The
 * service is held weakly, so pending messages do not keep MusicService alive, and messages that
 * arrive after it is collected are ignored.
 */
package com.velbeno.mizzimaapp.service

import android.os.Handler
import android.os.Looper
import android.os.Message

import java.lang.ref.WeakReference

class QueueSaveHandler(musicService: MusicService, looper: Looper) : Handler(looper) {
    private val service: WeakReference<MusicService> = WeakReference(musicService)

    override fun handleMessage(msg: Message) {
        val service = service.get()
        if (msg.what == 0 && service != null) {
            service.saveQueuesImpl()
        }
    }

}
