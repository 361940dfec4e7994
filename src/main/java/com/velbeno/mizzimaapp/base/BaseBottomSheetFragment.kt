/*
 * Provides a base for bottom sheet dialogs whose window sits at the bottom, has a transparent
 * background and no dimming, and cannot be cancelled by the user. Subclasses call the protected
 * helpers to go back or to open magazine, podcast, video or YouTube screens, each built as an
 * explicit intent carrying id or name extras. drawFullScreen acts on the host activity's window
 * rather than the dialog's, so it changes how the screen behind the sheet is laid out.
 */
package com.velbeno.mizzimaapp.base

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.velbeno.mizzimaapp.ui.activity.MagazineDetailsActivity
import com.velbeno.mizzimaapp.ui.activity.PodCastDetailActivity
import com.velbeno.mizzimaapp.ui.activity.VideoDetailsActivity
import com.velbeno.mizzimaapp.ui.activity.YoutubePlayerActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    open fun drawFullScreen() {
        // requireActivity throws when the fragment is detached; clearing the translucent status
        // flag and drawing system bar backgrounds is what lets the transparent status bar color
        // set below show through.
        requireActivity().window.let { window ->
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            window.decorView.apply {
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.statusBarColor = ContextCompat.getColor(window.context, android.R.color.transparent)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // isCancelable is set only inside this branch, so a dialog that comes back with no window
        // stays cancellable.
        if (dialog.window != null) {
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

            //remove dim background
            dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            isCancelable = false
        }
        return dialog
    }

    protected fun onBackPressed() {
        requireActivity().onBackPressed()
    }

    protected fun goToMagazineDetailsActivity(title: String, magazineId: Int) {
        val intent = Intent(requireContext(), MagazineDetailsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        // Extra keys are plain string literals, so any screen reading them must use exactly the
        // same spelling.
        intent.putExtra("magazine_name", title)
        intent.putExtra("magazine_id", magazineId)
        startActivity(intent)
    }

    protected fun goToPodCastDetailsActivity(podcastId: Int, podcastName:String) {
        val intent = Intent(requireContext(), PodCastDetailActivity::class.java)
        intent.putExtra("podcast_id", podcastId)
        intent.putExtra("podcast_name", podcastName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    //Go to Video Details Activity
    protected fun goToVideoDetailsActivity(videoId: Int, type: Int) {
        val intent = Intent(requireContext(), VideoDetailsActivity::class.java)
        intent.putExtra("video_id_extra", videoId)
        intent.putExtra("video_type", type)
        // Unlike the magazine and podcast helpers, this one and the YouTube helper add no
        // no-animation flag and launch through the activity.
        requireActivity().startActivity(intent)
    }

    //Go to Youtube Player Activity
    protected fun goToYoutubePlayerActivity(youtubeVideoLink: String) {
        val intent = Intent(requireContext(), YoutubePlayerActivity::class.java)
        intent.putExtra("youtube_video_link_extra", youtubeVideoLink)
        requireActivity().startActivity(intent)
    }
}
