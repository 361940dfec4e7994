/*
 * Supplies the single navigation direction from post details to replies. The action carries no
 * arguments, and the private constructor leaves only the companion factory.
 */
package com.velbeno.mizzimaapp.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velbeno.mizzimaapp.R

class PostDetailsFragmentDirections private constructor() {
  companion object {
    fun actionPostDetailsFragmentToRepliesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_postDetailsFragment_to_repliesFragment)
  }
}
