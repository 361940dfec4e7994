/*
 * Builds the navigation directions out of the podcast category screen. The private constructor
 * leaves the companion factory as the only entry point, and its action carries no arguments.
 */
package com.velbeno.mizzimaapp.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velbeno.mizzimaapp.R

class PodcastCategoryFragmentDirections private constructor() {
  companion object {
    fun actionPodcastCategoryToPodcastDetails(): NavDirections =
        ActionOnlyNavDirections(R.id.action_podcast_category_to_podcast_details)
  }
}
