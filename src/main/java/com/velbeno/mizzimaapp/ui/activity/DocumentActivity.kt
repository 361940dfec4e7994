/*
 * Displays a list of three documents (about us, privacy and policies, terms and conditions) that
 * are loaded through DocumentViewModel. Each document's title and description are shown in English
 * or in the alternate fields, depending on a stored language preference. init wires up the views,
 * reads the preference and creates the view model. It then shows the loading state and starts all
 * three loads. Each load observes its own load-state LiveData; on SUCCESS it stores the document,
 * fills its row and sets one flag. showData reveals the rows only after all three flags are set.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.Document
import com.velbeno.mizzimaapp.databinding.ActivityDocumentBinding
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.viewmodel.DocumentViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt

class DocumentActivity : BaseActivity() {
    private lateinit var binding: ActivityDocumentBinding
    private lateinit var itemAboutUs: ConstraintLayout
    private lateinit var itemPrivacyAndPolicies: ConstraintLayout
    private lateinit var itemTerms: ConstraintLayout
    private lateinit var itemFaq: ConstraintLayout
    private lateinit var loadingHolder: ConstraintLayout
    private lateinit var noConnectionHolder: LinearLayout
    private lateinit var documentViewModel: DocumentViewModel
    /**
     * Read once in init; every text choice compares it with "English", and any other value selects
     * the My fields.
     */
    private lateinit var languagePref: String
    /**
     * Each of these documents is assigned only in the SUCCESS branch of its loader.
     */
    private lateinit var aboutUs: Document
    private lateinit var privacyAndPolicies: Document
    private lateinit var termsAndConditions: Document
    /**
     * loadAboutUs sets isTnCLoaded, loadPrivacyAndPolicies sets isPPLoaded and
     * loadTermsAndConditions sets isFAQLoaded; showData needs all three to be true.
     */
    private var isTnCLoaded: Boolean = false
    private var isPPLoaded: Boolean = false
    private var isFAQLoaded: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar(R.color.colorSurface)
        // The binding must be inflated before init, because init reads every view from it.
        binding = ActivityDocumentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    private fun init() {
        itemAboutUs = binding.itemAboutUs
        itemPrivacyAndPolicies = binding.itemPrivacyPolicy
        itemTerms = binding.itemTermsAndCondition
        itemFaq = binding.itemFaq
        loadingHolder = binding.loadingHolder.loadingHolder
        noConnectionHolder = binding.noConnectionHolder.noConnectionHolder
        // The preference file name is built from the package name; when no "selectedLanguage" key
        // is stored, the value defaults to "English".
        languagePref = getSharedPreferences(
            applicationContext.packageName + ".LANGUAGE_PREFERENCE",
            Context.MODE_PRIVATE
        ).getString(
            "selectedLanguage", "English"
        )!!

        // The factory wraps a newly built DocumentViewModel(this); ViewModelProvider returns an
        // already retained instance for this owner if one exists.
        documentViewModel =
            ViewModelProvider(this, ViewModelExt.createFactory(DocumentViewModel(this))).get(
                DocumentViewModel::class.java
            )

        // Loading is shown first so the rows stay hidden until data arrives; an offline load then
        // switches the screen to the no-connection view instead.
        showLoading()
        loadAboutUs()
        loadPrivacyAndPolicies()
        loadTermsAndConditions()

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        // A click passes the chosen language's title and detail text, not the description text
        // shown in the row.
        itemAboutUs.setOnClickListener {
            gotoDocViewActivity(
                if (languagePref.equals("English")) aboutUs.titleEn else aboutUs.titleMy,
                if (languagePref.equals("English")) aboutUs.detailEn else aboutUs.detailMy
            )
        }
        itemPrivacyAndPolicies.setOnClickListener {
            gotoDocViewActivity(
                if (languagePref.equals("English")) privacyAndPolicies.titleEn else privacyAndPolicies.titleMy,
                if (languagePref.equals("English")) privacyAndPolicies.detailEn else privacyAndPolicies.detailMy
            )
        }
        itemTerms.setOnClickListener {
            gotoDocViewActivity(
                if (languagePref.equals("English")) termsAndConditions.titleEn else termsAndConditions.titleMy,
                if (languagePref.equals("English")) termsAndConditions.detailEn else termsAndConditions.detailMy
            )
        }
    }

    private fun loadAboutUs() {
        // Connectivity is checked only once, at call time; when offline, no observer is
        // registered, so this method never retries on its own.
        if (NetworkUtils.isNetworkConnected(this)) {
            documentViewModel.loadAboutUs()
            // The observer is bound to this activity's lifecycle; states other than SUCCESS are
            // ignored and leave the current view in place.
            documentViewModel.aboutUsDataLoadStateObservable.observe(this){
                when(it){
                    DataLoadState.SUCCESS -> {
                        aboutUs = documentViewModel.aboutUs
                        // The row shows the description fields, and both strings pass through
                        // MyApp.displayMyanmarFont before display.
                        binding.tvAboutUsTitle.text = MyApp.displayMyanmarFont(if (languagePref.equals("English")) aboutUs.titleEn else aboutUs.titleMy)
                        binding.tvAboutUsDesc.text = MyApp.displayMyanmarFont(if (languagePref.equals("English")) aboutUs.descriptionEn else aboutUs.descriptionMy)
                        // Marks this load as done; showData then decides whether all three loads
                        // have finished.
                        isTnCLoaded = true
                        showData()
                    }
                    else -> {}
                }
            }
        } else {
            showNoConnection()
        }
    }

    private fun loadPrivacyAndPolicies() {
        if (NetworkUtils.isNetworkConnected(this)) {
            documentViewModel.loadPrivacyAndPolicies()
            documentViewModel.privacyAndPoliciesDataLoadStateObservable.observe(this){
                when(it){
                    DataLoadState.SUCCESS -> {
                        privacyAndPolicies = documentViewModel.privacyAndPolicies
                        binding.tvPrivacyTitle.text = MyApp.displayMyanmarFont(if (languagePref.equals("English")) privacyAndPolicies.titleEn else privacyAndPolicies.titleMy)
                        binding.tvPrivacyDesc.text = MyApp.displayMyanmarFont(if (languagePref.equals("English")) privacyAndPolicies.descriptionEn else privacyAndPolicies.descriptionMy)
                        // Marks this load as done; showData still waits for the other two flags.
                        isPPLoaded = true
                        showData()
                    }
                    else -> {}
                }
            }
        } else {
            showNoConnection()
        }
    }

    private fun loadTermsAndConditions() {
        if (NetworkUtils.isNetworkConnected(this)) {
            documentViewModel.loadTermsAndConditions()
            documentViewModel.termsAndConditionsDataLoadStateObservable.observe(this){
                when(it){
                    DataLoadState.SUCCESS -> {
                        termsAndConditions = documentViewModel.termsAndConditions
                        binding.tvTermsAndConditionsTitle.text = MyApp.displayMyanmarFont(if (languagePref.equals("English")) termsAndConditions.titleEn else termsAndConditions.titleMy)
                        binding.tvTermsAndConditionsDesc.text = MyApp.displayMyanmarFont(if (languagePref.equals("English")) termsAndConditions.descriptionEn else termsAndConditions.descriptionMy)
                        // Marks this load as done; when the other two flags are already true,
                        // showData reveals the rows.
                        isFAQLoaded = true
                        showData()
                    }
                    else -> {}
                }
            }
        } else {
            showNoConnection()
        }
    }

    /**
     * For example, after about us and privacy succeed, the flags are true, true, false, so
     * showLoading runs; once terms succeeds, all three are true and the rows appear. The FAQ row
     * is hidden in every state.
     */
    private fun showData() {
        if (isTnCLoaded && isPPLoaded && isFAQLoaded) {
            itemFaq.visibility = View.GONE
            itemTerms.visibility = View.VISIBLE
            itemPrivacyAndPolicies.visibility = View.VISIBLE
            itemAboutUs.visibility = View.VISIBLE
            noConnectionHolder.visibility = View.GONE
            loadingHolder.visibility = View.GONE
        } else {
            showLoading()
        }
    }

    /**
     * Hides all four rows and the no-connection holder, leaving only the loading holder visible.
     */
    private fun showLoading() {
        itemFaq.visibility = View.GONE
        itemTerms.visibility = View.GONE
        itemPrivacyAndPolicies.visibility = View.GONE
        itemAboutUs.visibility = View.GONE
        noConnectionHolder.visibility = View.GONE
        loadingHolder.visibility = View.VISIBLE
    }

    /**
     * Can run once per offline loader call, up to three times; it only sets visibility, so
     * repeated calls leave the same state.
     */
    private fun showNoConnection() {
        itemFaq.visibility = View.GONE
        itemTerms.visibility = View.GONE
        itemPrivacyAndPolicies.visibility = View.GONE
        itemAboutUs.visibility = View.GONE
        noConnectionHolder.visibility = View.VISIBLE
        loadingHolder.visibility = View.GONE
    }

}
