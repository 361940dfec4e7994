/*
 * Runs the podcast details screen. onCreateView inflates the binding, onViewCreated tints the
 * status bar with the surface color and attaches click listeners, and onDestroyView clears the
 * binding. The back button defers to the activity's back handling. Tapping the description does
 * not navigate within the fragment graph; it starts PodcastEpisodeDetailsActivity as a separate
 * activity.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseFragment
import com.velbeno.mizzimaapp.databinding.FragmentPodcastDetailsBinding
import com.velbeno.mizzimaapp.ui.activity.PodcastEpisodeDetailsActivity

class PodcastDetailsFragment : BaseFragment() {

    companion object {
        private val TAG = PodcastDetailsFragment::class.java.simpleName
    }

    private var _binding: FragmentPodcastDetailsBinding? = null
    /**
     * Usable only while the view exists; after onDestroyView sets _binding to null, the !! throws.
     */
    private val binding get() = _binding!!

    private fun bindData() {
        binding.btnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.tvDescription.setOnClickListener {
            goToPodcastEpisodeDetailsActivity()
        }
    }

    private fun goToPodcastEpisodeDetailsActivity() {
        val intent = Intent(context, PodcastEpisodeDetailsActivity::class.java)
        // This flag asks the system to skip the window transition animation when the new activity
        // opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    private fun init() {
        setupStatusBar(R.color.colorSurface)
        bindData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPodcastDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed keeps the fragment from holding the old
        // view hierarchy.
        _binding = null
    }

}
