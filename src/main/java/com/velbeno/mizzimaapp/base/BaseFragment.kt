/*
 * Shared base for the app's fragments that gathers navigation, dialog and status bar helpers so
 * subclasses need not repeat them. Navigation helpers build an explicit Intent with named extras
 * and start the target activity, while offline playback, sharing, the three-button confirm dialog,
 * keyboard toggling, language and progress tint are forwarded to the host BaseActivity. Dialog
 * helpers inflate a layout, wire listeners that dismiss the dialog and then call the caller's
 * lambdas or navigation helpers. Window helpers change the status bar flags and colour on the host
 * activity's window, so the last one called decides how the bar looks. Every helper needs the
 * fragment to be attached, and the forwarding ones also need a BaseActivity host.
 */
package com.velbeno.mizzimaapp.base

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.PaymentOptionsAdapter
import com.velbeno.mizzimaapp.adapter.StringPickerAdapter
import com.velbeno.mizzimaapp.data.model.Subscriptions
import com.velbeno.mizzimaapp.ui.activity.EnterPromoCodeActivity
import com.velbeno.mizzimaapp.ui.activity.InAppPurchaseActivity
import com.velbeno.mizzimaapp.ui.activity.LiveTVListActivity
import com.velbeno.mizzimaapp.ui.activity.PromoQrScanActivity
import com.velbeno.mizzimaapp.ui.activity.SubscriptionSelectActivity
import com.velbeno.mizzimaapp.ui.activity.VideoDetailsActivity
import com.velbeno.mizzimaapp.ui.activity.ViewMoreActivity
import com.velbeno.mizzimaapp.ui.activity.YoutubePlayerActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.io.File

abstract class BaseFragment : Fragment() {

    companion object {
        private val TAG = BaseFragment::class.java.simpleName
    }

    /**
     * Reached only from the promo code button in openQrScanDialog; started through the fragment
     * itself rather than the host activity.
     */
    private fun goToEnterCodeActivity() {
        Intent(requireContext(), EnterPromoCodeActivity::class.java)
            .apply {
                startActivity(this)
            }
    }

    /**
     * Started through the host activity, so any result from it would go to the activity, not this
     * fragment.
     */
    private fun goToInAppPurchaseActivity() {
        Intent(requireContext(), InAppPurchaseActivity::class.java)
            .apply {
                requireActivity().startActivity(this)
            }
    }

    private fun goToQrScanActivity() {
        Intent(requireContext(), PromoQrScanActivity::class.java)
            .apply {
                startActivity(this)
            }
    }

    /**
     * Throws if the fragment is detached or its host is not a BaseActivity, as does every other
     * helper here that casts the activity.
     */
    open fun changeProgressTint(mProgressBar: ProgressBar) {
        (activity as BaseActivity).changeProgressTint(mProgressBar)
    }

    /**
     * Removes a file from the app-private directory that Context.getDir creates under the
     * "downloads" name. Returns false when the file does not exist or cannot be deleted, so
     * callers can tell nothing was removed.
     */
    protected fun deleteDownloadedFileByName(name: String): Boolean {
        val cw = ContextWrapper(requireContext())
        val directory = cw.getDir("downloads", Context.MODE_PRIVATE)
        val mypath = File(directory, name)
        return mypath.delete()
    }

