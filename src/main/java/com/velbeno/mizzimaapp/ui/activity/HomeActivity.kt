/*
 * HomeActivity hosts the main screen: a bottom navigation bar over five navigation graphs, a
 * pop-up image slider shown at launch, deep-link handling from saved preferences, Firebase token
 * registration and a scheduled download sync. onCreate builds the bottom bar only on a fresh start
 * and leaves it to onRestoreInstanceState after recreation, then schedules the sync and runs init.
 * The setupBottomNavigationBar, setupNavController and onSupportNavigateUp methods all work
 * through currentNavController, which stays null until the bar is built. onStart and onNewIntent
 * both read the deep-link keys from preferences rather than from the intent.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.PopUpPhotoAdapter
import com.velbeno.mizzimaapp.data.model.DeviceToken
import com.velbeno.mizzimaapp.databinding.ActivityHomeBinding
import com.velbeno.mizzimaapp.delegate.SliderDelegate
import com.velbeno.mizzimaapp.ui.activity.base.AbsSlidingMusicPanelActivity
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.imageSlider.LinearLayoutManagerWithSmoothScroller
import com.velbeno.mizzimaapp.util.imageSlider.OnSnapPositionChangeListener
import com.velbeno.mizzimaapp.util.imageSlider.RecyclerImageSlider
import com.velbeno.mizzimaapp.util.imageSlider.attachSnapHelperWithListener
import com.velbeno.mizzimaapp.util.setupWithNavController
import com.velbeno.mizzimaapp.viewmodel.UserProfileViewModel
import com.velbeno.mizzimaapp.viewmodel.VideoViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.velbeno.mizzimaapp.work.SyncServerDownloadsToDeviceDailyWorker
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Implements SliderDelegate, and passes itself to PopUpPhotoAdapter, so that taps on slider images
 * reach onClickImage.
 */
class HomeActivity : AbsSlidingMusicPanelActivity(), SliderDelegate {

    companion object {
        private val TAG: String = HomeActivity::class.java.simpleName
        var code : String = ""
    }

    /**
     * Holds the controller of the selected tab; it is null until setupBottomNavigationBar runs,
     * and setupNavController and onSupportNavigateUp read it.
     */
    private var currentNavController: LiveData<NavController>? = null
    private lateinit var videoViewModel: VideoViewModel
    /**
     * Filled from the "from payment" intent extra in init; when true, the launch pop-up is
     * skipped.
     */
    private var fromPayment: Boolean = false
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var popUpPhotoAdapter: PopUpPhotoAdapter

    private lateinit var userProfileViewModel: UserProfileViewModel
    private lateinit var binding: ActivityHomeBinding

    /**
     * Removes the updates directory under filesDir together with everything in it; the Boolean
     * result of deleteRecursively is ignored, so a partial delete passes silently.
     */
    private fun deleteForcedUpdatesFolder() {
        val foldername = applicationContext.filesDir.absolutePath + File.separator + "updates"
        val folder = File(foldername)
        folder.deleteRecursively()
    }

    /**
     * The id and type are read from preferences, not from the intent. The type key is always
     * removed, but the id is kept when the type is 5, so it stays stored after the switch to the
     * news-feed tab. For example, id 42 with type 2 opens video details with (42, 2) and clears
     * both keys; a type outside 1, 2, 4 and 5 navigates nowhere.
     */
    private fun handleFirebaseDynamicLink() {
        val id = PreferencesUtils.getValueInt(this@HomeActivity, "deep_link_content_id_key")

        val type = PreferencesUtils.getValueInt(this@HomeActivity, "deep_link_type_key")
        if (type != 5) {
            PreferencesUtils.removeValue(this@HomeActivity, "deep_link_content_id_key")
        }
        PreferencesUtils.removeValue(this@HomeActivity, "deep_link_type_key")

        if (id != -1) {
            when (type) {
                1, 2 -> {
                    goToVideoDetailsActivity(id, type)
                }
                4 -> {
                    goToPodCastDetailsActivity(id)
                }
                5 -> {
                    navigateToNavGraphById(R.id.nav_graph_newsfeed)
                }
            }
        }
    }

    /**
     * The order matters: both view models and the adapter must exist before popUpImage and
     * sendDeviceMeta use them. On a restored start, currentNavController is still null here, so
     * this setupNavController call attaches nothing.
     */
    private fun init() {
        videoViewModel = ViewModelProvider(
            this,
            ViewModelExt.createFactory(VideoViewModel(this))
        ).get(VideoViewModel::class.java)
        userProfileViewModel = ViewModelProvider(
            this,
            ViewModelExt.createFactory(UserProfileViewModel(this))
        ).get(UserProfileViewModel::class.java)
        popUpPhotoAdapter = PopUpPhotoAdapter(this, this)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        fromPayment = intent.getBooleanExtra("from payment", false)
        if (!fromPayment) {
            popUpImage()
        }
        deleteForcedUpdatesFolder()
        sendDeviceMeta()
        setupNavController()
        initAdMob()
    }

