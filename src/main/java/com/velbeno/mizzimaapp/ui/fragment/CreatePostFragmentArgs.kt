/*
 * Holds the create-post screen's three navigation arguments and moves them to and from a Bundle,
 * keyed by each property's name. When a key is absent, defaults apply: the editing flag becomes
 * "false" (a string, not a Boolean), the category becomes 0 and the post string becomes empty.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.os.Bundle

import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class CreatePostFragmentArgs(
  val isEditingArg: String = "false",
  val categoryIdArg: Int = 0,
  val postObjectStringArg: String = ""
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("isEditingArg", this.isEditingArg)
    result.putInt("categoryIdArg", this.categoryIdArg)
    result.putString("postObjectStringArg", this.postObjectStringArg)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CreatePostFragmentArgs {
      bundle.setClassLoader(CreatePostFragmentArgs::class.java.classLoader)
      val __isEditingArg : String
      if (bundle.containsKey("isEditingArg")) {
        // A key that is present but holds null is rejected with IllegalArgumentException rather
        // than replaced by the default.
        __isEditingArg = bundle.getString("isEditingArg") ?:
          throw IllegalArgumentException("Argument \"isEditingArg\" is marked as non-null but was passed a null value.")
      } else {
        __isEditingArg = "false"
      }
      val __categoryIdArg : Int
      if (bundle.containsKey("categoryIdArg")) {
        // getInt cannot return null, so only a missing key needs the default here.
        __categoryIdArg = bundle.getInt("categoryIdArg")
      } else {
        __categoryIdArg = 0
      }
      val __postObjectStringArg : String
      if (bundle.containsKey("postObjectStringArg")) {
        __postObjectStringArg = bundle.getString("postObjectStringArg") ?:
          throw IllegalArgumentException("Argument \"postObjectStringArg\" is marked as non-null but was passed a null value.")
      } else {
        __postObjectStringArg = ""
      }
      return CreatePostFragmentArgs(__isEditingArg, __categoryIdArg, __postObjectStringArg)
    }
  }
}
