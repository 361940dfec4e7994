/*
 * Builds the navigation directions out of the podcast screen. The category action carries no
 * arguments. The search action is a private data class that writes its Int fromWhere, default 0,
 * into the argument bundle.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velbeno.mizzimaapp.R

class PodcastFragmentDirections private constructor() {
  private data class ActionPodcastToSearch(
    val fromWhere: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_podcast_to_search

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key "fromWhere" must match the key the destination reads. The value is written even
      // when it is the default 0.
      result.putInt("fromWhere", this.fromWhere)
      return result
    }
  }

  companion object {
    fun actionPodcastToPodcastCategory(): NavDirections =
        ActionOnlyNavDirections(R.id.action_podcast_to_podcast_category)

    fun actionPodcastToSearch(fromWhere: Int = 0): NavDirections = ActionPodcastToSearch(fromWhere)
  }
}
