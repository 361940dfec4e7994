/*
 * Shows the signed-in user's profile screen: avatar, name, subscription badge and expiry date, and
 * a list of preference rows that each open another screen or start logout. On view creation, init
 * builds the view models, the row list and the Google sign-in client, then requests the profile
 * and the subscription options. The profile is requested again on every resume. Its LOADED state
 * rewrites the header, adds or removes the subscription row and sets the Unsubscribe button's
 * visibility. The preferences list, paymentOptions and languagePref are filled in init and read
 * later by click handlers, while logout queues server cleanup, wipes local downloads and
 * credentials, and restarts the app at the splash screen.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.PreferencesAdapter
import com.velbeno.mizzimaapp.base.BaseFragment
import com.velbeno.mizzimaapp.data.model.Preferences
import com.velbeno.mizzimaapp.data.model.Subscriptions
import com.velbeno.mizzimaapp.data.model.UserProfile
import com.velbeno.mizzimaapp.databinding.FragmentProfileBinding
import com.velbeno.mizzimaapp.ui.activity.BillingHistoryActivity
import com.velbeno.mizzimaapp.ui.activity.DocumentActivity
import com.velbeno.mizzimaapp.ui.activity.FavouritesActivity
import com.velbeno.mizzimaapp.ui.activity.HomeActivity
import com.velbeno.mizzimaapp.ui.activity.LanguagePreferencesActivity
import com.velbeno.mizzimaapp.ui.activity.NewsfeedStoriesActivity
import com.velbeno.mizzimaapp.ui.activity.NotificationActivity
import com.velbeno.mizzimaapp.ui.activity.SplashActivity
import com.velbeno.mizzimaapp.ui.activity.VideoScanQRforPromoActivity
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.setMarginBottom
import com.velbeno.mizzimaapp.viewmodel.DownloadViewModel
import com.velbeno.mizzimaapp.viewmodel.SubscriptionsViewModel
import com.velbeno.mizzimaapp.viewmodel.UserProfileViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.velbeno.mizzimaapp.work.DeleteAllDownloadsOnServerWorker
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.squareup.picasso.Picasso
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Extends BaseFragment, whose setupStatusBar and showConfirmDialog it calls; views are reached
 * through _binding, while data from the view models is cached in the fields below.
 */
class ProfileFragment : BaseFragment() {

    companion object {
        //Log tag
        private val TAG = ProfileFragment::class.java.simpleName
    }

    //Properties
    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding; every view access in this class goes
     * through it or through _binding!!.
     */
    private val binding get() = _binding!!
    private lateinit var userProfileViewModel: UserProfileViewModel
    private lateinit var paymentViewModel: SubscriptionsViewModel
    private lateinit var preferencesAdapter: PreferencesAdapter
    private lateinit var rvPreferences: RecyclerView
    /**
     * Set in init from the language preference file, defaulting to "English"; unsubscribe compares
     * it with "English" to pick the message text, and any other value picks the Myanmar message.
     */
    private lateinit var languagePref: String
    /**
     * Flipped by toggleEditProfile; true means the edit form is showing.
     */
    private var isEditing: Boolean = false
    /**
     * Starts as an empty UserProfile and is replaced on each LOADED profile state, falling back to
     * a fresh UserProfile when the view model holds null.
     */
    private var userProfile: UserProfile = UserProfile()
    private var code = ""
    /**
     * Stays empty until the subscriptions list reaches LOADED, so goToSubscription pressed before
     * that passes an empty list.
     */
    private var paymentOptions: List<Subscriptions> = emptyList()
    /**
     * Row models for the RecyclerView; loadUserProfile adds or removes the subscription row in
     * place and then pushes the whole list to the adapter again.
     */
    private var preferences: ArrayList<Preferences> = arrayListOf()
    /**
     * Created on the first logout and reused on any later call.
     */
    private var downloadViewModel : DownloadViewModel? = null



    //Google Sign
    private lateinit var mGoogleSignInClient : GoogleSignInClient


