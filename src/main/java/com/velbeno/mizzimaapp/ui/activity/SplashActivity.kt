/*
 * Runs the app's startup screen: it asks for write-storage permission, then either checks for a
 * forced update or goes straight to routing by login state. With permission granted and a network
 * present, UtilitiesViewModel is asked for a forced update after 800 ms. A LOADED result queues a
 * WorkManager download into the files "updates" folder, feeds its progress to the progress bar,
 * and opens the package installer on success. Every other outcome waits 1 s and opens HomeActivity
 * or AuthenticationActivity. All delayed steps share one main-looper Handler, which onDestroy
 * clears.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.velbeno.mizzimaapp.MyApp.Companion.displayMyanmarFont
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.databinding.ActivitySplashBinding
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.RunTimePermission
import com.velbeno.mizzimaapp.util.download.DownloadHelper
import com.velbeno.mizzimaapp.util.download.LiveDataDownloadHelper
import com.velbeno.mizzimaapp.viewmodel.UtilitiesViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import java.io.File

class SplashActivity : BaseActivity() {
    private lateinit var binding: ActivitySplashBinding
    /**
     * Carries the 800 ms update-check delay and every 1 s routing delay, so all of them can be
     * cancelled together.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private lateinit var runtimePermission: RunTimePermission
    private lateinit var utilitiesViewModel: UtilitiesViewModel
    private lateinit var pref: PreferencesUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        requestExternalStoragePermission()
    }

    override fun onDestroy() {
        // A null token removes every pending runnable, so a queued routing step cannot start an
        // activity after this one is destroyed.
        handler.removeCallbacksAndMessages(null)
        // The view model only exists once the update check has started, so it may be absent here.
        if(::utilitiesViewModel.isInitialized){
            utilitiesViewModel.cancelJob()
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded only after requestExternalStoragePermission has created the
        // helper, and only for its request code.
        if (::runtimePermission.isInitialized) {
            when (requestCode) {
                RunTimePermission.REQUEST_CODE -> {
                    runtimePermission.onRequestPermissionsResult(grantResults)
                }
            }
        }
    }

    /**
     * Both outcomes continue startup; a denial only skips the update check.
     */
    private fun requestExternalStoragePermission() {
    //Set up permission
        val permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        runtimePermission = RunTimePermission(this)
        runtimePermission.requestPermission(permissions,
            object : RunTimePermission.PermissionCallback {
                override fun onGranted() { //The regular routine
                    init(true)

                } //Whatever happen just open the app

                override fun onDenied() {
                    init(false)
                } //Whatever happen just open the app
            }
        )
    }

    private fun checkForcedUpdate() {
        // Keeps an existing view model instead of replacing it.
        if (!::utilitiesViewModel.isInitialized) {
            utilitiesViewModel = ViewModelProvider(
                this,
                ViewModelExt.createFactory(UtilitiesViewModel(this))
            ).get(UtilitiesViewModel::class.java)
        }
        utilitiesViewModel.checkForcedUpdates()
        utilitiesViewModel.checkingUpdatesDataLoadStateObservable.observe(this) {
            when (it) {
                DataLoadState.LOADED -> { //Found update, download it
                    // For version "2.1" the name is "Mizzima-2.1". With the "apk" extension this
                    // becomes "Mizzima-2.1.apk", which is the file installUpdates later looks for.
                    val downloadUrl = utilitiesViewModel.forcedUpdate.url
                    val updateVersion = "Mizzima-${utilitiesViewModel.forcedUpdate.version}"

                    setupDownloadWorker(downloadUrl, updateVersion, "apk")

                }
                DataLoadState.SUCCESS -> { //No forced update available
                    binding.tvCheckingUpdate.text =
                        utilitiesViewModel.forcedUpdate.message.displayMyanmarFont()
                    binding.progressBar.visibility = View.INVISIBLE
                    checkLoginStatus(1 * 1000L)
                }
                else -> {
                    checkLoginStatus(1 * 1000L)
                }
            }

            //Remove the listener
            if (utilitiesViewModel.checkingUpdatesDataLoadStateObservable.hasActiveObservers()) {
                utilitiesViewModel.checkingUpdatesDataLoadStateObservable.removeObservers(this)
            }
        }
    }

    /**
     * The unique work name joins version and extension, for example
     * "...DownloadWorker.Mizzima-2.1-apk". REPLACE cancels an earlier download with the same name
     * instead of running both.
     */
    private fun setupDownloadWorker(downloadUrl: String, updateVersion: String, fileExt: String) {
        val worker =
            DownloadHelper().buildWorker(downloadUrl, "", updateVersion, fileExt, "updates")
        val workManager = WorkManager.getInstance(this)

        workManager.enqueueUniqueWork(
            "com.velbeno.mizzimaapp.work.DownloadWorker." + updateVersion + "-" + fileExt,
            ExistingWorkPolicy.REPLACE,
            worker
        )

        // Each progress update replaces the status text. A percent of 45 shows a determinate bar
        // at 45 of 100.
        LiveDataDownloadHelper.progressObservable.observe(this) {
            binding.tvCheckingUpdate.text = (it.message.displayMyanmarFont())
            if (it.percent == 0) { //Unable to detect progress no progress but still a job
                binding.progressBar.isIndeterminate = true
            } else {
                binding.progressBar.isIndeterminate = false
                binding.progressBar.max = 100 //Must be static
                binding.progressBar.progress = it.percent
            }
        }

        // This fires on every state change, but acts only on finished states. SUCCEEDED installs
        // the file, while FAILED or CANCELLED falls back to login routing after 1 s.
        workManager.getWorkInfoByIdLiveData(worker.id).observe(this) { workInfo ->
            if (workInfo != null && workInfo.state != WorkInfo.State.RUNNING && workInfo.state.isFinished) {
                if (workInfo.state == WorkInfo.State.SUCCEEDED) installUpdates("$updateVersion.$fileExt")
                else checkLoginStatus(1 * 1000L)
            }
        }
    }
    /**
     * The timer is a delay in milliseconds. A non-empty stored access token opens HomeActivity;
     * otherwise AuthenticationActivity opens. Either way this activity finishes.
     */
    private fun checkLoginStatus(timer:Long){
        handler.postDelayed({
            if (PreferencesUtils.getValueString(this, "access_token_key")
                != "") goToHomeActivity() else goToAuthenticationActivity()
        }, timer)
    }
    /**
     * Deep-link values are saved first, so they are already in preferences when the next activity
     * starts.
     */
    private fun init(isToCheckUpdate: Boolean) {
        handleFirebaseDynamicLink()
        binding.motionSplash.transitionToStart()

        // Without a network, or without the permission, no update check runs and routing starts
        // after 1 s.
        if (NetworkUtils.isNetworkConnected(this) && isToCheckUpdate) {
            handler.postDelayed({
                binding.tvTitle.performClick()
                checkForcedUpdate()
            }, 800L)
        } else {
            checkLoginStatus(1 * 1000L)
        }
    }

    private fun goToHomeActivity(){
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
    private fun goToAuthenticationActivity() {
        val intent = Intent(this, AuthenticationActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun getDataFromSharedLink(deeplink: Uri) {
        // A missing parameter defaults to -1. A non-numeric value makes parseInt throw, and both
        // parses run before either save, so nothing is stored. The caller's catch swallows that
        // exception.
        val id = deeplink.getQueryParameter("id") ?: "-1"
        val idInt = Integer.parseInt(id)

        val typeId = deeplink.getQueryParameter("type") ?: "-1"
        val typeIdInt = Integer.parseInt(typeId)

        PreferencesUtils.save(this, "deep_link_content_id_key", idInt)
        PreferencesUtils.save(this, "deep_link_type_key", typeIdInt)
    }

    private fun handleFirebaseDynamicLink() {
        try {
            // Only a launch URI whose host matches the host of shareLinkPrefix is read. Any
            // exception is ignored, and startup continues.
            val fixedDeepLink = Uri.parse(shareLinkPrefix)
            intent.data?.takeIf { it.host == fixedDeepLink.host }?.let { getDataFromSharedLink(it) }
        } catch (e: java.lang.Exception) {

        }
    }

    private fun uriFromFile(file: File): Uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, getString(R.string.content_provider), file)
        } else {
            Uri.fromFile(file)
        }

    private fun installUpdates(fileName: String) {
        // This is the same "updates" folder name passed to buildWorker. If the folder cannot be
        // listed, the method returns without installing.
        val files = File(applicationContext.filesDir.absolutePath + File.separator + "updates")
            .listFiles() ?: return
        val downloadedApkFile = files.find {
            it.name == fileName
        }

        // On O and later, lacking install permission opens the unknown-sources settings screen.
        // The install intent below is still sent immediately afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!packageManager.canRequestPackageInstalls()) {
                startActivityForResult(
                    Intent(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse(String.format("package:%s", packageName))
                    ), 1234
                )
            }
        }

            // Allow install from obtained download location
            if (downloadedApkFile != null && downloadedApkFile.exists()) {
                // The read-URI grant lets the installer open the content URI. If no installer
                // activity exists, the exception is printed and the splash screen stays open.
                Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(uriFromFile(downloadedApkFile), "application/vnd.android.package-archive")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }.also {
                    try {
                        startActivity(it)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
    }

    companion object {
        private val TAG = SplashActivity::class.java.simpleName
    }
}
