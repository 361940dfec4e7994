/*
 * Callbacks from a downloaded-media list. Some open a stored file by name and extension as a
 * video, podcast or PDF; the rest delete, cancel, pause or resume a download.
 */
package com.velbeno.mizzimaapp.delegate

import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia

interface DownloadMediaClickListener {
    fun onClickVideo(filename : String,fileExt : String,title : String)
    fun onClickPodCast(filename : String,fileExt : String,title : String)
    fun onClickPDF(filename : String,fileExt : String,title : String)
    /**
     * Receives both the local download id and the server one, along with the file name and
     * extension.
     */
    fun onClickDelete(position : Int,downloadId : Int,filename: String,fileExt: String,serverDownloadId : Int)
    fun onClickCancel(position : Int,download : LocalDownloadMedia)
    fun onClickPause(position : Int,download : LocalDownloadMedia)
    fun onClickResume(position : Int,downloadId : Int)
    /**
     * Takes no arguments, so the receiver gets no details about the item.
     */
    fun onClickExpired()
}
