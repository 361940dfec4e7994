/*
 * Hashes text with SHA-256; each of the 32 bytes becomes two hex digits, which gives 64
 * characters.
 */
package com.velbeno.mizzimaapp.util

import java.security.MessageDigest

object SHA {
    /** Upper-case hex SHA-256 of the UTF-8 text. */
    fun getSHA256Str(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02X".format(it) }
}
