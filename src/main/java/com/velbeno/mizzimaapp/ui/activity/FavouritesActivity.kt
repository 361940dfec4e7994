/*
 * Shows the user's saved videos, magazines and podcasts under three tabs, with one RecyclerView
 * per tab and one view model per content type. init wires the views, reads the language
 * preference, builds the view models and adapters, and sets up the tabs. Selecting a tab stores
 * its index in tabPos, switches which list is visible and calls that tab's loader. onStart calls
 * the same loader again from tabPos. Each loader shows the loading holder, asks its view model to
 * load, and observes a DataLoadState LiveData that either fills the adapter or shows the empty
 * holder; video and podcast deletes go through the view models and reload their tab on success.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.FavouriteAdapter
import com.velbeno.mizzimaapp.adapter.FavouriteMagazineAdapter
import com.velbeno.mizzimaapp.adapter.FavouritePodCastAdapter
import com.velbeno.mizzimaapp.adapter.PaginatedFavouriteMagazineAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.Favourite
import com.velbeno.mizzimaapp.databinding.ActivityFavouritesBinding
import com.velbeno.mizzimaapp.delegate.FavouritePodCastDelegate
import com.velbeno.mizzimaapp.delegate.HomeClickListener
import com.velbeno.mizzimaapp.delegate.MagazinesDelegate
import com.velbeno.mizzimaapp.util.Analytics
import com.velbeno.mizzimaapp.util.Constant
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.viewmodel.FavouriteViewModel
import com.velbeno.mizzimaapp.viewmodel.MagazineViewModel
import com.velbeno.mizzimaapp.viewmodel.PodCastViewModel
import com.velbeno.mizzimaapp.viewmodel.VideoViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt.createFactory
import com.google.android.material.tabs.TabLayout

/**
 * Passed as the first two arguments of every adapter, so the delegate methods below receive the
 * taps those adapters report; the empty overrides ignore those events.
 */
