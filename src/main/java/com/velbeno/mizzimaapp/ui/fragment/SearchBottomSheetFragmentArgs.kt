/*
 * Carries the search screen's fromWhere argument to and from a Bundle under the key "fromWhere".
 * toBundle always writes the value, and fromBundle falls back to 0 when the key is absent.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class SearchBottomSheetFragmentArgs(
  val fromWhere: Int = 0
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("fromWhere", this.fromWhere)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SearchBottomSheetFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any values are read.
      bundle.setClassLoader(SearchBottomSheetFragmentArgs::class.java.classLoader)
      val __fromWhere : Int
      // An absent key yields the same default 0 that the constructor uses.
      if (bundle.containsKey("fromWhere")) {
        __fromWhere = bundle.getInt("fromWhere")
      } else {
        __fromWhere = 0
      }
      return SearchBottomSheetFragmentArgs(__fromWhere)
    }
  }
}
