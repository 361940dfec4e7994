/*
 * Lets the user pick a year and a month, asks MagazineViewModel for the magazines matching that
 * pair and shows them in a three-column grid. On create it reads the saved language, builds the
 * view model and adapter, requests the list of available years and wires the picker fields. Each
 * pick updates the shared magazineMonth and magazineYear values, shows the loading holder and
 * posts a new filter, whose LiveData observer then swaps the loading view for either the grid or
 * the empty-results view. Tapping a magazine in the grid opens MagazineDetailsActivity.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.MagazineFilterAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.FilterMagazine
import com.velbeno.mizzimaapp.data.model.Magazine
import com.velbeno.mizzimaapp.databinding.ActivityMagazineFilterBinding
import com.velbeno.mizzimaapp.delegate.MagazinesDelegate
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.viewmodel.MagazineViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import java.util.ArrayList
import java.util.Calendar

class MagazineFilterActivity : BaseActivity(), MagazinesDelegate {

    private lateinit var binding: ActivityMagazineFilterBinding
    private lateinit var viewModel: MagazineViewModel
    private lateinit var magazineFilterAdapter: MagazineFilterAdapter
    private lateinit var rvFilterMagazine: RecyclerView
    /**
     * Month is kept as a 1-based number in string form, so a year picked before any month filters
     * on January.
     */
    private var magazineMonth: String = "1"
    /**
     * Starts at the current calendar year, so a month picked before any year filters on this year.
     */
    private var magazineYear: String = Calendar.getInstance().get(Calendar.YEAR).toString()
    /**
     * Filled only by the available-years observer; until that load reports LOADED, the year picker
     * is given an empty list.
     */
    private var years = ArrayList<String>()
    private val months = listOf(
        "January",
        "February",
        "March",
        "April",
        "May",
        "June",
        "July",
        "August",
        "September",
        "October",
        "November",
        "December"
    )
    private var filteredMagazine = arrayListOf<Magazine>()

    private lateinit var languagePref: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMagazineFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    private fun init() {
        setupStatusBar(R.color.colorSurface)

        rvFilterMagazine = binding.rvFilterMagazines

        // Read the selected language preference
        val sharedPref = getSharedPreferences("${applicationContext.packageName}.LANGUAGE_PREFERENCE", Context.MODE_PRIVATE)
        // Falls back to "English" when no language has been saved; the value is handed to the
        // adapter.
        languagePref = sharedPref.getString("selectedLanguage", "English")!!

        // Initialize ViewModel
        viewModel =
            ViewModelProvider(this, ViewModelExt.createFactory(MagazineViewModel(this))).get(
                MagazineViewModel::class.java
            )

        // Initialize Adapter with listener
        magazineFilterAdapter = MagazineFilterAdapter(this, this, languagePref)

        // Initialize values
        rvFilterMagazine.layoutManager =
            GridLayoutManager(this, 3)
        rvFilterMagazine.adapter = magazineFilterAdapter
        loadAvailableYearsForMagazine()
        bindData()
    }

    private fun loadAvailableYearsForMagazine() {
        // Load the years that have magazines
        viewModel.loadAvailableYearsForMagazine()

        // Define observers
        viewModel.availableYearsForMagazineDataLoadStateObservable.observe(this) {
            // On LOADED, each entry's year is appended as a string, in the order the view model
            // holds them; other states leave the list untouched.
            when (it) {
                DataLoadState.LOADED -> {
                    val count = viewModel.availableYearsForMagazine.size
                    for (i in 0 until count) {
                        years.add(viewModel.availableYearsForMagazine[i].year.toString())
                    }
                }

                else -> {

                }
            }
        }
    }

    private fun bindData() {
        // Tapping the outer input layout forwards the click to the edit text, so both open the
        // same picker.
        binding.tilYear.setOnClickListener {
            binding.etYear.performClick()
        }
        binding.etYear.setOnClickListener {
            pick(years, 0)
        }
        binding.tilMonth.setOnClickListener {
            binding.etMonth.performClick()
        }
        binding.etMonth.setOnClickListener {
            pick(months, 1)
        }
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * A type of 0 routes the chosen index to the year handler; any other value routes it to the
     * month handler.
     */
    private fun pick(items: List<String>, type: Int) {
        if (type == 0) {
            openStringPicker(items, 0)
            { position ->
                setYearFilter(position)
            }
        } else {
            openStringPicker(items, 0)
            { position ->
                setMonthFilter(position)
            }
        }
    }

    private fun setYearFilter(position: Int = 0) {
        // The field shows the year converted by displayMyanmarFont, while the raw string from
        // years is what goes into the filter.
        binding.etYear.setText( MyApp.displayMyanmarFont(years[position]))
        magazineYear = years[position]
        Log.e("MonthYear","$magazineMonth/$magazineYear")
        showLoading()
        filterMagazine(magazineMonth,magazineYear)
        binding.etYear.requestLayout()
    }

    private fun setMonthFilter(position: Int = 0) {
        binding.etMonth.setText( MyApp.displayMyanmarFont(months[position]))
        // Converts the zero-based picker index to a month number, e.g. index 0 (January) becomes
        // "1" and index 11 (December) becomes "12".
        magazineMonth = "${position.plus(1)}"
        Log.e("MonthYear","$magazineMonth/$magazineYear")
        showLoading()
        filterMagazine(magazineMonth,magazineYear)
        binding.etMonth.requestLayout()
    }

    override fun onClickMagazine(
        title: String, magazineId: Int
    ) {
        goToMagazineDetailsActivity(title, magazineId)
    }

    override fun onClickMagazineViewMore(title: String, categoryId: Int) {
        TODO("Not yet implemented")
    }

    override fun onClickOneTimePurchaseOperator(operatorName: String, keyword: String) {
        TODO("Not yet implemented")
    }

    /**
     * Called after every pick with both current values, so changing one field keeps the other's
     * last choice.
     */
    private fun filterMagazine(month: String,year: String) {
        // Arguments go in year, month order, with an empty third value.
        val filterMag = FilterMagazine(year, month, "")
        viewModel.postFilterMagazine(filterMag)
        // Dropping earlier observers first keeps a single observer on the state LiveData;
        // otherwise each pick would add another one and repeat the UI updates on every emission.
        viewModel.postSearchMagazineDataLoadStateObservable.removeObservers(this)
        viewModel.postSearchMagazineDataLoadStateObservable.observe(this) {
            when (it) {
                DataLoadState.LOADED -> {
                    filteredMagazine.clear()
                    filteredMagazine = viewModel.postSearchMagazine as ArrayList<Magazine>
                    // Both branches hand the list to the adapter, so an empty result also clears
                    // the grid before it is hidden.
                    if(filteredMagazine.isNotEmpty()) {
                        magazineFilterAdapter.setData(filteredMagazine)
                        showLoadedData()
                    } else {
                        magazineFilterAdapter.setData(filteredMagazine)
                        showEmptyLoadedData()
                    }
                }

                // A failed request is shown the same way as an empty result, which also hides the
                // loading holder.
                DataLoadState.ERROR -> {
                    showEmptyLoadedData()
                }

                else -> {

                }
            }
        }
    }

    /**
     * Each of these three helpers makes exactly one of the loading holder, the empty-results
     * holder and the grid visible.
     */
    private fun showEmptyLoadedData() {
        binding.loadingHolder.loadingHolder.visibility = View.GONE
        binding.emptyResultsHolder.emptyResultsHolder.visibility = View.VISIBLE
        rvFilterMagazine.visibility = View.GONE
    }

    private fun showLoadedData() {
        binding.loadingHolder.loadingHolder.visibility = View.GONE
        binding.emptyResultsHolder.emptyResultsHolder.visibility = View.GONE
        rvFilterMagazine.visibility = View.VISIBLE
    }

    private fun showLoading() {
        binding.loadingHolder.loadingHolder.visibility = View.VISIBLE
        binding.emptyResultsHolder.emptyResultsHolder.visibility = View.GONE
        rvFilterMagazine.visibility = View.GONE
    }

    /**
     * The details screen receives the magazine's name and id under the "magazine_name" and
     * "magazine_id" keys, and opens without a transition animation.
     */
    private fun goToMagazineDetailsActivity(selectedMagazineName: String, selectedMagazineId: Int) {
        val intent = Intent(this, MagazineDetailsActivity::class.java)
            .addFlags(
                Intent.FLAG_ACTIVITY_NO_ANIMATION
            )
        intent.putExtra("magazine_name", selectedMagazineName)
        intent.putExtra("magazine_id", selectedMagazineId)
        startActivity(intent)
    }
}
