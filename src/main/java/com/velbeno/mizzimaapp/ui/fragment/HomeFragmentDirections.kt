/*
 * Builds the home-to-search navigation action. Callers see only NavDirections, and the optional
 * fromWhere Int (0 by default) travels in the argument bundle under the key "fromWhere".
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.os.Bundle

import androidx.navigation.NavDirections

import com.velbeno.mizzimaapp.R

class HomeFragmentDirections private constructor() {
  private data class ActionHomeToSearch(
    val fromWhere: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_home_to_search

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("fromWhere", this.fromWhere)
      return result
    }
  }

  companion object {
    fun actionHomeToSearch(fromWhere: Int = 0): NavDirections = ActionHomeToSearch(fromWhere)
  }
}
