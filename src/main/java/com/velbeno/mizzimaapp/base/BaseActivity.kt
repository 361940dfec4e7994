/*
 * Shared base for the app's activities, giving them locale and night-mode setup, status-bar and
 * fullscreen styling, navigation helpers, download, share-link creation and a set of ready-made
 * dialogs. Locale handling runs on every lifecycle step: the base context is wrapped in
 * attachBaseContext, then LocaleHelper.onAttach is called again in onCreate, onStart, onResume,
 * onPause and onConfigurationChanged. The dialog helpers all follow the same order: inflate a
 * layout, fill text and colours, show it, then attach click listeners that dismiss the dialog
 * before running the caller's callback. The download-quality dialog reads storage figures from
 * MyApp and uses checkAvailability to keep its confirm button enabled only while enough free space
 * would remain.
 */
package com.velbeno.mizzimaapp.base

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.DownloadQualityAdapter
import com.velbeno.mizzimaapp.adapter.PaymentOptionsAdapter
import com.velbeno.mizzimaapp.adapter.StringPickerAdapter
import com.velbeno.mizzimaapp.data.model.Subscriptions
import com.velbeno.mizzimaapp.ui.activity.DocumentViewActivity
import com.velbeno.mizzimaapp.ui.activity.EnterPromoCodeActivity
import com.velbeno.mizzimaapp.ui.activity.InAppPurchaseActivity
import com.velbeno.mizzimaapp.ui.activity.MagazineReaderActivity
import com.velbeno.mizzimaapp.ui.activity.NotificationReaderActivity
import com.velbeno.mizzimaapp.ui.activity.PodCastDetailActivity
import com.velbeno.mizzimaapp.ui.activity.PodcastEpisodeDetailsActivity
import com.velbeno.mizzimaapp.ui.activity.PromoQrScanActivity
import com.velbeno.mizzimaapp.ui.activity.SubscriptionSelectActivity
import com.velbeno.mizzimaapp.ui.activity.VideoDetailsActivity
import com.velbeno.mizzimaapp.ui.activity.VideoPlayerActivity
import com.velbeno.mizzimaapp.ui.activity.YoutubePlayerActivity
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.download.DownloadType
import com.velbeno.mizzimaapp.util.download.filedownloader.SerialDownloadManager
import com.velbeno.mizzimaapp.util.locale.LocaleHelper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase

/**
 * Subclasses get these helpers by extending it; protected members are meant for subclasses, public
 * ones may also be called from adapters or fragments holding the activity.
 */
abstract class BaseActivity : AppCompatActivity() {

    companion object {
        /**
         * Request code passed to GoogleApiAvailability.getErrorDialog, so a resolution result
         * comes back to the activity under 200.
         */
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 200
        val TAG: String = BaseActivity::class.java.simpleName
    }

    private fun goToEnterCodeActivity() {
        val i = Intent(this, EnterPromoCodeActivity::class.java)
        startActivity(i)
    }

    private fun goToInAppPurchaseActivity() {
        val i = Intent(this, InAppPurchaseActivity::class.java)
        startActivity(i)
    }

    private fun goToQrScanActivity() {
        val i = Intent(this, PromoQrScanActivity::class.java)
        startActivity(i)
    }

    /**
     * The context returned by LocaleHelper.onAttach becomes the activity's base, so resources and
     * strings are resolved through it from the start.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    /**
     * Tints only the indeterminate drawable, with the colour white_text_opacity_5, choosing the
     * tint API by platform level: DrawableCompat wrapping below Lollipop, BlendModeColorFilter
     * from API 29, and the deprecated PorterDuff setColorFilter in between.
     */
    fun changeProgressTint(mProgressBar: ProgressBar) {
        val color = ContextCompat.getColor(this, R.color.white_text_opacity_5)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val wrapDrawable = DrawableCompat.wrap(mProgressBar.indeterminateDrawable)
            DrawableCompat.setTint(wrapDrawable, color)
            mProgressBar.indeterminateDrawable = DrawableCompat.unwrap(wrapDrawable)
        } else if (Build.VERSION.SDK_INT >= 29) {
            mProgressBar.indeterminateDrawable.colorFilter =
                (BlendModeColorFilter(color, BlendMode.SRC_ATOP))
        } else {
            mProgressBar.indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    // ask user to go Google Play Service
    protected fun checkPlayServices(): Boolean {
        // Returns true only when Play Services reports SUCCESS; on any other result it returns
        // false, after either showing the library's resolution dialog (if the user can fix it) or
        // toasting and finishing the activity.
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                val errorDialog =
                    googleAPI.getErrorDialog(this, result, PLAY_SERVICES_RESOLUTION_REQUEST)
                // getErrorDialog may return null, in which case nothing is shown but false is
                // still returned.
                errorDialog?.show()
            } else {
                Log.e(TAG, "This device is not supported.")
                Toast.makeText(
                    this,
                    "Notification not supported on this device",
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }
            return false
        }
        return true
    }