    /**
     * Lets the activity's content draw behind a transparent status bar. Translucent mode is
     * cleared first because it would otherwise override the custom bar colour. Each step is gated
     * by API level so older devices skip what they lack.
     */
    open fun drawFullscreen() {
        requireActivity().window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= 21) {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            decorView.run {
                systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            if (Build.VERSION.SDK_INT >= 21) {
                statusBarColor =
                    ContextCompat.getColor(context, android.R.color.transparent)
            }
            if (Build.VERSION.SDK_INT >= 23) {
                requireActivity().window.decorView.run {
                    systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
            }
        }
    }

    /**
     * Reads the platform's own status bar height in pixels. getIdentifier returns 0 when the
     * resource is not found, so the method then returns 0 rather than failing.
     */
    protected fun getStatusBarHeight(): Int {
        val resourceId = resources.getIdentifier(
            "status_bar_height", "dimen",
            "android"
        )
        var result = 0
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    protected fun goToLiveTVListActivity() {
        Intent(requireContext(), LiveTVListActivity::class.java).apply {
            requireActivity().startActivity(this)
        }
    }

    protected fun goToOfflineMagazineReaderActivity(
        filename: String,
        title: String
    ) {
        (activity as BaseActivity).goToOfflineMagazineReaderActivity(
            filename,
            title
        )
    }

    protected fun goToOfflinePodCastPlayerActivity(
        filename: String,
        title: String
    ) {
        (activity as BaseActivity).goToOfflinePodCastPlayerActivity(
            filename,
            title
        )
    }

    protected fun goToOfflineVideoPlayerActivity(
        filename: String,
        title: String
    ) {
        (activity as BaseActivity).goToOfflineVideoPlayerActivity(
            filename,
            title
        )
    }

    /**
     * Opens subscription selection with the "from movie detail" extra set to false. The
     * payment-options overlay in openQrScanDialog also calls this, without closing its dialog.
     */
    protected fun goToPaymentOperatorActivity() {
        Intent(requireContext(), SubscriptionSelectActivity::class.java).apply {
            putExtra("from movie detail", false)
            requireActivity().startActivity(this)
        }
    }

    /**
     * The receiving activity reads videoId and type back under "video_id_extra" and "video_type",
     * so these keys must match on both sides.
     */
    protected fun goToVideoDetailsActivity(
        videoId: Int,
        type: Int
    ) {
        Intent(requireContext(), VideoDetailsActivity::class.java).apply {
            putExtra("video_id_extra", videoId)
            putExtra("video_type", type)
            requireActivity().startActivity(this)
        }
    }

    /**
     * The "view_more_type_extra" is always 2 here, whatever the arguments, while title, playlist
     * id and view type come from the caller.
     */
    protected fun goToViewMoreActivity(
        title: String,
        playListId: Int,
        viewType: Int
    ) {
        Intent(requireContext(), ViewMoreActivity::class.java).apply {
            putExtra(
                "view_more_title_en_extra",
                title
            )
            putExtra("view_more_type_extra", 2)
            putExtra("PlayListID", playListId)
            putExtra("playlist_viewtype", viewType)
            requireActivity().startActivity(this)
        }
    }

    protected fun goToYoutubePlayerActivity(youtubeVideoLink: String) {
        Intent(requireContext(), YoutubePlayerActivity::class.java).apply {
            putExtra("youtube_video_link_extra", youtubeVideoLink)
            requireActivity().startActivity(this)
        }
    }

    /**
     * Delegates to the host BaseActivity; see its implementation for the returned value.
     */
    protected fun languagePref() = (activity as BaseActivity).languagePref()

    protected fun onBackPress() {
        requireActivity().onBackPressed()
    }

    /**
     * Shows a full-screen subscription dialog with payment operator icons, QR scan, promo code and
     * in-app purchase buttons. The language is read straight from the same shared preferences file
     * the app uses for language, falling back to "English", and handed to the payment adapter.
     */
    protected fun openQrScanDialog(data: List<Subscriptions>) {
        val dialogSubFragment = Dialog(requireContext(), R.style.AppTheme)
        val v = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_scan_qr, null)

        val sharedPreferences =
            requireActivity().getSharedPreferences(
                requireContext().packageName + ".LANGUAGE_PREFERENCE",
                Context.MODE_PRIVATE
            )
        val currentLanguage =
            sharedPreferences.getString("selectedLanguage", "English")!!

        val btnScanQrForPromo: MaterialButton =
            v.findViewById(R.id.btn_scan_qr_for_promo)
        val btnEnterCodeForPromo: MaterialButton =
            v.findViewById(R.id.btn_enter_code_for_promo)
        val btnInAppPurchase: MaterialButton =
            v.findViewById(R.id.btn_in_app_purchase)
        val btnBack: ImageButton =
            v.findViewById(R.id.btn_back)
        val itemPaymentOptions: ConstraintLayout =
            v.findViewById(R.id.item_payment_options)
        val clHolderBtnPaymentOptions: ConstraintLayout =
            v.findViewById(R.id.item_payment_options_layout)
        val rvPaymentIcons: RecyclerView =
            v.findViewById(R.id.rv_payment_icons)
        val onClickView: View =
            v.findViewById(R.id.on_click_view)
        val adapter = PaymentOptionsAdapter(requireContext(), currentLanguage)

        // With no subscriptions the payment row and its click overlay are hidden, but the adapter
        // is still given the empty list below.
        if (data.isEmpty()) {
            itemPaymentOptions.visibility = View.GONE
            onClickView.visibility = View.GONE
        }

        adapter.setData(data)
        rvPaymentIcons.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL,
            false
        )
        rvPaymentIcons.adapter = adapter

        dialogSubFragment.setContentView(v)
        dialogSubFragment.show()

        // Unlike the buttons, tapping the payment overlay leaves this dialog open behind the
        // started activity.
        onClickView.setOnClickListener {
            goToPaymentOperatorActivity()
        }

        // Each option navigates first and then dismisses, so the dialog does not stay behind the
        // new screen.
        btnScanQrForPromo.setOnClickListener {
            goToQrScanActivity()
            dialogSubFragment.dismiss()
        }

        btnEnterCodeForPromo.setOnClickListener {
            goToEnterCodeActivity()
            dialogSubFragment.dismiss()
        }

        btnInAppPurchase.setOnClickListener {
            goToInAppPurchaseActivity()
            dialogSubFragment.dismiss()
        }

        btnBack.setOnClickListener {
            dialogSubFragment.dismiss()
        }
    }

