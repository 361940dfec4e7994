/*
 * Lists finished series downloads and lets the user play or delete them. When the view is created,
 * init builds the download view model, attaches the adapter and watches every local download,
 * keeping only those of series type. A delete removes the file on disk, then the local record,
 * then queues a background job that waits for a connection before reaching the server. The
 * podcast, PDF and download-control callbacks do nothing on this screen.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velbeno.mizzimaapp.adapter.DownloadMediaAdapter
import com.velbeno.mizzimaapp.base.BaseFragment
import com.velbeno.mizzimaapp.databinding.FragmentDownloadedEpisodeBinding
import com.velbeno.mizzimaapp.delegate.DownloadMediaClickListener
import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia
import com.velbeno.mizzimaapp.util.download.DownloadType
import com.velbeno.mizzimaapp.viewmodel.DownloadViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.velbeno.mizzimaapp.work.DeleteDownloadOnServerWorker

/**
 * Downloaded series episodes. Only finished files are played or deleted here; running downloads
 * are managed on the downloads screen.
 */
class DownloadedEpisodeFragment : BaseFragment(), DownloadMediaClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment doesn't hold the view tree
     * after the view is gone.
     */
    private var _binding: FragmentDownloadedEpisodeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; only use it while the view
     * exists.
     */
    private val binding get() = _binding!!
    private lateinit var downloadViewModel: DownloadViewModel

    private fun init() {
        downloadViewModel = ViewModelProvider(
            this, ViewModelExt.createFactory(DownloadViewModel(requireActivity().application))
        )[DownloadViewModel::class.java]
        val episodeAdapter = DownloadMediaAdapter(requireActivity(), this)
        binding.rvEpisode.layoutManager = LinearLayoutManager(requireContext())
        binding.rvEpisode.adapter = episodeAdapter
        binding.btnBack.setOnClickListener { findNavController().popBackStack() }
        // Observed with viewLifecycleOwner, so updates stop with the view. Each emission replaces
        // the adapter data with the series subset: five downloads with two of type SERIES show two
        // rows.
        downloadViewModel.allDownloads.observe(viewLifecycleOwner) { downloads ->
            episodeAdapter.setData(downloads.filter { it.fileType == DownloadType.SERIES })
        }
    }

    override fun onClickVideo(filename: String, fileExt: String, title: String) {
        // The player gets the name joined to its extension: "ep1" and "mp4" give "ep1.mp4".
        goToOfflineVideoPlayerActivity("$filename.$fileExt", title)
    }

    override fun onClickDelete(position: Int, downloadId: Int, filename: String, fileExt: String, serverDownloadId: Int) {
        // Order: the file on disk first, then the local row by its local id. The server job that
        // follows uses the separate server id.
        deleteDownloadedFileByName("$filename.$fileExt")
        downloadViewModel.deleteDownloadById(downloadId)
        // The server copy is removed once a network is available, as on the downloads screen.
        WorkManager.getInstance(requireContext()).enqueue(
            OneTimeWorkRequest.Builder(DeleteDownloadOnServerWorker::class.java)
                .setInputData(Data.Builder().putInt("KEY_DOWNLOAD_ID", serverDownloadId).build())
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
        )
    }

    override fun onClickExpired() {
        // An expired download leads to the payment screen.
        goToPaymentOperatorActivity()
    }

    override fun onClickPodCast(filename: String, fileExt: String, title: String) {}

    override fun onClickPDF(filename: String, fileExt: String, title: String) {}

    override fun onClickCancel(position: Int, download: LocalDownloadMedia) {}

    override fun onClickPause(position: Int, download: LocalDownloadMedia) {}

    override fun onClickResume(position: Int, downloadId: Int) {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDownloadedEpisodeBinding.inflate(inflater, container, false)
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
}