class FavouritesActivity : BaseActivity(), HomeClickListener, MagazinesDelegate,
    FavouritePodCastDelegate {

    private lateinit var binding: ActivityFavouritesBinding
    private lateinit var rvVideo: RecyclerView
    private lateinit var rvMagazines: RecyclerView
    private lateinit var rvPodCast: RecyclerView
    private lateinit var videoViewModel: VideoViewModel
    private lateinit var favouriteViewModel: FavouriteViewModel
    private lateinit var magazineViewModel: MagazineViewModel
    private lateinit var podCastViewModel: PodCastViewModel
    /**
     * Last list read from videoViewModel on a LOADED state; it is empty until the first video load
     * finishes.
     */
    private var videoList = listOf<Favourite>()
    private lateinit var favouriteAdapter: FavouriteAdapter
    private lateinit var favouritePodCastAdapter: FavouritePodCastAdapter
    private lateinit var favAdapter: FavouriteMagazineAdapter
    private lateinit var paginateFavouriteMagazineAdapter: PaginatedFavouriteMagazineAdapter
    private lateinit var emptyFavouriteHolder: ConstraintLayout
    private lateinit var noConnectionHolder: LinearLayout
    private lateinit var loadingHolder: ConstraintLayout
    /**
     * Read once in init and passed to every adapter, so a language change takes effect only when
     * the activity is created again.
     */
    private lateinit var languagePref: String
    /**
     * Index of the selected tab: 0 is videos, 1 is magazines and 2 is podcasts. It is updated only
     * by the tab listener and read by init and onStart to pick a loader.
     */
    private var tabPos = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar(R.color.colorSurface)
        binding = ActivityFavouritesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    /**
     * Reloads the selected tab each time the activity becomes visible, so a favourite removed on a
     * details screen is gone on return. For example, with tabPos 2 the podcast list is fetched
     * again.
     */
    override fun onStart() {
        Log.e("resumetab", tabPos.toString())
        when (tabPos) {
            0 -> loadFavourite()
            1 -> loadFavMag()
            2 -> loadFavouritePodCast()

        }
        super.onStart()
    }

    /**
     * Must run after setContentView, because every view field here is taken from the inflated
     * binding.
     */
    private fun init() {
        rvVideo = binding.rvVideo
        rvMagazines = binding.rvNews
        rvPodCast = binding.rvPodcast
        emptyFavouriteHolder = binding.emptyFavouriteHolder.emptyFavouriteHolder
        noConnectionHolder = binding.noConnectionHolder.noConnectionHolder
        loadingHolder = binding.loadingHolder.loadingHolder
        // Mode 0 is private mode; the file name is built from the package name, so each installed
        // build reads its own preference file.
        val sharedPreferences = getSharedPreferences(
            applicationContext.packageName + ".LANGUAGE_PREFERENCE",
            0
        )
        // The default makes the value "English" when no language was ever saved.
        languagePref = sharedPreferences.getString("selectedLanguage", "English")!!
        // Each view model is built with this activity and wrapped by createFactory, and
        // ViewModelProvider scopes it to this activity, so the same instance outlives
        // configuration changes.
        videoViewModel = ViewModelProvider(this, VideoViewModel(this).createFactory())[VideoViewModel::class.java]
        favouriteViewModel = ViewModelProvider(this, FavouriteViewModel(this).createFactory())[FavouriteViewModel::class.java]
        magazineViewModel = ViewModelProvider(this, MagazineViewModel(this).createFactory())[MagazineViewModel::class.java]
        podCastViewModel = ViewModelProvider(this, PodCastViewModel(this).createFactory())[PodCastViewModel::class.java]
        favouriteAdapter = FavouriteAdapter(this, this, languagePref)
        paginateFavouriteMagazineAdapter =
            PaginatedFavouriteMagazineAdapter(this, this, languagePref)


        favAdapter = FavouriteMagazineAdapter(this, this, languagePref)
        favouritePodCastAdapter = FavouritePodCastAdapter(this, this, languagePref)

        // On a fresh create tabPos is still 0, so this branch loads the video favourites.
        when (tabPos) {
            0 -> loadFavourite()
            1 -> loadFavMag()
            2 -> loadFavouritePodCast()

        }

        rvVideo.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvVideo.adapter = favouriteAdapter

        // Magazines show three per row; videos and podcasts use single vertical lists.
        rvMagazines.layoutManager = GridLayoutManager(this, 3)
        rvMagazines.adapter = favAdapter

        rvPodCast.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvPodCast.adapter = favouritePodCastAdapter

        // Tabs are added after the adapters exist, because the tab listener calls loaders that
        // feed those adapters.
        setupTabLayout()

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Magazine loader: LOADED fills favAdapter from the view model's current list, and
     * EMPTY_LOADED clears the adapter and shows the empty holder. Other states leave the loading
     * holder visible.
     */
    private fun loadFavMag() {

        binding.loadingHolder.loadingHolder.visibility = View.VISIBLE
        // The load is started before the observer is attached; the observer still gets the state,
        // because LiveData delivers its latest value to a new active observer.
        magazineViewModel.loadFavouriteMagazineList()
        magazineViewModel.getFavouriteMagazineDataLoadStateObservable()
            .observe(this@FavouritesActivity, {
                when (it) {
                    DataLoadState.LOADED -> {


                        favAdapter.setData(magazineViewModel.getFavouriteMagazinesList())
                        binding.loadingHolder.loadingHolder.visibility = View.GONE
                        rvMagazines.visibility = View.VISIBLE
                        binding.emptyFavouriteHolder.emptyFavouriteHolder.visibility = View.GONE


                    }
                    DataLoadState.EMPTY_LOADED -> {
                        favAdapter.clearData()
                        rvMagazines.visibility = View.GONE
                        binding.loadingHolder.loadingHolder.visibility = View.GONE
                        binding.emptyFavouriteHolder.emptyFavouriteHolder.visibility =
                            View.VISIBLE
                    }
                    else -> {}
                }
            })
    }

    /**
     * Video loader, built the same way as the magazine and podcast loaders but reading
     * videoViewModel's favourite state and list.
     */
    private fun loadFavourite() {

        binding.loadingHolder.loadingHolder.visibility = View.VISIBLE
        videoViewModel.loadFavourite()
        videoViewModel.getFavouriteDataLoadStateObservable().observe(this, {

            when (it) {
                // As on the magazine and podcast tabs, the last removed video doesn't stay behind
                // the empty holder.
                DataLoadState.EMPTY_LOADED -> {
                    favouriteAdapter.setData(listOf())
                    rvVideo.visibility = View.GONE
                    binding.loadingHolder.loadingHolder.visibility = View.GONE
                    binding.emptyFavouriteHolder.emptyFavouriteHolder.visibility =
                        View.VISIBLE
                }
                DataLoadState.LOADED -> {
                    // The list is read from the view model only on LOADED, so the adapter never
                    // receives a list from a load that is still running.
                    videoList = videoViewModel.getFavourite()
                    favouriteAdapter.setData(videoList)
                    binding.loadingHolder.loadingHolder.visibility = View.GONE
                    rvVideo.visibility = View.VISIBLE
                    binding.emptyFavouriteHolder.emptyFavouriteHolder.visibility =
                        View.GONE
                }
                else -> {}
            }

        })
    }

    /**
     * Opens the video first and then logs the tap, with the id sent to Analytics as a string.
     */
    override fun onClickVideo(videoId: Int, type: Int, name: String) {
        goToVideoDetailsActivity(videoId, type)
        Analytics.onClickVideoDetails(this, videoId.toString(), name)
    }

    override fun onClickYoutubeVideo(youtubeVideoLink: String, id: Int, name: String) {

    }

    override fun onClickCategory(categoryId: Int, categoryType: Int) {

    }

    override fun onClickViewMore(title: String, playlistId: Int, viewType: Int) {

    }

    override fun onClickOneTimePurchaseOperator(operatorName: String, keyword: String) {
        TODO("Not yet implemented")
    }

    override fun onClickTrailer(trailerUrl: String, isTrailer: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Reached from a tap on a video favourite's delete action; the removal is logged with its id
     * as a string and the item name.
     */
    override fun onClickDelete(favouriteId: Int, name: String) {
        deleteFavourite(favouriteId)
        Analytics.onClickRemoveFavourite(this, favouriteId.toString(), name)
    }

    /**
     * The podcast id goes to the view model, and its response state decides whether the podcast
     * tab reloads. SUCCESS reloads the list, ERROR shows the generic error, and any other state
     * shows the unknown-state message.
     */
    override fun onClickDeletePodCast(podCastId: Int) {
        podCastViewModel.getPodCastFavResponse(podCastId)
        // The observer stays for later deletes, so a new one would replay the last state at once.
        if (podCastViewModel.getPodCastFavResponseDataLoadStateObservable().hasObservers()) return
        podCastViewModel.getPodCastFavResponseDataLoadStateObservable()
            .observe(this, {
                when (it) {
                    DataLoadState.SUCCESS -> {
                        loadFavouritePodCast()
                    }
                    DataLoadState.ERROR -> showMessage(getString(R.string.lbl_generic_error_msg))
                    else -> showMessage(getString(R.string.error_unknown_data_load_state))
                }
            })
    }

    /**
     * Dropping earlier observers first keeps a single observer on the delete state however many
     * deletes are made. On SUCCESS it shows a toast and reloads the video tab, and every other
     * state is ignored.
     */
    private fun deleteFavourite(favouriteId: Int) {
        favouriteViewModel.deleteFavourite(favouriteId)
        favouriteViewModel.deleteFavouriteDataLoadStateObservable.removeObservers(this)
        favouriteViewModel.deleteFavouriteDataLoadStateObservable.observe(this, {
            when (it) {
                DataLoadState.SUCCESS -> {
                    Toast.makeText(this, "Deleted", Toast.LENGTH_SHORT).show()
                    loadFavourite()
                }
                else -> {}
            }
        })
    }

    override fun onClickMagazine(title: String, magazineId: Int) {
        goToMagazineDetailsActivity(title, magazineId)
    }

    override fun onClickMagazineViewMore(title: String, categoryId: Int) {
        TODO("Not yet implemented")
    }

    /**
     * The name and id travel under the "magazine_name" and "magazine_id" extras, and the
     * no-animation flag skips the transition into the details screen.
     */
    private fun goToMagazineDetailsActivity(title: String, magazineId: Int) {
        val intent = Intent(this@FavouritesActivity, MagazineDetailsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.putExtra("magazine_name", title)
        intent.putExtra("magazine_id", magazineId)
        startActivity(intent)
    }


    override fun onClickPodCast(podCastId: Int, podCastName: String) {
        goToPodCastDetailsActivity(podCastId)
    }

    private fun loadFavouriteMagazine() {
        magazineViewModel.getFavouriteMagazineListPaginated().observe(this, {
            paginateFavouriteMagazineAdapter.submitList(it)
        })
    }

    /**
     * Removing this activity's earlier observers before adding one keeps each podcast load to a
     * single observer, even after many tab switches and podcast deletes.
     */
    private fun loadFavouritePodCast() {
        binding.loadingHolder.loadingHolder.visibility = View.VISIBLE
        podCastViewModel.loadFavouritePodCastList()
        podCastViewModel.getPodCastFavouriteListDataLoadStateObservable().removeObservers(this)
        podCastViewModel.getPodCastFavouriteListDataLoadStateObservable()
            .observe(this, {
                when (it) {
                    DataLoadState.LOADED -> {


                        // The adapter receives the view model's list as it stands when LOADED
                        // arrives.
                        favouritePodCastAdapter.setData(podCastViewModel.getFavouritePodCastList())
                        binding.loadingHolder.loadingHolder.visibility = View.GONE
                        rvPodCast.visibility = View.VISIBLE
                        binding.emptyFavouriteHolder.emptyFavouriteHolder.visibility = View.GONE


                    }
                    DataLoadState.EMPTY_LOADED -> {
                        // Clearing the adapter matters after the last podcast is deleted: without
                        // it the removed row would stay in the adapter behind the empty holder.
                        favouritePodCastAdapter.clearData()
                        rvPodCast.visibility = View.GONE
                        binding.loadingHolder.loadingHolder.visibility = View.GONE
                        binding.emptyFavouriteHolder.emptyFavouriteHolder.visibility =
                            View.VISIBLE
                    }
                    else -> {}
                }
            })
    }

    /**
     * Adds one tab per entry of Constant.primaryTabs, in order, so an entry's list position is the
     * tab index the listener maps to content.
     */
    private fun setupTabLayout() {

        Constant.primaryTabs.forEach { tab ->
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tab))
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // Visibility is switched before tabPos changes and the loader runs, so the new
                    // tab's list is the one shown while its data loads.
                    toggleTabs(tab.position)
                    tabPos = tab.position
                    Log.d("FavTab", tabPos.toString())
                    when (tabPos) {
                        0 -> {
                            loadFavourite()
                        }
                        1 -> loadFavMag()
                        2 -> {

                            loadFavouritePodCast()
                        }
                        else -> showEmptyData()
                    }

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        // Matches the visible lists to the initial tabPos of 0, so only the video list is shown
        // before any tab is selected.
        toggleTabs(0)

    }

    /**
     * Hides the loading and no-connection holders and all three lists, leaving the empty holder as
     * the only visible content.
     */
    private fun showEmptyData() {

        loadingHolder.visibility = View.GONE
        noConnectionHolder.visibility = View.GONE
        binding.rvVideo.visibility = View.GONE
        binding.rvNews.visibility = View.GONE
        binding.rvPodcast.visibility = View.GONE
        emptyFavouriteHolder.visibility = View.VISIBLE

    }

    private fun showLoadedData() {
        loadingHolder.visibility = View.GONE
        noConnectionHolder.visibility = View.GONE
        emptyFavouriteHolder.visibility = View.GONE
        rvVideo.visibility = View.VISIBLE
        binding.rvNews.visibility = View.GONE
        binding.rvPodcast.visibility = View.GONE


    }

    private fun showLoadedMagData() {
        loadingHolder.visibility = View.GONE
        noConnectionHolder.visibility = View.GONE
        emptyFavouriteHolder.visibility = View.GONE
        rvVideo.visibility = View.GONE
        binding.rvNews.visibility = View.VISIBLE


        binding.rvPodcast.visibility = View.GONE


    }

    private fun showLoadingData() {
        loadingHolder.visibility = View.VISIBLE
        noConnectionHolder.visibility = View.GONE
        emptyFavouriteHolder.visibility = View.GONE
        binding.rvVideo.visibility = View.GONE
        binding.rvNews.visibility = View.GONE
        binding.rvPodcast.visibility = View.GONE
    }

    /**
     * Switches only the three lists; the loading, empty and no-connection holders are left to the
     * loaders. A position outside 0 to 2 changes nothing.
     */
    private fun toggleTabs(position: Int) {
        when (position) {
            0 -> {


                binding.rvVideo.visibility = View.VISIBLE
                binding.rvNews.visibility = View.GONE


                binding.rvPodcast.visibility = View.GONE
            }
            1 -> {
                binding.rvVideo.visibility = View.GONE
                binding.rvNews.visibility = View.VISIBLE


                binding.rvPodcast.visibility = View.GONE
            }
            2 -> {


                binding.rvVideo.visibility = View.GONE
                binding.rvNews.visibility = View.GONE


                binding.rvPodcast.visibility = View.VISIBLE
            }

        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()

    }


}
