/*
 * Bundles a list of locally stored download media with a list of string ids.
 */
package com.velbeno.mizzimaapp.data

import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia

data class DownloadCollection(
    val downloadFileList: List<LocalDownloadMedia>,
    val downloadIdList: List<String>
)
