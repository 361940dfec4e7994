/*
 * Lets the user choose between English and Myanmar, either during first-run setup or when opened
 * from settings. The language stored when the screen opens is kept in isEnglishBefore, and the
 * radio group updates isEnglishNow. LanguagePreferencesRepository.changeLanguage is called only
 * when the two differ. In first-run mode, Next or back commits the choice, and Next then opens
 * HomeActivity. In settings mode, the choice is committed and reported back only after Save; going
 * back without saving discards it.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.databinding.ActivityLanguagePreferencesBinding
import com.velbeno.mizzimaapp.util.locale.LanguagePreferencesRepository

class LanguagePreferencesActivity : BaseActivity() {
    private lateinit var binding: ActivityLanguagePreferencesBinding
    private var isFromSettings: Boolean = false
    /**
     * Set only by the Save button in settings mode; onBackPressed reads it to decide whether to
     * commit and return a result.
     */
    private var isSaved: Boolean = false
    /**
     * Snapshot of the stored language at open; later comparison with isEnglishNow avoids rewriting
     * an unchanged setting.
     */
    private var isEnglishBefore = true
    private var isEnglishNow = true

    private fun init() {
        drawFullscreen()

        // A missing extra means first-run mode.
        isFromSettings = intent.getBooleanExtra("is_from_settings", false)

        if (isFromSettings) {
            binding.toolbar.visibility = View.VISIBLE
            binding.btnNext.text = getString(R.string.save)
            setSupportActionBar(binding.toolbar)
            supportActionBar!!.elevation = 0f
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        } else {
            binding.toolbar.visibility = View.GONE
            binding.btnNext.text = getString(R.string.next)
        }


       // Any stored value other than "English" is treated as Myanmar.
       if (LanguagePreferencesRepository.getSelectedLanguage(this) == "English") {
           binding.rgoLanguage.check(R.id.rdo_english)
           updateRadioGroup(true)
           isEnglishBefore = true
           isEnglishNow = true
       } else {
           binding.rgoLanguage.check(R.id.rdo_myanmar)
           updateRadioGroup(false)
           isEnglishBefore = false
           isEnglishNow = false
       }

        binding.rgoLanguage.setOnCheckedChangeListener { _, checkedId ->
            val isEnglish = checkedId == R.id.rdo_english
            isEnglishNow = isEnglish
            updateRadioGroup(isEnglish)
        }

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        // In settings mode, Save sets isSaved and goes through onBackPressed, so committing and
        // setting the result happen in one place.
        binding.btnNext.setOnClickListener {
            if (isFromSettings) {
                isSaved = true
                onBackPressed()
            } else {
                goToHomeActivity()
            }
        }
    }

    private fun setNewLanguageSetting(isEnglish: Boolean) {
        LanguagePreferencesRepository.changeLanguage(this@LanguagePreferencesActivity, isEnglish)
    }

    /**
     * Each button keeps the transparent holder on the left, and the right slot swaps between the
     * tick and the holder, so only the selected option shows a tick.
     */
    private fun updateRadioGroup(isEnglish: Boolean) {
        if (isEnglish) {
            binding.rdoEnglish.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_transparent_holder,0,R.drawable.ic_tick,0)
            binding.rdoMyanmar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_transparent_holder,0,R.drawable.ic_transparent_holder,0)
        } else {
            binding.rdoEnglish.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_transparent_holder,0,R.drawable.ic_transparent_holder,0)
            binding.rdoMyanmar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_transparent_holder,0,R.drawable.ic_tick,0)
        }
    }

    private fun goToHomeActivity() {
        if (isEnglishBefore != isEnglishNow) {
            setNewLanguageSetting(isEnglishNow)
        }
        val intent = Intent(this@LanguagePreferencesActivity, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
        // Finishing removes this screen, so back from Home does not return here.
        finish()
    }

    override fun onBackPressed() {
        // Example: the screen opened as English, the user picked Myanmar and pressed Save, so
        // changeLanguage(false) runs and the extra is true. From settings without Save, nothing is
        // written and no result is set.
        if (isFromSettings && isSaved) {
            if (isEnglishBefore != isEnglishNow) {
                setNewLanguageSetting(isEnglishNow)
            }
            val intent = Intent()
            intent.putExtra("is_language_changed_extra", isEnglishBefore != isEnglishNow)
            setResult(Activity.RESULT_OK, intent);
        } else if(!isFromSettings) {
            if (isEnglishBefore != isEnglishNow) {
                setNewLanguageSetting(isEnglishNow)
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguagePreferencesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }
}
