/*
 * Downloads a URL over HttpURLConnection on the calling thread, blocking it, and decodes the
 * response body into a Bitmap.
 */
package com.velbeno.mizzimaapp.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class UrlToBitmap {
    fun getBitmapFromURL(src: String?): Bitmap? {
        return try {
            val url = URL(src)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input = connection.inputStream
            // Yields null when the body isn't a decodable image, and an IOException also gives
            // null.
            BitmapFactory.decodeStream(input)
        } catch (e: IOException) {
            null
        }
    }
}
