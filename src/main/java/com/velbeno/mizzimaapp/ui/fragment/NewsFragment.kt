/*
 * Shows a paginated list of categorized magazines, with a banner ad, a filter button, a website
 * button and pull-to-refresh. onViewCreated runs init, which reads the stored language, builds the
 * adapter with this fragment as its click delegate, and gets a MagazineViewModel whose paged list
 * is observed only while the network is connected. Four show helpers switch which of the loading,
 * list, no-connection and empty-results holders is visible. Adapter clicks come back through the
 * delegate overrides and open other activities, with titles and ids passed as extras. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.PaginatedMagazineListAdapter
import com.velbeno.mizzimaapp.base.BaseFragment
import com.velbeno.mizzimaapp.databinding.FragmentNewsBinding
import com.velbeno.mizzimaapp.delegate.MagazinesDelegate
import com.velbeno.mizzimaapp.ui.activity.HomeActivity
import com.velbeno.mizzimaapp.ui.activity.MagazineDetailsActivity
import com.velbeno.mizzimaapp.ui.activity.MagazineFilterActivity
import com.velbeno.mizzimaapp.ui.activity.MagazinesViewMoreActivity
import com.velbeno.mizzimaapp.ui.activity.NewsWebViewActivity
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.util.setMarginBottom
import com.velbeno.mizzimaapp.viewmodel.MagazineViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.android.gms.ads.AdRequest

class NewsFragment : BaseFragment(), MagazinesDelegate {

    companion object {
        private val TAG = NewsFragment::class.java.simpleName
    }

    private var _binding: FragmentNewsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding: FragmentNewsBinding
        get() = _binding!!


    private lateinit var viewModel: MagazineViewModel
    private lateinit var rvMagazineListHolder: RecyclerView
    private lateinit var paginatedMagazineAdapter: PaginatedMagazineListAdapter
    /**
     * Read once in init and handed to the adapter, so a later change to the preference is only
     * seen when the view is created again.
     */
    private lateinit var languagePref: String

    /* ** To Details */
    private fun goToMagazineDetailsActivity(magazineName: String, magazineId: Int) {
        // The extra keys are spelled out here as plain strings, so whatever reads this intent must
        // use exactly the same spellings.
        val intent = Intent(requireContext(), MagazineDetailsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.putExtra("magazine_name", magazineName)
        intent.putExtra("magazine_id", magazineId)
        startActivity(intent)
    }

    private fun goToMagazineFilterActivity() {
        val intent = Intent(requireContext(), MagazineFilterActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    private fun goToMagazinesViewMoreActivity(categoryName: String, categoryId: Int) {
        val intent = Intent(requireContext(), MagazinesViewMoreActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.putExtra("category_name", categoryName)
        intent.putExtra("category_id", categoryId)
        startActivity(intent)
    }

    private fun goToNewsWebViewActivity() {
        val intent = Intent(requireContext(), NewsWebViewActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    /**
     * Order matters: rvMagazineListHolder must be assigned before showLoading, and viewModel
     * before loadMagazine, because both are lateinit and would throw
     * UninitializedPropertyAccessException if read earlier.
     */
    private fun init() {
        loadAdsMobUI()
        makeAdjustmentForMainContentView()
        setupStatusBar(R.color.colorSurface)

        rvMagazineListHolder = binding.rvPlaylistHolder

        // The preferences file is named from the package name plus ".LANGUAGE_PREFERENCE". When no
        // value is stored under "selectedLanguage", the result falls back to "English".
        languagePref = requireContext().getSharedPreferences(requireContext().applicationContext.packageName + ".LANGUAGE_PREFERENCE", Context.MODE_PRIVATE).getString("selectedLanguage", "English")!!
        paginatedMagazineAdapter = PaginatedMagazineListAdapter(requireContext(), this, languagePref)
        // The provider uses this fragment as its owner, and the factory wraps a MagazineViewModel
        // built from the host activity.
        viewModel = ViewModelProvider(this, ViewModelExt.createFactory(MagazineViewModel(requireActivity()))).get(MagazineViewModel::class.java)
        showLoading()
        loadMagazine()
        rvMagazineListHolder.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rvMagazineListHolder.adapter = paginatedMagazineAdapter

        binding.btnGoToWebsiteNow.setOnClickListener {
            goToNewsWebViewActivity()
        }

        binding.btnFilter.setOnClickListener {
            goToMagazineFilterActivity()
        }

        // A refresh shows the loader and then checks the network. When connected it invalidates
        // the current data source so the paged list reloads; when offline it shows the
        // no-connection holder. The spinner is cleared at the end in both cases, without waiting
        // for new data.
        binding.swMagazines.setOnRefreshListener {
            showLoading()
            if (NetworkUtils.isNetworkConnected(requireContext())) {
                // If no list has been emitted yet, the safe calls skip the invalidation and only
                // loadMagazine runs.
                viewModel.categorizedMagazineList.value?.dataSource?.invalidate()
                loadMagazine()
                showLoadedData()
            } else {
                showNoConnection()
            }
            binding.swMagazines.isRefreshing = false
        }
    }

    private fun loadAdsMobUI() {
        val adRequest = AdRequest.Builder().build()
        binding.adViewBanner1.loadAd(adRequest)
    }

    /**
     * When offline no observer is attached, so the list stays empty until a pull-to-refresh finds
     * a connection. The observer is bound to viewLifecycleOwner, so it is removed with the view.
     */
    private fun loadMagazine() {
        if (NetworkUtils.isNetworkConnected(requireContext())) {
            viewModel.categorizedMagazineList.observe(viewLifecycleOwner) { result ->
                paginatedMagazineAdapter.submitList(result)
            }
            showLoadedData()
        } else {
            showNoConnection()
        }
    }

    /**
     * Casting with as? means that under any host other than HomeActivity both steps do nothing.
     * Otherwise it hides the bottom bar and gives the main content frame a bottom margin equal to
     * the bottom_sheet_item_height dimension.
     */
    private fun makeAdjustmentForMainContentView() {
        val activity = activity as? HomeActivity
        activity?.hideBottomBar(true)
        val bottomMargin = resources.getDimension(R.dimen.bottom_sheet_item_height).toInt()
        activity?.mainContentFrame?.setMarginBottom(bottomMargin)
    }

    /**
     * Each show helper sets all four holders, so exactly one of them is visible after any call.
     */
    private fun showLoadedData() {
        binding.loadingHolder.loadingHolder.visibility = View.GONE
        rvMagazineListHolder.visibility = View.VISIBLE
        binding.noConnectionHolder.noConnectionHolder.visibility = View.GONE
        binding.emptyResultsHolder.emptyResultsHolder.visibility = View.GONE
    }

    private fun showLoading() {
        binding.loadingHolder.loadingHolder.visibility = View.VISIBLE
        rvMagazineListHolder.visibility = View.GONE
        binding.noConnectionHolder.noConnectionHolder.visibility = View.GONE
        binding.emptyResultsHolder.emptyResultsHolder.visibility = View.GONE
    }

    private fun showNoConnection() {
        binding.loadingHolder.loadingHolder.visibility = View.GONE
        rvMagazineListHolder.visibility = View.GONE
        binding.noConnectionHolder.noConnectionHolder.visibility = View.VISIBLE
        binding.emptyResultsHolder.emptyResultsHolder.visibility = View.GONE
    }

    /* * Overrides */
    override fun onClickMagazine(title: String, magazineId: Int) {
        goToMagazineDetailsActivity(title, magazineId)
    }

    /**
     * Called by the adapter when a category's view-more control is tapped; it forwards the
     * category title and id.
     */
    override fun onClickMagazineViewMore(title: String, categoryId: Int) {
        goToMagazinesViewMoreActivity(title, categoryId)
    }

    override fun onClickOneTimePurchaseOperator(operatorName: String, keyword: String) {
        TODO("Not yet implemented")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNewsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Clearing the binding lets the view tree be released while the fragment instance stays alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }
}
