/*
 * Kinds of download, each with a numeric id separate from declaration order.
 */
package com.velbeno.mizzimaapp.util.download

enum class DownloadType(val id: Int) {
    VIDEO(1),
    SERIES(2),
    AUDIO(4),
    PDF(3)
}
