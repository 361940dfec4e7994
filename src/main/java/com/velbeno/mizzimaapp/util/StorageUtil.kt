/*
 * Writes a bitmap as a full-quality JPEG into a named subfolder of the shared public Pictures
 * directory. It returns the written file's absolute path, or null when the folder can't be
 * created, compression fails or writing throws.
 */
package com.velbeno.mizzimaapp.util

import android.graphics.Bitmap
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

object StorageUtil {
    /**
     * Function to save the image to external storage of Android
     * @param image The bitmap that we have to save
     * @param folderName The folder in which the image is to be stored.
     * @param fileName The name of the image to be saved.
     * @return the location on which the image is saved in the external storage of device.
     */
    fun saveImage(image: Bitmap, folderName: String, fileName: String): String? {
        var savedImagePath: String? = null
        // A fileName of cover gives JPEG_cover.jpg, and an existing file with that name is
        // overwritten.
        val imageFileName = "JPEG_$fileName.jpg"
        val storageDir = File(
                (Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                ).toString() + "/" + folderName)
        )
        var success = true
        if (!storageDir.exists()) {
            success = storageDir.mkdirs()
        }
        // When mkdirs fails nothing is written and the null start value is returned.
        if (success) {
            val imageFile = File(storageDir, imageFileName)
            // The path is set before writing and cleared on any failure below.
            savedImagePath = imageFile.absolutePath
            try {
                val fOut: OutputStream = FileOutputStream(imageFile)
                if (!image.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) savedImagePath = null
                fOut.close()
            } catch (e: Exception) {
                e.printStackTrace()
                savedImagePath = null
            }
        }
        return savedImagePath
    }
}