    private fun initAdMob(){
        MobileAds.initialize(this) {}
    }
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * setIntent is not called; the deep-link data comes from preferences, so the new intent itself
     * is not read.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleFirebaseDynamicLink()
    }

    /**
     * Runs each time the activity becomes visible, so a deep link saved while it was in the
     * background is handled on return.
     */
    override fun onStart() {
        super.onStart()

        handleFirebaseDynamicLink()
    }

    /**
     * On recreation the bottom bar is built here instead of in onCreate, and the destination
     * listener is attached again now that currentNavController is set.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        setupBottomNavigationBar()
        setupNavController()
    }

    override fun createContentView(): View {
        return wrapSlidingMusicPanel()
    }

    /**
     * Maps the slider type to a video details type: 2 gives 1 and 3 gives 2, so a tap with type 3
     * and id 7 calls goToVideoDetailsActivity(7, 2). Any other type is treated as an external
     * link.
     */
    override fun onClickImage(link: String,videoId: Int,type: Int) {

        when(type){
            2 -> {
                goToVideoDetailsActivity(videoId,1)
            }
            3 -> {
                goToVideoDetailsActivity(videoId,2)
            }
            else -> {
                if(link == "") {
                    Toast.makeText(this, "No Link Provided", Toast.LENGTH_SHORT).show()
                }
                else {
                    val goToWebView = Intent(Intent.ACTION_VIEW)
                    goToWebView.data = Uri.parse(link)
                    // ActivityNotFoundException is thrown when no installed app can handle the
                    // parsed URI.
                    try {
                        startActivity(goToWebView)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(this, "Unable to open link", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Selecting the menu item whose id equals the graph id switches tabs as if the user had tapped
     * it.
     */
    private fun navigateToNavGraphById(navGraphId: Int) {
        val bottomNavigation: BottomNavigationView =
            findViewById<View>(R.id.bottom_navigation) as BottomNavigationView
        bottomNavigation.setSelectedItemId(navGraphId)
    }

    /**
     * Builds a horizontal, paged slider inside a dialog. PagerSnapHelper stops scrolling on one
     * image at a time, and the snap-position listener does nothing.
     */
    private fun openPopUpDialog(popUpPhotoAdapter: PopUpPhotoAdapter) {
        val builder = MaterialAlertDialogBuilder(this)

        // set view
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pop_up_slider, null)
        val recyclerView: RecyclerView = dialogView.findViewById(R.id.pop_up_rv_slider)!!
        val close: ImageView = dialogView.findViewById(R.id.btn_close)!!

        val mImageLayoutManager: LinearLayoutManager =
            LinearLayoutManagerWithSmoothScroller(this, RecyclerView.HORIZONTAL, false)

        recyclerView.layoutManager = mImageLayoutManager
        recyclerView.adapter = popUpPhotoAdapter

        RecyclerImageSlider(recyclerView).start(3000,1000)

        val snapHelper: SnapHelper = PagerSnapHelper()

        recyclerView.attachSnapHelperWithListener(snapHelper,
            onSnapPositionChangeListener = object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                }
            })

        builder.setView(dialogView)
        val customAlertDialog: AlertDialog = builder.create()
        // A transparent background inset by 80 pixels on each side leaves a margin between the
        // dialog content and the screen edges.
        val insetDrawable: InsetDrawable = InsetDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    this,
                    android.R.color.transparent
                )
            ), 80
        )

        customAlertDialog.window?.setBackgroundDrawable(insetDrawable)
        // Touches outside do not close the dialog; the close button dismisses it.
        customAlertDialog.setCanceledOnTouchOutside(false)
        customAlertDialog.show()

        close.setOnClickListener {
            customAlertDialog.dismiss()
        }

    }

    /**
     * Nothing loads without a network connection. The observer removes itself after the first
     * state it receives, so the dialog opens at most once per call, and only if that first state
     * is LOADED.
     */
    private fun popUpImage() {
        if(NetworkUtils.isNetworkConnected(this)) {
            videoViewModel.loadPopUpImages()

            videoViewModel.popUpImageDataLoadStateObservable.observe(
                this,
                {
                    when (it) {
                        DataLoadState.LOADED -> {
                            popUpPhotoAdapter.setData(videoViewModel.popUpImages)
                            openPopUpDialog(popUpPhotoAdapter)
                        }
                        else -> {
                            //nothing
                        }
                    }
                    videoViewModel.popUpImageDataLoadStateObservable.removeObservers(this)
                }
            )
        }
    }

    /**
     * Computes the delay until the next local 04:00:00. At 22:30 the 04:00 of today is already
     * past, so 24 hours are added and the delay is 5.5 hours (19,800,000 ms). At 03:00 the delay
     * is 3,600,000 ms.
     */
    private fun scheduleDownloadsSync() {
        val dueDate: Calendar = Calendar.getInstance()
        val dailyStartTime: Calendar = Calendar.getInstance()

// Set Execution around 04:00:00 AM
        dailyStartTime[Calendar.HOUR_OF_DAY] = 4
        dailyStartTime[Calendar.MINUTE] = 0
        dailyStartTime[Calendar.SECOND] = 0
        if (dailyStartTime.before(dueDate)) {
            dailyStartTime.add(Calendar.HOUR_OF_DAY, 24)
        }

        val msUntilTarget = dailyStartTime.timeInMillis - dueDate.timeInMillis

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val syncServerDownloadsToDeviceDailyWorkRequest =
            OneTimeWorkRequestBuilder<SyncServerDownloadsToDeviceDailyWorker>()
                .setInitialDelay(msUntilTarget, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .build()
        // With KEEP, a request already queued under the worker's class name is left alone and the
        // new one is dropped, so repeated onCreate calls do not reset the delay.
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
            SyncServerDownloadsToDeviceDailyWorker::class.java.name,
            ExistingWorkPolicy.KEEP,
            syncServerDownloadsToDeviceDailyWorkRequest
        )
    }

    /**
     * Registration runs only when checkPlayServices returns true. The token arrives
     * asynchronously. A failed task or null result stops the callback. Otherwise the token is
     * saved under "fcm_key" and sent as DeviceToken(token, 1), and the observer takes no action on
     * any state.
     */
    private fun sendDeviceMeta() {
        var token = "null"
        if (checkPlayServices()) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener(
                OnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        return@OnCompleteListener
                    }

                    // Get new FCM registration token
                    token = task.result ?: return@OnCompleteListener

                    getString(R.string.msg_token_fmt, token)

                    PreferencesUtils.save(
                        this@HomeActivity,
                        "fcm_key",
                        token
                    )

                    val deviceToken: DeviceToken =
                        DeviceToken(
                            token,
                            1
                        )

                    userProfileViewModel.deviceToken(deviceToken)
                    userProfileViewModel.deviceTokenDataLoadStateObservable.observe(this, { it ->
                        when (it) {
                            DataLoadState.SUCCESS -> {
                            }
                            else -> {}
                        }
                    })
                })

            // Subscribe to topic channel
            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.fcm_topic_android))
                .addOnCompleteListener { task ->
                    task.isSuccessful
                }
        }
    }



    /**
     * The tabs follow the order of this list, and setupWithNavController returns LiveData that
     * holds the controller of whichever graph is selected.
     */
    private fun setupBottomNavigationBar() {
        val bottomNavigationView: BottomNavigationView =
            findViewById<View>(R.id.bottom_navigation) as BottomNavigationView

        // Setup the bottom navigation view with a list of navigation graphs
        val navGraphIds: List<Int> = listOf(
            R.navigation.nav_graph_home,
            R.navigation.nav_graph_news,
            R.navigation.nav_graph_podcast,
            R.navigation.nav_graph_newsfeed,
            R.navigation.nav_graph_profile
        )

        // Setup the bottom navigation view with a list of navigation graphs
        currentNavController = bottomNavigationView.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.nav_host_container,
            intent = intent
        )
    }

    /**
     * Called on first creation and when restoring state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        if (savedInstanceState == null) {
            setupBottomNavigationBar()
        } // Else, need to wait for onRestoreInstanceState

        // Runs on every creation, including recreations; the unique-work policy keeps this from
        // queuing duplicates.
        scheduleDownloadsSync()

        init()
    }

    /**
     * Navigates up within the current tab only, and returns false when no controller is available
     * yet.
     */
    override fun onSupportNavigateUp(): Boolean {
        return currentNavController?.value?.navigateUp() ?: false
    }

    /**
     * Shows the bottom bar only at the start destination of the current graph; for example,
     * opening a detail screen inside the home graph hides it, and going back to the graph's start
     * shows it again.
     */
    private val bottomNavChangeListener: (NavController, NavDestination, Bundle?) -> Unit =
        { controller, destination, _ ->
            val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
            bottomNavigationView.visibility =
                if (destination.id == controller.graph.startDestination)
                    View.VISIBLE else View.GONE
        }

    /**
     * Each controller emitted by the LiveData, such as one after a tab switch, gets the visibility
     * listener. When currentNavController is null this does nothing.
     */
    private fun setupNavController() {
        currentNavController?.observe(this) {
            it.addOnDestinationChangedListener(bottomNavChangeListener)
        }
    }




}