    /**
     * Shows a full-screen list of strings and reports the tapped index through action, after which
     * the dialog closes. selectedPosition is handed to the adapter, and the close button dismisses
     * without calling action.
     */
    protected fun openStringPicker(
        items: List<String>,
        selectedPosition: Int,
        action: (Int) -> Unit
    ) {
        val dialogSubFragment = Dialog(requireContext(), R.style.AppTheme)
        val v = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_string_picker, null)
        val rvItem: RecyclerView = v.findViewById(R.id.rv_item)
        val btnClose: ImageButton = v.findViewById(R.id.btn_close)
        val adapter =
            StringPickerAdapter(
                requireContext(),
                selectedPosition
            )

        adapter.setOnItemClickListener(object :
            StringPickerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, item: String, v: View?) {
                action(position)
                dialogSubFragment.dismiss()
            }
        })

        adapter.setData(items)
        rvItem.adapter = adapter
        rvItem.layoutManager = LinearLayoutManager(requireContext())

        dialogSubFragment.setContentView(v)
        dialogSubFragment.show()

        btnClose.setOnClickListener {
            dialogSubFragment.dismiss()
        }
    }

    /**
     * Undoes drawFullscreen by clearing all system UI visibility flags, so content lays out below
     * the status bar again and the light icon flag is also dropped. The bar colour is still set to
     * transparent here.
     */
    open fun resetFullScreen() {
        requireActivity().window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= 21) {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            decorView.setSystemUiVisibility(0)
            if (Build.VERSION.SDK_INT >= 21) {
                statusBarColor = ContextCompat.getColor(
                    context,
                    android.R.color.transparent
                )
            }
            if (Build.VERSION.SDK_INT >= 23) {
                requireActivity().window.decorView.systemUiVisibility = 0
            }
        }
    }

    /**
     * Sets the status bar colour and picks light or dark icons from its perceived brightness.
     * Black (0,0,0) gives 1 - 0 = 1, so the flags are cleared and icons stay light. White gives 1
     * - 1 = 0, so SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is set for dark icons. Mid grey (128,128,128)
     * gives 1 - 128/255, about 0.498, which is below 0.5 and also gets dark icons.
     */
    open fun setupStatusBar(@ColorRes statusBarColorResId: Int = R.color.colorPrimary) {
        val statusBarColor = ContextCompat.getColor(requireContext(), statusBarColorResId)
        // True when the colour is dark enough to keep light status bar icons
        val lightStatusBar = 1 - (0.299 * Color.red(statusBarColor) + 0.587 * Color.green(statusBarColor) + 0.114 * Color.blue(statusBarColor)) / 255 >= 0.5

        // Assigning systemUiVisibility replaces every flag, so this also drops fullscreen layout
        // set earlier by drawFullscreen.
        if (lightStatusBar) {
            if (Build.VERSION.SDK_INT >= 21) {
                requireActivity().window.decorView.apply {
                    systemUiVisibility = 0
                }
            }
        } else {
            // The light status bar flag exists only from API 23, so older devices keep light icons
            // even on a bright bar.
            if (Build.VERSION.SDK_INT >= 23) {
                requireActivity().window.decorView.apply {
                    systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                }
            }
        }

        if (Build.VERSION.SDK_INT >= 21) {
            requireActivity().window.statusBarColor = statusBarColor
        }
    }

    /**
     * Forwards to the host activity; thumbnail may be null when the content has no image.
     */
    protected fun shareContentWithId(
        contentId: Int,
        contentType: Int,
        title: String,
        description: String,
        thumbnail: String? = null
    ) {
        (activity as BaseActivity).shareContentWithId(
            contentId,
            contentType,
            title,
            description,
            thumbnail
        )
    }

    /**
     * Builds a two-button confirm dialog from a custom layout and colour resource ids.
     * positiveButtonColor has no default but follows defaulted parameters, so callers in practice
     * pass it and the later arguments by name.
     */
    protected fun showConfirmDialog(
        title: String,
        message: String,
        positiveButtonText: String,
        @ColorRes positiveButtonTextColor: Int = R.color.complementary_text,
        @ColorRes positiveButtonColor: Int,
        negativeButtonText: String = getString(R.string.cancel),
        @ColorRes negativeButtonTextColor: Int = R.color.colorAccent,
        @ColorRes negativeButtonColor: Int = android.R.color.transparent,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit = {}
    ) {
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_confirm_yes_no, null)
        val btnNegative: MaterialButton = view.findViewById(R.id.btn_cancel)
        val btnPositive: MaterialButton = view.findViewById(R.id.btn_confirm)
        val tvMessage: TextView = view.findViewById(R.id.tv_message)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)

        tvTitle.text = title
        tvMessage.text = message
        btnPositive.text = positiveButtonText
        btnNegative.text = negativeButtonText

        btnPositive.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                positiveButtonTextColor
            )
        )

        btnNegative.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                negativeButtonTextColor
            )
        )

        btnPositive.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                positiveButtonColor
            )
        )

        btnNegative.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                negativeButtonColor
            )
        )

        dialogBuilder.setView(view)
        val alertDialog = dialogBuilder.create()

        // Wraps a transparent background in an 80 pixel inset on every side, so the custom card
        // shows with a margin from the window edges instead of the builder's default background.
        val insetDrawable = InsetDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.transparent
                )
            ), 80
        )

        alertDialog.window?.setBackgroundDrawable(insetDrawable)
        // Touches outside do not close it, so the dialog ends through its buttons or the back key.
        // Back cancels without calling negativeAction.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()

        // Dismisses before running the action, so an action that opens another dialog or screen
        // does not find this one still showing.
        btnPositive.setOnClickListener {
            alertDialog.dismiss()
            positiveAction()
        }

        btnNegative.setOnClickListener {
            alertDialog.dismiss()
            negativeAction()
        }
    }

    /**
     * Same signature pattern as showConfirmDialog with an extra middle option, but the dialog
     * itself is built by the host BaseActivity. Unlike showConfirmDialog, all three actions are
     * required here.
     */
    protected fun showConfirmWithAnOptionDialog(
        title: String,
        message: String,
        positiveButtonText: String,
        @ColorRes positiveButtonTextColor: Int = R.color.complementary_text,
        @ColorRes positiveButtonColor: Int,
        optionButtonText: String,
        @ColorRes optionButtonTextColor: Int = R.color.colorAccent,
        @ColorRes optionButtonColor: Int = android.R.color.transparent,
        negativeButtonText: String = getString(R.string.cancel),
        @ColorRes negativeButtonTextColor: Int = R.color.colorAccent,
        @ColorRes negativeButtonColor: Int = android.R.color.transparent,
        positiveAction: () -> Unit,
        optionAction: () -> Unit,
        negativeAction: () -> Unit
    ) {
        (activity as BaseActivity).showConfirmWithAnOptionDialog(
            title,
            message,
            positiveButtonText,
            positiveButtonTextColor,
            positiveButtonColor,
            optionButtonText,
            optionButtonTextColor,
            optionButtonColor,
            negativeButtonText,
            negativeButtonTextColor,
            negativeButtonColor,
            positiveAction,
            optionAction,
            negativeAction
        )
    }

    /**
     * isToShow chooses whether the host activity shows or hides the keyboard for the given view.
     */
    protected fun toggleSoftKeyboard(view: View, isToShow: Boolean) {
        (activity as BaseActivity).toggleSoftKeyboard(view, isToShow)
    }
}
