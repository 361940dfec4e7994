package com.velbeno.mizzimaapp.util.video

import android.content.Context
import android.util.AttributeSet

/**
 * The track list of item_exo_track_selection: exoplayer-ui's TrackSelectionView under the name the
 * layout and its binding use.
 */
class TrackSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.google.android.exoplayer2.ui.TrackSelectionView(context, attrs, defStyleAttr)