    /**
     * Lets content draw under the status bar: translucent-status is cleared, system-bar background
     * drawing is enabled, the layout is stretched behind the bar and the bar made transparent.
     */
    open fun drawFullscreen() {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        // Assigning systemUiVisibility replaces every flag, so a later setupStatusBar call
        // overwrites this value.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor =
                ContextCompat.getColor(window.context, android.R.color.transparent)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    /**
     * Height in pixels of the theme's actionBarSize attribute.
     */
    protected val actionBarHeight: Int
        get() {
            val tv = TypedValue()
            return if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
            } else {
                // Fallback when the theme lacks the attribute: 56dp converted with the screen
                // density, e.g. density 3.0 gives 168 px.
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    56f,
                    resources.displayMetrics
                ).toInt()
            }
        }

    /**
     * Server root derived from the api_end_point string resource.
     */
    val baseUrl: String
        get() {
            val apiEndpoint = getString(R.string.api_end_point)
            // Keeps everything before the last "api/", e.g. "prefix/api/v1/" gives "prefix/"; if
            // "api/" is absent Kotlin returns the whole string unchanged.
            return apiEndpoint.substringBeforeLast("api/")
        }

    /**
     * Base for the long share links built in shareContentWithId.
     */
    val shareLinkPrefix: String
        get() {
            return getString(R.string.share_link_prefix)
        }

    /**
     * A method to get height of the status bar
     */
    protected val statusBarHeight: Int
        get() {
            var result = 0
            // Looks up the platform's status_bar_height dimension by name; 0 is returned when the
            // id is not found.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
            return result
        }

    /**
     * The extra keys below are plain strings, so renaming one here has to be matched wherever the
     * target activity reads it.
     */
    protected fun goToNotificationReaderActivity(notificationId: Int) {
        val intent = Intent(this, NotificationReaderActivity::class.java)
        intent.putExtra("notification_id_extra", notificationId)
        startActivity(intent)
    }

    /**
     * Offline variants pass is_offline_*_extra as true plus a local filename instead of a content
     * id.
     */
    fun goToOfflineMagazineReaderActivity(filename: String, title: String) {
        val intent = Intent(this, MagazineReaderActivity::class.java)
        intent.putExtra("is_offline_reading_extra", true)
        intent.putExtra("filename_extra", filename)
        intent.putExtra("pdf_title_extra", title)
        startActivity(intent)
    }

    fun goToOfflinePodCastPlayerActivity(filename: String, title: String) {
        val intent = Intent(applicationContext, PodcastEpisodeDetailsActivity::class.java)
        intent.putExtra("is_offline_playing_extra", true)
        intent.putExtra("filename_extra", filename)
        intent.putExtra("pod_cast_title_extra", title)
        startActivity(intent)
    }

    fun goToOfflineVideoPlayerActivity(filename: String, title: String) {
        val intent = Intent(applicationContext, VideoPlayerActivity::class.java)
        intent.putExtra("is_offline_playing_extra", true)
        intent.putExtra("filename_extra", filename)
        intent.putExtra("video_title_extra", title)
        startActivity(intent)
    }

    /**
     * Opens subscription selection for a video; used by the payment row in openQrScanDialog.
     */
    protected fun goToPaymentOperatorActivity(videoId: Int, videoType: Int) {
        val intent = Intent(this, SubscriptionSelectActivity::class.java)
        intent.putExtra("from movie detail", true)
        intent.putExtra("video_id_extra", videoId)
        intent.putExtra("video_type", videoType)
        startActivity(intent)
    }

    protected fun goToPodCastDetailsActivity(podCastId: Int) {
        val intent = Intent(applicationContext, PodCastDetailActivity::class.java)
        intent.putExtra("podcast_id", podCastId)
        startActivity(intent)
    }

    protected fun goToVideoDetailsActivity(videoId: Int, type: Int) {
        val intent = Intent(applicationContext, VideoDetailsActivity::class.java)
        intent.putExtra("video_id_extra", videoId)
        intent.putExtra("video_type", type)
        startActivity(intent)
    }

    protected fun goToYoutubePlayerActivity(youtubeVideoLink: String) {
        val intent = Intent(applicationContext, YoutubePlayerActivity::class.java)
        intent.putExtra("youtube_video_link_extra", youtubeVideoLink)
        startActivity(intent)
    }

    protected fun gotoDocViewActivity(title: String, detail: String) {
        val intent = Intent(this, DocumentViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("detail", detail)
        startActivity(intent)
    }

    protected fun initDownload(
        url: String,
        title: String,
        filename: String,
        fileExt: String,
        downloadType: DownloadType
    ) {
        // Hands the request to the SerialDownloadManager singleton for this context, always
        // passing true as the last argument.
        SerialDownloadManager.getInstance(this)
            .initDownload(url, title, filename, fileExt, downloadType, true);
    }

    /**
     * Reads the selected language from the app's LANGUAGE_PREFERENCE file; subclasses may override
     * it.
     */
    open fun languagePref(): String? {
        val languageToLoad: String?
        val sharedPreferences =
            getSharedPreferences(packageName + ".LANGUAGE_PREFERENCE", MODE_PRIVATE)
        // Falls back to "English" when no language has been saved yet.
        languageToLoad = sharedPreferences.getString("selectedLanguage", "English")
        return languageToLoad
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleHelper.onAttach(this)
    }

    /**
     * Night mode is set from the night_mode_key preference on every create; setDefaultNightMode is
     * app-wide in AppCompat and may recreate activities whose mode changes.
     */
    override protected fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.onAttach(this)
        if (PreferencesUtils.getValueBoolean(this, "night_mode_key")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    /**
     * overridePendingTransition(0, 0) here and in onResume and onStart turns off the window
     * transition animation for this activity.
     */
    override fun onPause() {
        super.onPause()
        LocaleHelper.onAttach(this)
        overridePendingTransition(0, 0)
    }

    override fun onResume() {
        super.onResume()
        LocaleHelper.onAttach(this)
        overridePendingTransition(0, 0)
    }

    override fun onStart() {
        super.onStart()
        LocaleHelper.onAttach(this)
        overridePendingTransition(0, 0)
    }

    /**
     * Full-screen dialog offering promo-code entry, QR scan, in-app purchase or a list of payment
     * operators for the given video.
     */
    protected fun openQrScanDialog(data: List<Subscriptions>, videoId: Int, videoType: Int) {
        val dialog = Dialog(this, R.style.AppTheme)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_scan_qr, null)
        // Same lookup as languagePref, repeated so the adapter gets the language; the "English"
        // default keeps the result non-null when the key is missing.
        val languagePref = getSharedPreferences(
            applicationContext.packageName + ".LANGUAGE_PREFERENCE",
            MODE_PRIVATE
        ).getString("selectedLanguage", "English")!!

        val btnScanQrForPromo: MaterialButton = dialogView.findViewById(R.id.btn_scan_qr_for_promo)
        val btnEnterCodeForPromo: MaterialButton = dialogView.findViewById(R.id.btn_enter_code_for_promo)
        val btnInAppPurchase: MaterialButton = dialogView.findViewById(R.id.btn_in_app_purchase)
        val btnBack: ImageButton = dialogView.findViewById(R.id.btn_back)
        val itemPaymentOptions: ConstraintLayout = dialogView.findViewById(R.id.item_payment_options)
        val itemPaymentOptionsLayout: ConstraintLayout =
            dialogView.findViewById(R.id.item_payment_options_layout)
        val rvPaymentIcons: RecyclerView = dialogView.findViewById(R.id.rv_payment_icons)
        val onClickView: View = dialogView.findViewById(R.id.on_click_view)

        // The adapter receives the language so it can present each subscription in the selected
        // language; data fills the horizontal icon row.
        val adapter = PaymentOptionsAdapter(this, languagePref)
        adapter.setData(data)

        rvPaymentIcons.layoutManager =
            LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
        rvPaymentIcons.adapter = adapter

        dialog.setContentView(dialogView)
        dialog.show()

        // Tapping the payment row opens subscription selection but leaves this dialog open, unlike
        // the three buttons below.
        onClickView.setOnClickListener {
            goToPaymentOperatorActivity(videoId, videoType)
        }

        btnScanQrForPromo.setOnClickListener {
            goToQrScanActivity()
            dialog.dismiss()
        }

        btnEnterCodeForPromo.setOnClickListener {
            goToEnterCodeActivity()
            dialog.dismiss()
        }

        btnInAppPurchase.setOnClickListener {
            goToInAppPurchaseActivity()
            dialog.dismiss()
        }

        btnBack.setOnClickListener {
            dialog.dismiss()
        }

    }

    /**
     * Shows items in a full-screen list with selectedPosition marked; a tap calls action with the
     * tapped index and closes the dialog.
     */
    protected fun openStringPicker(
        items: List<String>,
        selectedPosition: Int,
        action: (Int) -> Unit
    ) {
        val dialog = Dialog(this, R.style.AppTheme)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_string_picker, null)
        val rvItem: RecyclerView = dialogView.findViewById(R.id.rv_item)
        val btnClose: ImageButton = dialogView.findViewById(R.id.btn_close)
        // The listener is attached inside apply so it can capture dialog, which is created first.
        val adapter = StringPickerAdapter(this, selectedPosition).apply {
            setOnItemClickListener(object : StringPickerAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, item: String, v: View?) {
                    action(position)
                    dialog.dismiss()
                }
            })
        }
        adapter.setData(items)

        rvItem.adapter = adapter
        rvItem.layoutManager = LinearLayoutManager(this)

        dialog.setContentView(dialogView)
        dialog.show()

        // Closing with this button does not call action, so the caller sees no selection.
        btnClose.setOnClickListener {
            dialog.dismiss()
        }

    }

    /**
     * Sets the status bar color and picks light or dark status bar icons to suit it
     */
    open fun setupStatusBar(@ColorRes statusBarColor: Int = R.color.colorPrimary) {
        // Picks status-bar icon colour from the perceived brightness of the resolved colour.
        val color = ContextCompat.getColor(this, statusBarColor)

        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)

        // Weighted brightness 0–255 from the red, green and blue channels, e.g. pure white gives
        // 255 and pure black gives 0.
        val hsp = r * .299 + g * .587 + b * .114

        // Dark colours (brightness at most 127.5) get the default light icons; e.g. grey
        // 128,128,128 gives 1 - 128/255 ≈ 0.498, so it takes the light-status-bar branch with dark
        // icons.
        if (1 - (hsp / 255) >= .5) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.decorView.systemUiVisibility = 0
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Light colours get dark icons; this flag exists only from Marshmallow, so older
                // devices keep whatever icons they had.
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = color
        }
    }

    /**
     * Builds a long share link, asks Firebase Dynamic Links to shorten it asynchronously, then
     * opens the system share sheet with the short link as plain text.
     */
    fun shareContentWithId(
        contentId: Int,
        contentType: Int,
        title: String,
        description: String,
        thumbnail: String? = null
    ) {
        val shareLinkPrefix = shareLinkPrefix
        // Content is identified only by id and type in the query string, e.g. id 42 and type 1
        // give "<prefix>share/detail?id=42&type=1".
        val link = "${shareLinkPrefix}share/detail?id=$contentId&type=$contentType"

        var shortLink: String? = ""
        // The builder block sets the deep link, domain prefix, Android and iOS app parameters and
        // social preview tags before the request is sent.
        Firebase.dynamicLinks.shortLinkAsync {
            this.link = Uri.parse(link)
            Log.e(TAG, link)
            domainUriPrefix = "https://newsapp.example"
            androidParameters("com.velbeno.mizzimaapp.pdt") {
            }
            iosParameters("com.velbeno.mizzimaapp") {
                appStoreId = "YOUR_APP_STORE_ID"
            }
            socialMetaTagParameters {
                setTitle(title)
                // Preview text is cut to the first 100 characters; minOf keeps substring in range
                // for shorter descriptions.
                setDescription(description.substring(0, minOf(description.length, 100)))
                thumbnail?.let { setImageUrl(Uri.parse(it)) }
            }
        }
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // Short link created
                    shortLink = task.result?.shortLink.toString()
                    // Only reached when the task succeeded, where the result is present.
                    val previewLink: Uri? = task.result!!.previewLink
                    Log.e(TAG, previewLink.toString())
                    // Nothing is shared if shortening fails; the failure listener below only logs
                    // the exception.
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, shortLink)
                    }
                    // A null chooser title lets the system use its default heading.
                    startActivity(Intent.createChooser(shareIntent, null))
                }
            }
            .addOnFailureListener { e ->
                Log.e(TAG, e.toString())
            }
    }

    /**
     * Two-button confirmation with caller-chosen colours; only positiveButtonText and
     * positiveAction are required, the rest have defaults.
     */
    protected fun showConfirmDialog(
        title: String,
        message: String,
        positiveButtonText: String,
        @ColorRes positiveButtonTextColor: Int = R.color.complementary_text,
        @ColorRes positiveButtonColor: Int = R.color.colorPrimary,
        negativeButtonText: String = getString(R.string.cancel),
        @ColorRes negativeButtonTextColor: Int = R.color.colorAccent,
        @ColorRes negativeButtonColor: Int = android.R.color.transparent,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit = {},
    ) {
        val builder = MaterialAlertDialogBuilder(this)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_yes_no, null)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_title)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tv_message)
        val btnConfirm = dialogView.findViewById<MaterialButton>(R.id.btn_confirm)
        val btnCancel = dialogView.findViewById<MaterialButton>(R.id.btn_cancel)

        tvTitle.text = title
        tvMessage.text = message
        btnConfirm.text = positiveButtonText
        btnCancel.text = negativeButtonText

        btnConfirm.setTextColor(ContextCompat.getColor(this, positiveButtonTextColor))
        btnCancel.setTextColor(ContextCompat.getColor(this, negativeButtonTextColor))

        btnConfirm.setBackgroundColor(ContextCompat.getColor(this, positiveButtonColor))
        btnCancel.setBackgroundColor(ContextCompat.getColor(this, negativeButtonColor))

        builder.setView(dialogView)

        val alertDialog = builder.create()
        // Transparent window background inset by 80 px on every side, giving the layout its own
        // look and a margin around it.
        val inset = InsetDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    this,
                    android.R.color.transparent
                )
            ), 80
        )
        alertDialog.window?.setBackgroundDrawable(inset)
        // Outside taps do not close the dialog; a back press can still cancel it, and that path
        // calls neither callback.
        alertDialog.setCanceledOnTouchOutside(false)

        // Listeners are attached after show; clicks are handled later on the same main thread, so
        // none are missed.
        alertDialog.show()

        // The dialog is dismissed before the callback runs, so it is already gone if the callback
        // opens another screen or dialog.
        btnConfirm.setOnClickListener {
            alertDialog.dismiss()
            positiveAction()
        }

        btnCancel.setOnClickListener {
            alertDialog.dismiss()
            negativeAction()
        }
    }

    /**
     * Three-button form of showConfirmDialog with a middle option button; positiveButtonColor and
     * all three callbacks have no default and must be given.
     */
    fun showConfirmWithAnOptionDialog(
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
        // Same construction, inset background and dismiss-then-callback order as
        // showConfirmDialog, using the layout with an extra option button.
        val builder = MaterialAlertDialogBuilder(this)
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.dialog_confirm_yes_option_no, null)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_title)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tv_message)
        val btnConfirm = dialogView.findViewById<MaterialButton>(R.id.btn_confirm)
        val btnOption = dialogView.findViewById<MaterialButton>(R.id.btn_option)
        val btnCancel = dialogView.findViewById<MaterialButton>(R.id.btn_cancel)

        tvTitle.text = title
        tvMessage.text = message
        btnConfirm.text = positiveButtonText
        btnOption.text = optionButtonText
        btnCancel.text = negativeButtonText

        btnConfirm.setTextColor(ContextCompat.getColor(this, positiveButtonTextColor))
        btnOption.setTextColor(ContextCompat.getColor(this, optionButtonTextColor))
        btnCancel.setTextColor(ContextCompat.getColor(this, negativeButtonTextColor))

        btnConfirm.setBackgroundColor(ContextCompat.getColor(this, positiveButtonColor))
        btnOption.setBackgroundColor(ContextCompat.getColor(this, optionButtonColor))
        btnCancel.setBackgroundColor(ContextCompat.getColor(this, negativeButtonColor))

        builder.setView(dialogView)

        val alertDialog = builder.create()
        val inset = InsetDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    this,
                    android.R.color.transparent
                )
            ), 80
        )
        alertDialog.window?.setBackgroundDrawable(inset)
        alertDialog.setCanceledOnTouchOutside(false)

        alertDialog.show()

        btnConfirm.setOnClickListener {
            alertDialog.dismiss()
            positiveAction()
        }

        btnOption.setOnClickListener {
            alertDialog.dismiss()
            optionAction()
        }

        btnCancel.setOnClickListener {
            alertDialog.dismiss()
            negativeAction()
        }
    }

    /**
     * Enables the confirm button only if at least 512 MB would remain after downloading the
     * quality at position, and shows the warning otherwise.
     */
    private fun checkAvailability(
        downloadQualities: ArrayList<String>,
        availableSpaceMb: Double,
        tvWarning: TextView,
        enabledView: MaterialButton,
        context: BaseActivity,
        @ColorRes positiveButtonColor: Int,
        position: Int
    ) {
        // Each entry must end in "<label> - <size>MB"; the size is what lies between the last " -
        // " and the last "MB".
        val currentQuality = downloadQualities[position]
        val currentQualitySize =
            currentQuality
                .substringBeforeLast("MB")
                .substringAfterLast(" - ")
                .trim().toDouble()
        // E.g. 1000 MB free minus 350 MB leaves 650, which passes the 512 threshold; 800 MB free
        // leaves 450 and disables the button.
        val spaceLeft = availableSpaceMb - currentQualitySize
        Log.e(TAG, "${availableSpaceMb} - ${currentQualitySize} = $spaceLeft")

        if (spaceLeft >= 512) {
            tvWarning.visibility = View.GONE
            enabledView.isEnabled = true
            enabledView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    positiveButtonColor
                )
            )
        } else {
            // The disabled button is repainted with disabled_text, and checks on later selections
            // restore positiveButtonColor once space suffices.
            tvWarning.visibility = View.VISIBLE
            enabledView.isEnabled = false
            enabledView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.disabled_text
                )
            )
        }
    }

    /**
     * Dialog for choosing a download quality, showing storage use and free space, and passing the
     * chosen entry text to positiveAction.
     */
    protected fun showDownloadQuality(
        title: String = getString(R.string.choose_download_quality),
        qualityList: ArrayList<String> = ArrayList(),
        positiveButtonText: String,
        @ColorRes positiveButtonTextColor: Int = R.color.complementary_text,
        @ColorRes positiveButtonColor: Int = R.color.colorAccent,
        negativeButtonText: String = getString(R.string.cancel),
        @ColorRes negativeButtonTextColor: Int = R.color.colorAccent,
        @ColorRes negativeButtonColor: Int = android.R.color.transparent,
        positiveAction: (String) -> Unit,
        negativeAction: () -> Unit = {},
    ) {
        val builder = MaterialAlertDialogBuilder(this)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_download_quality, null)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_title)
        val tvFree = dialogView.findViewById<TextView>(R.id.tv_free)
        val tvWarning: TextView = dialogView.findViewById<TextView>(R.id.tv_warning)
        val progressBar = dialogView.findViewById<ProgressBar>(R.id.progress_bar)
        val rvQuality = dialogView.findViewById<RecyclerView>(R.id.rv_quality)
        val btnConfirm = dialogView.findViewById<MaterialButton>(R.id.btn_confirm)
        val btnCancel = dialogView.findViewById<MaterialButton>(R.id.btn_cancel)

        tvTitle.text = title
        btnConfirm.text = positiveButtonText
        btnCancel.text = negativeButtonText

        btnConfirm.setTextColor(ContextCompat.getColor(this, positiveButtonTextColor))
        btnCancel.setTextColor(ContextCompat.getColor(this, negativeButtonTextColor))

        btnConfirm.setBackgroundColor(ContextCompat.getColor(this, positiveButtonColor))
        btnCancel.setBackgroundColor(ContextCompat.getColor(this, negativeButtonColor))

        // Both figures come from MyApp and are treated as megabytes, as the 1024 threshold below
        // and the MB parameter of checkAvailability show.
        val capacity = (application as MyApp).getTotalStorageSpace().toDouble()
        val availableSpace = (application as MyApp).calculateAvailableStorageSpace().toDouble()
        progressBar.isIndeterminate = false
        progressBar.max = 100
        // Percentage of storage in use, e.g. 16000 of 64000 free gives 100 - 25 = 75.
        progressBar.progress = (100 - availableSpace / capacity * 100).toInt()
        // From 1024 upward free space is shown in gigabytes with two decimals, e.g. 2048 gives
        // "2.00"; below it the megabyte value is shown.
        if (availableSpace >= 1024) {
            val availableSpaceGb = "%.2f".format(availableSpace / 1024)
            tvFree.text = MyApp.displayMyanmarFont(
                getString(R.string.gb_free, availableSpaceGb)
            )
        } else {
            val availableSpaceMb = "%.2f".format(availableSpace)
            tvFree.text = MyApp.displayMyanmarFont(
                getString(R.string.mb_free, availableSpaceMb)
            )
        }

        // Position 0 is checked before the list appears, so qualityList must hold at least one
        // entry or the read in checkAvailability fails.
        var selectedPosition = 0
        checkAvailability(
            qualityList,
            availableSpace,
            tvWarning,
            btnConfirm,
            this,
            positiveButtonColor,
            selectedPosition
        )
        // Each tap updates selectedPosition, which the confirm listener reads later, and re-runs
        // the space check for the new entry.
        val adapter = DownloadQualityAdapter(this, object : DownloadQualityAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, item: String, v: View?) {
                selectedPosition = position
                checkAvailability(
                    qualityList,
                    availableSpace,
                    tvWarning,
                    btnConfirm,
                    this@BaseActivity,
                    positiveButtonColor,
                    selectedPosition
                )
            }
        })
        adapter.setData(qualityList)
        rvQuality.layoutManager = LinearLayoutManager(this)
        rvQuality.adapter = adapter

        builder.setView(dialogView)

        val alertDialog = builder.create()
        val inset = InsetDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    this,
                    android.R.color.transparent
                )
            ), 80
        )
        alertDialog.window?.setBackgroundDrawable(inset)
        alertDialog.setCanceledOnTouchOutside(false)

        alertDialog.show()

        // The confirm button can only be tapped while enabled, so positiveAction receives an entry
        // that passed the space check.
        btnConfirm.setOnClickListener {
            alertDialog.dismiss()
            positiveAction(qualityList[selectedPosition])
        }

        btnCancel.setOnClickListener {
            alertDialog.dismiss()
            negativeAction()
        }
    }

    /**
     * Snackbar anchored on the activity's content root so it works for any layout.
     */
    fun showMessage(message: String) {
        Snackbar.make(
            findViewById(android.R.id.content),
            message, Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * Same as showMessage with a fixed "No Internet Connection" text.
     */
    protected fun showNoConnectionMessage() {
        Snackbar.make(
            findViewById(android.R.id.content),
            "No Internet Connection", Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * Shows the keyboard for view with SHOW_IMPLICIT or hides it using view's window token, so
     * view must be attached to a window for hiding to work.
     */
    fun toggleSoftKeyboard(view: View, isToShow: Boolean) {
        val mInputMethodManager =
            getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        if (isToShow) {
            mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            mInputMethodManager.hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }
    }
}
