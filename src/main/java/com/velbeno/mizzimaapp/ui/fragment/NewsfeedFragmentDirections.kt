/*
 * Builds navigation actions that lead away from the newsfeed screen. One action carries no
 * arguments. The other packs three arguments, each with a default value, into a Bundle keyed by
 * the argument names.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velbeno.mizzimaapp.R

/**
 * The private constructor means instances come only through the companion factory functions.
 */
class NewsfeedFragmentDirections private constructor() {
  private data class ActionNewsfeedFragmentToCreatePostFragment(
    val isEditingArg: String = "false",
    val categoryIdArg: Int = 0,
    val postObjectStringArg: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_newsfeedFragment_to_createPostFragment

    /**
     * Every call builds a new Bundle and puts all three values, so the default values are sent
     * even when the caller passes none.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("isEditingArg", this.isEditingArg)
        result.putInt("categoryIdArg", this.categoryIdArg)
        result.putString("postObjectStringArg", this.postObjectStringArg)
        return result
      }
  }

  companion object {
    public fun actionNewsfeedFragmentToPostDetailsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_newsfeedFragment_to_postDetailsFragment)

    /**
     * isEditingArg is passed as a String such as "false", not as a Boolean.
     */
    public fun actionNewsfeedFragmentToCreatePostFragment(
      isEditingArg: String = "false",
      categoryIdArg: Int = 0,
      postObjectStringArg: String = ""
    ): NavDirections = ActionNewsfeedFragmentToCreatePostFragment(
        isEditingArg,
        categoryIdArg,
        postObjectStringArg
      )
  }
}
