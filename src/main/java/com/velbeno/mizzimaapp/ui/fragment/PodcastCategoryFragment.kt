/*
 * Runs the podcast category screen. onCreateView inflates the view binding, onViewCreated draws
 * fullscreen, pads the toolbar and attaches click listeners, and onDestroyView drops the binding.
 * The back button hands control to the activity's back handling. Tapping the description follows
 * the category-to-details navigation action.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseFragment
import com.velbeno.mizzimaapp.databinding.FragmentPodcastCategoryBinding

class PodcastCategoryFragment : BaseFragment() {

    companion object {
        private val TAG = PodcastCategoryFragment::class.java.simpleName
    }

    private var _binding: FragmentPodcastCategoryBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; outside that
     * window the !! throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private fun bindData() {
        binding.btnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.tvDescription.setOnClickListener {
            findNavController().navigate(R.id.action_podcast_category_to_podcast_details)
        }
    }

    private fun init() {
        drawFullscreen()
        // Top padding equal to the status bar height moves the toolbar content below the status
        // bar area after drawFullscreen.
        binding.toolbar.setPadding(0, getStatusBarHeight(), 0, 0)
        bindData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPodcastCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view tree be released while the fragment
        // instance may live on.
        _binding = null
    }

}
