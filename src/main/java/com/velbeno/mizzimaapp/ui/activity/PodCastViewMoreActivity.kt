/*
 * Shows every podcast of one category in a two-column grid fed by a paginated adapter. init reads
 * the category from the intent and the language choice from a private preferences file, then
 * builds the view model and adapter. It shows the loading holder and asks the view model for that
 * category's podcasts. The view model's podCastListByCategory LiveData fills the adapter and swaps
 * the loading holder for the grid. As the adapter's delegate, the activity opens the detail screen
 * for a tapped podcast and passes messages to showMessage.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.PaginatedPodCastViewMoreAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.PodCastEpisode
import com.velbeno.mizzimaapp.data.model.PodCastSlider
import com.velbeno.mizzimaapp.databinding.ActivityViewMoreBinding
import com.velbeno.mizzimaapp.delegate.PodCastDelegate
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.viewmodel.PodCastViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt

class PodCastViewMoreActivity : BaseActivity(), PodCastDelegate {
    private var categoryTitle: String = ""
    private var categoryId = 0
    private lateinit var binding:ActivityViewMoreBinding
    private lateinit var languagePref: String
    private lateinit var paginatedPodCastListAdapter: PaginatedPodCastViewMoreAdapter
    private lateinit var podCastListViewModel: PodCastViewModel
    private lateinit var rvViewMore : RecyclerView

    private fun init()
    {
        setupStatusBar(R.color.colorSurface)
        rvViewMore = binding.rvViewMore
        // The launching intent must carry "category_name", because the non-null assertion throws
        // when the extra is missing.
        categoryTitle = intent.getStringExtra("category_name")!!
        categoryId = intent.getIntExtra("category_id",0)
        // The preference file name is the package name plus ".LANGUAGE_PREFERENCE", and "English"
        // is used when no language is stored. The value is handed to the adapter.
        val pref = getSharedPreferences(applicationContext.packageName + ".LANGUAGE_PREFERENCE", Context.MODE_PRIVATE)
        languagePref = pref.getString("selectedLanguage","English")!!

        // The factory from ViewModelExt wraps a PodCastViewModel built here with this activity.
        podCastListViewModel = ViewModelProvider(this, ViewModelExt.createFactory(PodCastViewModel(this))).get(PodCastViewModel::class.java)
        paginatedPodCastListAdapter = PaginatedPodCastViewMoreAdapter(this, this,languagePref)

        // Loading is shown before the request, and only the observer hides it. When there is no
        // network, the early return leaves the loading holder on screen.
        showLoading()
        loadPodCastByCategoryId(categoryId)

        rvViewMore.layoutManager = GridLayoutManager(this,2)
        rvViewMore.adapter = paginatedPodCastListAdapter
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun loadPodCastByCategoryId(categoryId: Int)
    {
        // Without a connection nothing is requested and no observer is registered.
        if(!NetworkUtils.isNetworkConnected(applicationContext))
            return
        // The category id is handed to the view model before its list LiveData is observed.
        podCastListViewModel.getCategoryId(categoryId)

        // The observer is tied to this activity's lifecycle. Each emitted list is resubmitted to
        // the adapter and reveals the grid.
        podCastListViewModel.podCastListByCategory.observe(this) {
            paginatedPodCastListAdapter.submitList(it)
            showLoadedData()
        }
    }

    /**
     * This and showLoading always show exactly one of the loading holder and the grid.
     */
    private fun showLoadedData()
    {
        binding.loadingHolder.loadingHolder.visibility = View.GONE
        rvViewMore.visibility = View.VISIBLE
    }

    private fun showLoading()
    {
        binding.loadingHolder.loadingHolder.visibility = View.VISIBLE
        rvViewMore.visibility = View.GONE
    }

    /**
     * The extra keys "podcast_name" and "podcast_id" are what PodCastDetailActivity receives.
     */
    private fun goToPodCastDetailActivity(podcastId: Int, podcastName: String)
    {
        val mContext = this
        val intent = Intent(mContext, PodCastDetailActivity::class.java)
        intent.putExtra("podcast_name", podcastName)
        intent.putExtra("podcast_id", podcastId)
        mContext.startActivity(intent)
    }
    /**
     * Called by the adapter when a podcast card is tapped.
     */
    override fun onClickPodCast(podcastId: Int, podcastName: String)
    {
        goToPodCastDetailActivity(podcastId = podcastId, podcastName = podcastName)
    }

    override fun onClickPodCastViewMore(categoryId: Int, categoryName: String) {
        TODO("Not yet implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewMoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }
    override fun onClickDownloadPodCastEpisode(
        podcastId: Int,
        podcastName: String,
        episodeData: PodCastEpisode
    ) {
    }

    override fun onClickPodCastEpisode(
        buyStatus: Int,
        episodeData: PodCastEpisode,
        episodeId: Int,
        episodeName: String
    )
    {
        TODO("Not yet implemented")
    }

    override fun onClickPodcastSlider(item: PodCastSlider) {
        TODO("Not yet implemented")
    }

    /**
     * Forwards adapter messages to BaseActivity's showMessage.
     */
    override fun onClickShowMessage(msg: String) {
        showMessage(msg)
    }
}
