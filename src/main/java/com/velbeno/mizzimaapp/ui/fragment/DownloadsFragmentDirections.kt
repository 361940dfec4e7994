/*
 * Supplies the navigation action from the downloads screen to the downloaded-episode screen; it
 * carries no arguments.
 */
package com.velbeno.mizzimaapp.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.velbeno.mizzimaapp.R

class DownloadsFragmentDirections private constructor() {
  companion object {
    fun actionDownloadsToDownloadedEpisode(): NavDirections = ActionOnlyNavDirections(R.id.action_downloads_to_downloaded_episode)
  }
}
