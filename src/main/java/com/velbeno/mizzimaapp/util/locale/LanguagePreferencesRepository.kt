/*
 * Stores the chosen UI language as "English" or "Myanmar" in a private preference file named after
 * the package, and maps that choice to locale and country codes. An unset value reads as
 * "English".
 */
package com.velbeno.mizzimaapp.util.locale

import android.content.Context
import android.content.SharedPreferences

import me.myatminsoe.mdetect.MDetect

object LanguagePreferencesRepository {
    const val selectedLanguage = "selectedLanguage"

    private fun getLanguagePreference(context: Context): SharedPreferences {
        return context.getSharedPreferences(
            context.applicationContext.packageName + ".LANGUAGE_PREFERENCE",
            Context.MODE_PRIVATE
        )
    }

    fun changeLanguage(context: Context, isToEnglish: Boolean) {
        // Opens the same file as getLanguagePreference, so both names must stay identical; commit
        // writes synchronously and its result is ignored.
        val languageSharePreference: SharedPreferences = context.getSharedPreferences(
            context.applicationContext.packageName + ".LANGUAGE_PREFERENCE",
            Context.MODE_PRIVATE
        )
        val editor = languageSharePreference.edit()
        if (isToEnglish)
            editor.putString(selectedLanguage, "English")
        else
            editor.putString(selectedLanguage, "Myanmar")
        editor.commit()
    }

    fun getCountry(language: String?): String {
        // Only an empty string gives "En", while null and every other value give "MM". So the ""
        // that getSelectedLocale returns for English maps to "En".
        return if (language == "") "En" else "MM"
    }

    fun getSelectedLanguage(context: Context): String? {
        val languageSharedPreference: SharedPreferences = getLanguagePreference(context)
        return languageSharedPreference.getString(selectedLanguage, "English")
    }


    fun getSelectedLocale(context: Context): String {
        val languageSharedPreference: SharedPreferences = getLanguagePreference(context)
        return if (languageSharedPreference.getString(
                selectedLanguage,
                "English"
            ) == "English"
        ) ""
        else {
            // For a non-English choice, MDetect.isUnicode() selects "un" or "zg".
            if (MDetect.isUnicode()) "un" else "zg"
        }
    }


}
