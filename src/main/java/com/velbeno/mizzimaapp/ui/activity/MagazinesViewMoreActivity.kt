/*
 * Shows a three-column grid of the magazines in one category, with the category name and id taken
 * from the launching intent. A view model built for that category publishes the list as LiveData,
 * and the paginated adapter receives each list as it arrives. The loading placeholder is shown
 * first and hidden when the first list comes in. Tapping a magazine opens its detail screen.
 * onDestroy detaches the observer and cancels the view model's job.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.PaginatedMagazinesViewMoreAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.databinding.ActivityViewMoreBinding
import com.velbeno.mizzimaapp.delegate.MagazinesDelegate
import com.velbeno.mizzimaapp.viewmodel.MagazinesByCategoryViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt

/**
 * The activity is its own MagazinesDelegate, so the adapter's click callbacks are handled here.
 */
class MagazinesViewMoreActivity : BaseActivity(), MagazinesDelegate {
    private lateinit var binding: ActivityViewMoreBinding
    private lateinit var magazineViewModel: MagazinesByCategoryViewModel
    private lateinit var rvViewMore: RecyclerView
    private lateinit var magazineViewMoreadapter: PaginatedMagazinesViewMoreAdapter

    private var title: String = ""
    private var categoryId: Int = -1
    private lateinit var languagePref: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar(R.color.colorSurface)
        binding = ActivityViewMoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    private fun init() {
        val prefs = getSharedPreferences("${applicationContext.packageName}.LANGUAGE_PREFERENCE", MODE_PRIVATE)
        // Read from this app's private language preferences, falling back to "English" when
        // nothing was saved, and passed to the adapter.
        languagePref = prefs.getString("selectedLanguage", "English")!!
        rvViewMore = binding.rvViewMore

        // Extract title and categoryId
        title = intent.getStringExtra("category_name").toString()
        // A missing category_id extra becomes 0, which replaces the -1 starting value.
        categoryId = intent.getIntExtra("category_id", 0)
        binding.tvViewMoreTitle.text = title

        // The placeholder stays visible until the first list from the view model arrives in the
        // observer below.
        showLoadingData()
        loadMagazines(categoryId)

        // Back button
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun loadMagazines(categoryId: Int) {
        // ViewModelProvider returns the view model this activity already holds when there is one,
        // so the instance built here for the factory is used only the first time.
        magazineViewModel = ViewModelProvider(this,
            ViewModelExt.createFactory(MagazinesByCategoryViewModel(this, categoryId))
        )[MagazinesByCategoryViewModel::class.java]


        magazineViewMoreadapter = PaginatedMagazinesViewMoreAdapter(
            this,
            this,
            languagePref
        )

        // Each emission replaces the adapter's contents through submitList and hides the
        // placeholder. The observer is tied to this activity's lifecycle.
        magazineViewModel.magazinesByCategory.observe(this) {
            magazineViewMoreadapter.submitList(it)
            showLoadedData()
        }

        rvViewMore.layoutManager = GridLayoutManager(this, 3)
        rvViewMore.adapter = magazineViewMoreadapter
    }

    private fun showLoadedData() {
        rvViewMore.visibility = View.VISIBLE
        binding.loadingHolder.loadingHolder.visibility = View.GONE
    }

    private fun showLoadingData() {
        rvViewMore.visibility = View.VISIBLE
        binding.loadingHolder.loadingHolder.visibility = View.VISIBLE
    }

    override fun onClickMagazine(title: String, magazineId: Int) {
        goToMagazineDetailsActivity(title, magazineId)
    }

    override fun onClickMagazineViewMore(title: String, categoryId: Int) {}

    override fun onClickOneTimePurchaseOperator(operatorName: String, keyword: String) {
        TODO("Not yet implemented")
    }

    private fun goToMagazineDetailsActivity(title: String, magazineId: Int) {
        val intent = Intent(this, MagazineDetailsActivity::class.java).apply {
            // Adds the no-animation flag to whatever flags the intent already has.
            flags += Intent.FLAG_ACTIVITY_NO_ANIMATION
            putExtra("magazine_name", title)
                .putExtra("magazine_id", magazineId)
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        // Guards the lateinit property so that touching it before loadMagazines has run does not
        // throw.
        if (::magazineViewModel.isInitialized) {
            if (magazineViewModel.magazinesByCategory.hasActiveObservers()) magazineViewModel.magazinesByCategory.removeObservers(this)
            magazineViewModel.cancelJob()
        }
        super.onDestroy()
    }
}
