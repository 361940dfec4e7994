/*
 * Shows live TV channels in a two-column grid. On create, it reads the language preference for the
 * adapter, builds the VideoViewModel, shows the loading holder and starts loading channels before
 * attaching the load-state observer. The observer handles one emission: it hides the loader, fills
 * the adapter if the state is LOADED, and then detaches. Taps on grid items come back through the
 * LiveTVListDelegate callback and open LiveTVActivity.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.LiveTVListViewMoreAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.LiveTVChannel
import com.velbeno.mizzimaapp.databinding.ActivityLiveTVListBinding
import com.velbeno.mizzimaapp.delegate.LiveTVListDelegate
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.viewmodel.VideoViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt

class LiveTVListActivity : BaseActivity(), LiveTVListDelegate {
    private lateinit var binding: ActivityLiveTVListBinding
    private lateinit var rvLiveTVList: RecyclerView
    private lateinit var liveTVListAdapter: LiveTVListViewMoreAdapter
    private lateinit var languagePref: String
    private lateinit var videoViewModel: VideoViewModel

    private var liveTVChannel: List<LiveTVChannel> = emptyList()

    private fun init() {
        setupStatusBar(R.color.colorSurface)
        rvLiveTVList = binding.rvLiveTvs

        // The "English" default is non-null, which the !! relies on when the key is absent; the
        // value is only passed on to the adapter.
        languagePref = getSharedPreferences("${applicationContext.packageName}.LANGUAGE_PREFERENCE",
            Context.MODE_PRIVATE)
            .getString("selectedLanguage", "English")!!

        videoViewModel = ViewModelProvider(this,
            ViewModelExt.createFactory(VideoViewModel(this))
        ).get(VideoViewModel::class.java)

        // The adapter starts empty, and this activity is passed twice, once as context and once as
        // the delegate that receives item taps.
        liveTVListAdapter = LiveTVListViewMoreAdapter(this, this, emptyList(), languagePref)

        // pop up progressbar first and then loadLiveTVChannels
        showLoading()
        // Loading starts before the observer is attached; LiveData hands a newly attached observer
        // its latest value, so an early result is still seen.
        videoViewModel.loadLiveTVChannels()

        rvLiveTVList.layoutManager = GridLayoutManager(this, 2)
        rvLiveTVList.adapter = liveTVListAdapter

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        addLiveTVChannelsObserver()
    }

    private fun addLiveTVChannelsObserver() {
        // Every state, including failure, hides the loader; only LOADED fills the grid, and any
        // other state leaves it empty.
        videoViewModel.liveTVChannelsDataLoadStateObservable.observe(this) {
            showLoadedData()
            when (it) {
                DataLoadState.LOADED -> {
                    liveTVChannel = videoViewModel.liveTVChannels
                    liveTVListAdapter.setData(liveTVChannel)
                }
                else -> {}
            }
            // All observers this activity owns on this LiveData are removed after the first value,
            // so later state changes are not handled.
            if (videoViewModel.liveTVChannelsDataLoadStateObservable.hasActiveObservers()) {
                videoViewModel.liveTVChannelsDataLoadStateObservable.removeObservers(this)
            }
        }
    }

    private fun showLoading() {
        binding.loadingHolder.loadingHolder.visibility = View.VISIBLE
        rvLiveTVList.visibility = View.GONE
    }

    private fun showLoadedData() {
        binding.loadingHolder.loadingHolder.visibility = View.GONE
        rvLiveTVList.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLiveTVListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    /**
     * LiveTVActivity.newInstance builds the intent for the tapped channel.
     */
    override fun onClickLiveTVItem(data: LiveTVChannel) {
        startActivity(LiveTVActivity.newInstance(data, this@LiveTVListActivity))
    }

    private fun goToLiveTVActivity(data: LiveTVChannel) {
    }
}