    /**
     * Registered as a property initializer, so registration happens when the fragment is
     * constructed, before it is started, as the Activity Result API requires. The activity is
     * recreated only when the language screen returns RESULT_OK with is_language_changed_extra set
     * to true, so the new language resources are applied.
     */
    private val languageResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data?.getBooleanExtra("is_language_changed_extra", false) == true) {
                    restartActivity()
                }
            }
        }

    //Lifecycle - onCreateView
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }


    //Lifecycle - onDestroy
    override fun onDestroy() {
        super.onDestroy()
    }

    //Lifecycle - onResume
    override fun onResume() {
        // Reloads the profile each time the fragment resumes, for example after returning from the
        // language or notification screens; on first display init has already requested it once.
        loadUserProfile()
        super.onResume()
    }

    //Lifecycle - onViewCreated
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup happens here rather than in onCreateView because it reads binding views and later
        // uses viewLifecycleOwner for observing.
        init()
    }


    //Private Methods
    private fun init() {
        //Make adjustment for main content
        makeAdjustmentForMainContentView()

        //Setup StatusBar
        setupStatusBar(R.color.colorSurface)

        //PrefLanguage
        languagePref = requireActivity().getSharedPreferences(
            "${requireContext().packageName}.LANGUAGE_PREFERENCE",
            Context.MODE_PRIVATE
        ).getString(
            "selectedLanguage",
            "English"
        )!!


        //Setup view models
        userProfileViewModel = ViewModelProvider(
            this,
            ViewModelExt.createFactory(UserProfileViewModel(requireActivity()))
        ).get(UserProfileViewModel::class.java)
        paymentViewModel = ViewModelProvider(
            this,
            ViewModelExt.createFactory(SubscriptionsViewModel(requireContext()))
        ).get(SubscriptionsViewModel::class.java)

        //Showing loading
        showLoadingData()

        //Setup Preferences
        preferences = arrayListOf(
            Preferences(0, getString(R.string.newsfeed_stories), "", ::goToStories),
            Preferences(1, getString(R.string.your_favourites), "", ::goToFavourites),
            Preferences(2, getString(R.string.tab_download), "", ::goToDownloadsFragment),
            Preferences(3, getString(R.string.your_subscription), "", ::goToSubscription),
            Preferences(8, getString(R.string.billing_history), "", ::goToBillingHistory),
            Preferences(4, getString(R.string.your_notifications), "", ::goToNotification),
            Preferences(5, getString(R.string.language_setting), "", ::goToLanguageSettings),
            Preferences(6, getString(R.string.profile_dociments), "", ::goToDocument),
            Preferences(7, getString(R.string.profile_logout), "", ::confirmLogout),
        )

        //Load User Profile
        loadUserProfile()

        // Load Subscription Option
        loadPaymentOption()


        // Configure the Recycler View
        rvPreferences = binding.rvPreferences
        // Rows are shown in list order, not by id: billing history has id 8 yet sits fifth, and
        // list index 3 holds the subscription row that loadUserProfile may remove and later
        // reinsert.
        preferencesAdapter = PreferencesAdapter()
        rvPreferences.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rvPreferences.adapter = preferencesAdapter
        // Pushes the initial full list; loadUserProfile pushes it again after adjusting the
        // subscription row.
        preferencesAdapter.setData(preferences)

        // Setup google
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.server_client_id))
            .requestEmail()
            .build()
        // Kept in a field so logout can call signOut when the stored login type is google.
        mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso)

        // Click Listeners
        binding.btnEdit.setOnClickListener {
            // Edit, Cancel and Update all just flip isEditing through toggleEditProfile, so each
            // press switches between the header view and the edit form.
            toggleEditProfile()
        }
        binding.btnCancel.setOnClickListener {
            toggleEditProfile()
        }
        binding.btnUpdate.setOnClickListener {
            toggleEditProfile()
        }
        binding.btnUnsubscribe.setOnClickListener {
            // The button is only visible to Premium users whose operator is Telenor, as set in
            // loadUserProfile.
            unsubscribe()
        }
    }

    //Load Payment Option
    private fun loadPaymentOption(){
        // Requests the list first and then observes. The observer is bound to the activity's
        // lifecycle rather than the fragment view, and it copies the list into paymentOptions only
        // on LOADED, ignoring every other state.
        paymentViewModel.loadSubscriptionsList()
        paymentViewModel.subscriptionsDataLoadStateObservable.observe(requireActivity()) { dataLoadState ->
            when(dataLoadState){
                DataLoadState.LOADED ->{
                    paymentOptions = paymentViewModel.subscriptionsList
                }
                else -> { }
            }
        }
    }

    //Load User Profile
    private fun loadUserProfile() {
        // Without a connection nothing is requested, and the loading placeholder shown by init
        // stays up.
        if (NetworkUtils.isNetworkConnected(requireContext())) {
            userProfileViewModel.loadUserProfile()
            userProfileViewModel.userProfileDataLoadStateObservable.observe(viewLifecycleOwner) { dataLoadState ->
                when (dataLoadState!!) {
                    // Only LOADED updates the screen; every other state goes straight to the
                    // observer-removal check below.
                    DataLoadState.LOADED -> {
                        // Any exception while filling the views, for example an expireDate that
                        // does not match yyyy-MM-dd, is caught here. showLoadedData is then
                        // skipped, so the loading placeholder remains.
                        try {
                            userProfile = userProfileViewModel.userProfile ?: UserProfile()
                            // View updates are skipped while the host activity is finishing.
                            if (!requireActivity().isFinishing) {
                                Picasso.get().load(userProfile.image)
                                    .placeholder(R.color.colorDefaultBackground)
                                    .into(binding.ivProfile)
                                binding.tvName.text = userProfile.userName
                                // subStatus is compared with the exact string TRUE; any other
                                // value, including lowercase true, gets the grey FREE badge.
                                if (userProfile.subStatus == "TRUE") {
                                    binding.tvSubStatus.background.setTint(
                                        resources.getColor(
                                            R.color.colorPrimary,
                                            null
                                        )
                                    )
                                    binding.tvSubStatus.text = "SUBSCRIBED"
                                    binding.tvSubStatus.visibility = View.VISIBLE
                                } else {
                                    binding.tvSubStatus.background.setTint(
                                        resources.getColor(
                                            R.color.disabled_text,
                                            null
                                        )
                                    )
                                    binding.tvSubStatus.text = "FREE"
                                    binding.tvSubStatus.visibility = View.VISIBLE
                                }
                                if (userProfile.subStatus == "TRUE"){
                                    // Parses the server's yyyy-MM-dd value and re-formats it as
                                    // abbreviated month, two-digit day, then year, using English
                                    // month names whatever the device locale.
                                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                                    val newSdf = SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH)
                                    val date = sdf.parse(userProfile.expireDate)
                                    val stringDate = newSdf.format(date)
                                    binding.tvExpireDate.text = stringDate
                                    binding.tvExpireDate.visibility = View.VISIBLE
                                }else{
                                    // INVISIBLE keeps the line's space, so the header layout does
                                    // not shift for free users.
                                    binding.tvExpireDate.visibility = View.INVISIBLE
                                }
                                binding.etName.hint = userProfile.userName

                                // This is a new row with the same fields as the initial id-3 row;
                                // remove and the membership check below find the existing row only
                                // through Preferences equality.
                                val item = Preferences(3, getString(R.string.your_subscription), "", ::goToSubscription)

                                // Premium users lose the subscription row; for other users it is
                                // put back at index 3, right after Downloads, if absent. Example:
                                // a Premium profile leaves eight rows, and a later non-Premium
                                // load restores nine.
                                if (userProfile.userType == "Premium"){
                                    preferences.remove(item)
                                }else{
                                    if(item !in preferences){
                                        preferences.add(3, item)
                                    }
                                }
                                preferencesAdapter.setData(preferences)

                                // Configure visibility of Unsubscribe button
                                val operator = userProfile.operatorType.lowercase()
                                if (userProfile.userType == "Premium" && operator == "Telenor".lowercase()){
                                    binding.btnUnsubscribe.visibility = View.VISIBLE
                                }else{
                                    binding.btnUnsubscribe.visibility = View.GONE
                                }



                                // Reveals the header views that showLoadingData hid in init.
                                showLoadedData()
                            }

                        }catch (e: Throwable){
                        }

                    }
                    else -> {}
                }
                // Runs after every emitted state, whether LOADED or not.
                if (userProfileViewModel.userProfileDataLoadStateObservable.hasActiveObservers()) {
                    userProfileViewModel.userProfileDataLoadStateObservable.removeObservers(this)
                }
            }
        }
    }

    //Logout
    public fun logout(){
        // Requiring a connected network makes the cleanup worker wait until the device is online
        // instead of running offline.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()


        // The access token is copied into the work input here, before access_token_key is removed
        // further down; reversing that order would hand the worker no token.
        val deleteAllDownloadsOnServer = OneTimeWorkRequest.Builder(DeleteAllDownloadsOnServerWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putString(
                        "KEY_TOKEN",
                        PreferencesUtils.getValueString(
                            requireContext(),
                            "access_token_key"
                        )
                    )
                    .build()
            )
            .setConstraints(constraints)
            .build()
        // Appending the current time in milliseconds gives each logout its own unique work name,
        // so its request starts a new chain instead of being appended behind an earlier logout's
        // request.
        WorkManager.getInstance(requireContext()).enqueueUniqueWork("com.velbeno.mizzimaapp.work.DeleteAllDownloadsOnServerWorker.${Calendar.getInstance().timeInMillis}",  ExistingWorkPolicy.APPEND, deleteAllDownloadsOnServer)
        //Cancel daily work for syncing downloads to device
        WorkManager.getInstance(requireContext()).cancelUniqueWork("com.velbeno.mizzimaapp.work.SyncServerDownloadsToDeviceDailyWorker")
        // Deletes the app-private downloads directory and everything in it; the boolean result of
        // deleteRecursively is only logged, so a partial delete does not stop logout.
        var dir: File = requireContext().getDir("downloads", Context.MODE_PRIVATE)
        Log.e(TAG, "Deleted Downloads Folder - ${dir.deleteRecursively()}")
        if(downloadViewModel == null){
            downloadViewModel = ViewModelProvider(this, ViewModelExt.createFactory(DownloadViewModel(requireActivity().application))).get(DownloadViewModel::class.java)
        }
        // Asks the view model to delete all downloads after the folder on disk has been removed.
        downloadViewModel!!.deleteAllDownloads()


        val type = PreferencesUtils.getValueString(requireContext(), "logged_in_type_key")
        // Only facebook and google logins have an SDK session to end here; any other stored type
        // skips this step.
        if (type == "facebook"){
            LoginManager.getInstance().logOut()
        }else if(type == "google"){
            mGoogleSignInClient.signOut()
        }
        // Removing these three keys clears the stored login state before the splash screen starts
        // again.
        PreferencesUtils.removeValue(requireContext(), "is_logged_in_key")
        PreferencesUtils.removeValue(requireContext(), "logged_in_type_key")
        PreferencesUtils.removeValue(requireContext(), "access_token_key")

        // Must come last, because it finishes the activity that hosts this fragment.
        restartApplication()

    }

    //Make adjustment for the main content container
    private fun makeAdjustmentForMainContentView() {
        // The margin equals the bottom sheet item height in pixels, truncated by toInt; both calls
        // below do nothing when the host is not a HomeActivity.
        val bottomBarHeight = resources.getDimension(R.dimen.bottom_sheet_item_height).toInt()
        //Hide Bottom Navigation Bar
        (activity as? HomeActivity)?.hideBottomBar(true)
        //Set bottom margin for the main content container with NavGraph
        (activity as? HomeActivity)?.mainContentFrame?.setMarginBottom(bottomBarHeight)
    }


    //Restart Activity
    private fun restartActivity() {
        // Does nothing when the fragment is detached and activity is null.
        activity?.recreate()
    }

    /**
     * NEW_TASK with CLEAR_TASK discards the existing back stack so SplashActivity becomes the only
     * screen, and the current activity is finished as well.
     */
    private fun restartApplication() {
        val intent = Intent(requireContext(), SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        requireActivity().finish()
    }

    //Show Loaded Data
    private fun showLoadedData() {
        //ImageView
        _binding!!.ivProfile.visibility = View.VISIBLE
        //Loading Holder
        _binding!!.loadingHolder.loadingHolder.visibility = View.INVISIBLE
        //TextView
        _binding!!.tvName.visibility = View.VISIBLE
        _binding!!.tvExpireDate.visibility = View.VISIBLE
        _binding!!.tvSubStatus.visibility = View.VISIBLE
    }

    //Show Loading Data
    private fun showLoadingData() {
        //ImageView
        _binding!!.ivProfile.visibility = View.INVISIBLE
        //Loading Holder
        _binding!!.loadingHolder.loadingHolder.visibility = View.VISIBLE
        //TextView
        _binding!!.tvName.visibility = View.INVISIBLE
        // Called once from init before the profile request; showLoadedData reverses it for the
        // same five views.
        _binding!!.tvExpireDate.visibility = View.INVISIBLE
        _binding!!.tvSubStatus.visibility = View.INVISIBLE
    }

    //Edit Profile
    private fun toggleEditProfile() {
        // The flag is flipped first, so the branch below shows the state being entered: true means
        // the form is opening.
        isEditing = !isEditing
        if (isEditing) {
            _binding!!.btnEdit.visibility = View.INVISIBLE
            _binding!!.tvName.visibility = View.INVISIBLE
            _binding!!.tvPreferencesTitle.visibility = View.GONE
            _binding!!.tvSubStatus.visibility = View.GONE
            _binding!!.tvExpireDate.visibility = View.GONE
            // The click listeners are attached in init after rvPreferences is assigned, so it is
            // always initialised by the time this runs.
            rvPreferences.visibility = View.GONE

            _binding!!.btnCancel.visibility = View.VISIBLE
            _binding!!.btnProfile.visibility = View.VISIBLE
            _binding!!.tilName.visibility = View.VISIBLE
            _binding!!.btnUpdate.visibility = View.VISIBLE
        } else {
            _binding!!.btnCancel.visibility = View.GONE
            _binding!!.btnProfile.visibility = View.GONE
            // tilName uses INVISIBLE rather than GONE, so its space stays reserved while the form
            // is closed.
            _binding!!.tilName.visibility = View.INVISIBLE
            _binding!!.btnUpdate.visibility = View.GONE

            _binding!!.tvSubStatus.visibility = View.VISIBLE
            _binding!!.tvExpireDate.visibility = View.VISIBLE
            _binding!!.btnEdit.visibility = View.VISIBLE
            _binding!!.tvName.visibility = View.VISIBLE
            _binding!!.tvPreferencesTitle.visibility = View.VISIBLE
            rvPreferences.visibility = View.VISIBLE
        }
    }

    private fun unsubscribe(){
        // Sends the Telenor unsubscribe request and then observes; only LOADED and ERROR show a
        // dialog, and other states show nothing.
        paymentViewModel.loadTelenorUnsubscribeResponse()
        paymentViewModel.telenorUnsubscribeDataLoadStateObservable.observe(this) { dataLoadState ->
            when(dataLoadState) {
                // The dialog passes an empty negative label with transparent colours. On success
                // the positive button recreates the activity, which reloads the profile and the
                // Unsubscribe button's visibility.
                DataLoadState.LOADED -> showConfirmDialog(
                    getString(R.string.success),
                    MyApp.displayMyanmarFont(
                        if (languagePref == "English") {
                            paymentViewModel.telenorUnsubscribeResponse.messageEn
                        } else {
                            paymentViewModel.telenorUnsubscribeResponse.messageMy
                        }
                    ),
                    getString(R.string.ok),
                    R.color.primary_text,
                    R.color.colorPrimary,
                    "",
                    android.R.color.transparent,
                    android.R.color.transparent,
                    positiveAction = {requireActivity().recreate()}
                )
                // The error dialog reads the same response message fields as the success dialog,
                // and its OK button does nothing.
                DataLoadState.ERROR -> showConfirmDialog(
                    getString(R.string.error),
                    MyApp.displayMyanmarFont(
                        if (languagePref == "English") {
                            paymentViewModel.telenorUnsubscribeResponse.messageEn
                        } else {
                            paymentViewModel.telenorUnsubscribeResponse.messageMy
                        }
                    ),
                    getString(R.string.ok),
                    R.color.primary_text,
                    R.color.colorPrimary,
                    "",
                    android.R.color.transparent,
                    android.R.color.transparent,
                    positiveAction = {}
                )
                else -> {}
            }
        }
    }


    //Documents
    fun goToDocument(){
        //Intent
        val intent = Intent(context, DocumentActivity::class.java)
        // NO_ANIMATION suppresses the transition, as with the other activity launches in this
        // class.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    //Billing History
    private fun goToBillingHistory(){
        //Intent
        val intent = Intent(context, BillingHistoryActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    /**
     * Launches through languageResultLauncher instead of startActivity, so the returned
     * language-changed flag can trigger a recreate.
     */
    fun goToLanguageSettings() {
        //Intent
        val intent = Intent(requireContext(), LanguagePreferencesActivity::class.java)
        // Marks this launch as coming from settings for the receiving screen.
        intent.putExtra("is_from_settings", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        languageResultLauncher.launch(intent)
    }

    //Download Fragment
    fun goToDownloadsFragment() {
        // The only row that stays inside the navigation graph; the other rows start separate
        // activities or dialogs.
        findNavController().navigate(R.id.action_profileFragment_to_downloadsFragment)
    }

    //Newsfeed stories
    fun goToStories(){
        //Intent
        val intent = Intent(context, NewsfeedStoriesActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    //Favourites
    fun goToFavourites(){
        //Intent
        val intent = Intent(context, FavouritesActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    //Subscription
    fun goToSubscription() {
        // Passes whatever paymentOptions holds at this moment, which is empty until the
        // subscriptions list has loaded.
        openQrScanDialog(paymentOptions)
    }
    /**
     * Opens the promo QR scan screen without a transition animation.
     */
    private fun gotoVideoScanQRActivity(){
        val intent = Intent(context, VideoScanQRforPromoActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    //Notification
    fun goToNotification() {
        //Intent
        val intent = Intent(context, NotificationActivity::class.java)
        // Puts false under the from noti key for this launch from the profile list.
        intent.putExtra("from noti", false)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    //Logout confirmation
    public fun confirmLogout(){
        // logout runs only from the positive Yes button; the No button is given no action here.
        showConfirmDialog(
            "LogOut",
            "Are You Sure?",
            "Yes",
            R.color.primary_text,
            R.color.colorPrimary,
            "No",
            R.color.colorAccent,
            android.R.color.transparent,
            positiveAction = ::logout,
        )
    }
}
