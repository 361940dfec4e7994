/*
 * Builds one page per titled renderer, each page a TrackSelectionView started from the selector's
 * parameters, and shows the pages in a tabbed ViewPager. The pages and renderers lists share
 * indices, and both the titles and the OK handler rely on that. createForTrackSelector must set
 * the selector and the dismiss callback before the dialog is shown.
 */
package com.velbeno.mizzimaapp.util.video

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.viewpager.widget.PagerAdapter
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.databinding.DialogExoTrackSelectionBinding
import com.velbeno.mizzimaapp.databinding.ItemExoTrackSelectionBinding

/**
 * Track picker for a player's DefaultTrackSelector: one tab per video, audio and text renderer
 * that has tracks. OK writes the choices into the selector's parameters.
 */
class TrackSelectionDialog : AppCompatDialogFragment() {

    private var trackSelector: DefaultTrackSelector? = null
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The selector and the callback cannot go into a Bundle, so the instance is kept across
        // configuration changes. After process death there is nothing to show.
        retainInstance = true
        // With no mapped track info, including when the fields are null, the dialog closes;
        // dismissAllowingStateLoss avoids throwing if state is already saved.
        if (trackSelector?.currentMappedTrackInfo == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val selector = trackSelector ?: return null
        val info = selector.currentMappedTrackInfo ?: return null
        val parameters = selector.parameters
        val renderers = (0 until info.rendererCount).filter { titleOf(info, it) != null }
        val pages = renderers.map { renderer ->
            ItemExoTrackSelectionBinding.inflate(inflater).apply {
                // This is null when the renderer has no override; listOfNotNull then passes an
                // empty list, so the view starts with no override selected.
                val override = parameters.getSelectionOverride(renderer, info.getTrackGroups(renderer))
                // The two nulls mean no track sorting comparator and no listener; the choices are
                // read only when OK is pressed.
                exoTrackSelectionView.init(info, renderer, parameters.getRendererDisabled(renderer),
                    listOfNotNull(override), null, null)
            }
        }
        val binding = DialogExoTrackSelectionBinding.inflate(inflater, container, false)
        binding.trackSelectionDialogViewPager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size
            // Pages are the inflated roots themselves, so an identity check matches a page to its
            // object.
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            // Never null here, because renderers holds only indices that have a title.
            override fun getPageTitle(position: Int) = getString(titleOf(info, renderers[position])!!)
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                pages[position].root.also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
                container.removeView(obj as View)
        }
        binding.trackSelectionDialogTabLayout.setupWithViewPager(binding.trackSelectionDialogViewPager)
        // A single page needs no tab strip.
        binding.trackSelectionDialogTabLayout.visibility = if (pages.size > 1) View.VISIBLE else View.GONE
        binding.trackSelectionDialogOk.setOnClickListener {
            // The builder starts from the parameters at click time, so settings changed after the
            // view was made are kept.
            val builder = selector.parameters.buildUpon()
            renderers.forEachIndexed { index, renderer ->
                val view = pages[index].exoTrackSelectionView
                // Clearing first means a renderer left without an override loses any older one.
                builder.clearSelectionOverrides(renderer).setRendererDisabled(renderer, view.isDisabled)
                // Only the first override is applied; with none, the renderer stays without an
                // override.
                view.overrides.firstOrNull()?.let {
                    builder.setSelectionOverride(renderer, info.getTrackGroups(renderer), it)
                }
            }
            selector.setParameters(builder)
            dismiss()
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener hears every dismissal, through OK or otherwise.
        onDismissListener?.onDismiss(dialog)
    }

    companion object {

        /** Tab title of a renderer, or null when it is not a video, audio or text one with tracks. */
        private fun titleOf(info: MappedTrackInfo, renderer: Int): Int? {
            // A renderer with no track groups gets no tab, whatever its type.
            if (info.getTrackGroups(renderer).length == 0) return null
            return when (info.getRendererType(renderer)) {
                C.TRACK_TYPE_VIDEO -> R.string.exo_track_selection_title_video
                C.TRACK_TYPE_AUDIO -> R.string.exo_track_selection_title_audio
                C.TRACK_TYPE_TEXT -> R.string.exo_track_selection_title_text
                else -> null
            }
        }

        /**
         * Lets a caller skip showing a dialog with no pages; a null selector or missing track info
         * gives false.
         */
        fun willHaveContent(trackSelector: DefaultTrackSelector?): Boolean {
            val info = trackSelector?.currentMappedTrackInfo ?: return false
            return (0 until info.rendererCount).any { titleOf(info, it) != null }
        }

        fun createForTrackSelector(
            trackSelector: DefaultTrackSelector?,
            onDismissListener: DialogInterface.OnDismissListener
        ) = TrackSelectionDialog().apply {
            // These are kept only in fields, not in arguments, so a recreated fragment without
            // retained state has neither and closes in onCreate.
            this.trackSelector = trackSelector
            this.onDismissListener = onDismissListener
        }
    }
}
