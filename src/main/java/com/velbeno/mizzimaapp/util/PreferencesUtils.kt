/*
 * Wraps one private SharedPreferences file named after the package. save picks a typed put by the
 * value's runtime type, and each getter pairs with one of those puts, so a key must be read back
 * with the getter that matches how it was saved.
 */
package com.velbeno.mizzimaapp.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velbeno.mizzimaapp.data.model.ServerDownload
import com.velbeno.mizzimaapp.data.model.UserProfile

/** Key-value store of the app; objects are kept as Gson JSON. */
object PreferencesUtils {
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("${context.packageName}.PREFERENCES", Context.MODE_PRIVATE)

    fun save(context: Context, key: String, value: Any) {
        val editor = prefs(context).edit()
        // Any other type, Long and Float included, is stored as a JSON string and is read back by
        // a Gson getter.
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, Gson().toJson(value))
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply()
    }

    /** "" when nothing is stored. */
    fun getValueString(context: Context, key: String): String? = prefs(context).getString(key, "")

    /**
     * Returns -1 when the key is missing.
     */
    fun getValueInt(context: Context, key: String): Int = prefs(context).getInt(key, -1)

    fun getValueBoolean(context: Context, key: String): Boolean = prefs(context).getBoolean(key, false)

    fun getValueProfile(context: Context, key: String): UserProfile? =
        prefs(context).getString(key, null)?.let { Gson().fromJson(it, UserProfile::class.java) }

    fun getValueServerDownloads(context: Context, key: String): List<ServerDownload>? =
        prefs(context).getString(key, null)?.let {
            // TypeToken keeps the element type, which a plain class literal would lose to erasure.
            Gson().fromJson(it, object : TypeToken<List<ServerDownload>>() {}.type)
        }

    fun removeValue(context: Context, key: String) {
        prefs(context).edit().remove(key).apply()
    }
}
