/*
 * Supplies the navigation directions out of the profile screen, one to downloads and one to
 * language settings. Neither action carries arguments, and the private constructor leaves only the
 * companion factories.
 */
package com.velbeno.mizzimaapp.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velbeno.mizzimaapp.R

class ProfileFragmentDirections private constructor() {
  companion object {
    fun actionProfileFragmentToDownloadsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_downloadsFragment)

    fun actionProfileToLanguageSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profile_to_language_settings)
  }
}
