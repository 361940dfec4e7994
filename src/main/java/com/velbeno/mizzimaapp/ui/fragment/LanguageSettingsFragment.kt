/*
 * Shows the current language and a dark-theme switch. Tapping the language row opens a two-name
 * picker. Choosing a different name stores it and recreates the activity so the new language takes
 * effect. The switch saves its value and applies the night mode at once.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.findNavController
import com.velbeno.mizzimaapp.base.BaseFragment
import com.velbeno.mizzimaapp.databinding.FragmentLanguageSettingsBinding
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.locale.LanguagePreferencesRepository

/**
 * Language and dark-theme settings. Both choices are stored where BaseActivity reads them.
 */
class LanguageSettingsFragment : BaseFragment() {

    private var _binding: FragmentLanguageSettingsBinding? = null
    private val binding get() = _binding!!

    private fun init() {
        // Order matters: index 0 is passed to changeLanguage as true, so English must stay first.
        val languages = listOf("English", "Myanmar")
        val current = LanguagePreferencesRepository.getSelectedLanguage(requireContext())
        binding.apply {
            tvChangeLanguage.text = current
            btnBack.setOnClickListener { findNavController().popBackStack() }
            rlChangeLanguage.setOnClickListener {
                // indexOf gives -1 when the stored name is neither entry; coerceAtLeast(0) then
                // preselects English.
                openStringPicker(languages, languages.indexOf(current).coerceAtLeast(0)) {
                    // Choosing the language already in use does nothing, so there is no needless
                    // recreate.
                    if (languages[it] != current) {
                        LanguagePreferencesRepository.changeLanguage(requireContext(), it == 0)
                        requireActivity().recreate()
                    }
                }
            }
            // The saved state is set before the listener is attached, so setting it does not save
            // again or switch the mode.
            darkThemeSwitch.isChecked = PreferencesUtils.getValueBoolean(requireContext(), NIGHT_MODE_KEY)
            darkThemeSwitch.setOnCheckedChangeListener { _, isChecked ->
                PreferencesUtils.save(requireContext(), NIGHT_MODE_KEY, isChecked)
                // setDefaultNightMode applies to every AppCompat activity, so the theme changes
                // without a restart.
                AppCompatDelegate.setDefaultNightMode(
                    if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLanguageSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    companion object {
        private const val NIGHT_MODE_KEY = "night_mode_key"
    }
}
