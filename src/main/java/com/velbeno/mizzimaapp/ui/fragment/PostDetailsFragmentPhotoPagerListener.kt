/*
 * Listens to the photo pager snapping to a page. It writes the position into an IntRef shared with
 * the caller and shows a one-based indicator, so position 0 of 5 images reads "1/5".
 */
package com.velbeno.mizzimaapp.ui.fragment

import com.velbeno.mizzimaapp.util.imageSlider.OnSnapPositionChangeListener
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class PostDetailsFragmentPhotoPagerListener internal constructor(private val selectedImagePosition:Ref.IntRef, private val fragment:PostDetailsFragment, private val data:ArrayList<String>): OnSnapPositionChangeListener {
    override fun onSnapPositionChange(position: Int) {
        selectedImagePosition.element = position
        fragment.photoPagerBinding.tvIndicator.text = "${position + 1}/${data.size}"
    }

  }
