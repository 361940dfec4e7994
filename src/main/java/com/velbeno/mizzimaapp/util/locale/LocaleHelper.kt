/*
 * Returns a new context that carries the chosen locale. The passed context's configuration is
 * copied, not changed, so callers must use the returned context.
 */
package com.velbeno.mizzimaapp.util.locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Applies the language chosen in LanguagePreferencesRepository to a context's resources. */
object LocaleHelper {
    fun onAttach(context: Context): Context {
        val language = LanguagePreferencesRepository.getSelectedLocale(context)
        val locale = Locale(language, LanguagePreferencesRepository.getCountry(language))
        // This also changes the process-wide default locale that formatting uses.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
