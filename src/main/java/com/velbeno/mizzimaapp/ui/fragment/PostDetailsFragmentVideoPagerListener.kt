/*
 * Listens to the video pager snapping to a page. It writes the position into an IntRef shared with
 * the caller and shows a one-based indicator, so position 2 of 3 videos reads "3/3".
 */
package com.velbeno.mizzimaapp.ui.fragment

import com.velbeno.mizzimaapp.util.imageSlider.OnSnapPositionChangeListener
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class PostDetailsFragmentVideoPagerListener internal constructor(private val selectedVideoPosition:Ref.IntRef, private val fragment:PostDetailsFragment, private val data:ArrayList<String>): OnSnapPositionChangeListener {
    override fun onSnapPositionChange(position: Int) {
        selectedVideoPosition.element = position
        fragment.videoPagerBinding.run {
            tvIndicator.text = "${position + 1}/${data.size}"
        }
    }

  }
