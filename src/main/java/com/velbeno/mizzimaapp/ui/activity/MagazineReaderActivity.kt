/*
 * Shows a magazine PDF in one of three modes chosen by intent flags: a sample that is downloaded
 * into pdf_cache and shown as is, an online copy that is downloaded into pdf_encrypt and then
 * decrypted, or an offline copy that is read from downloads and decrypted. Each download runs as
 * unique WorkManager work. A shared progress LiveData drives the progress bar, and the work's own
 * state opens or decrypts the file once the work finishes. Decrypted bytes are written to
 * pdf_decrypt before PDFView loads them, and the current mode's directories are deleted in
 * onDestroy.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.databinding.ActivityMagazineReaderBinding
import com.velbeno.mizzimaapp.util.crypto.AESUtils
import com.velbeno.mizzimaapp.util.download.DownloadHelper
import com.velbeno.mizzimaapp.util.download.LiveDataDownloadHelper
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.util.FitPolicy

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.io.NoSuchFileException

class MagazineReaderActivity : BaseActivity() {

    private lateinit var binding: ActivityMagazineReaderBinding

    private var title = ""
    /**
     * In openPDF and deletePDFCache the sample flag is tested before the online flag, so sample
     * handling wins when both are set. init tests the offline flag before either of them.
     */
    private var sampleRead = false
    private var onlineRead = false
    private var isOfflineReading = false

    companion object {
        private val TAG = MagazineReaderActivity::class.java.simpleName
    }

    private var url = ""
    private var sampleUrl = ""

    private lateinit var pdfViewer: PDFView

    private fun bindData() {
        binding.tvHeader.text = title
        binding.btnClose.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Runs on the UI thread from startDecrypt. It writes the plain PDF under the same name as its
     * encrypted source, replacing any earlier file, so openPDF can find it by that name.
     */
    private fun byteArrayToFile(pdfName: String, fileByte: ByteArray) {

        val decryptDir = this.getDir("pdf_decrypt", MODE_PRIVATE)

        val fileOutputStream = FileOutputStream("${decryptDir.absolutePath}/$pdfName")
        fileOutputStream.write(fileByte)
        fileOutputStream.flush()
        fileOutputStream.close()

        openPDF(pdfName)
    }

    /**
     * Only the active mode's directories are removed. Offline reading leaves the downloads
     * directory alone, so the stored encrypted copy remains available for the next read.
     */
    private fun deletePDFCache() {

        if (sampleRead) {
            val dir: File = this.getDir("pdf_cache", MODE_PRIVATE)
            Log.e(TAG, "PDFDelete - ${dir.deleteRecursively()}")
        } else if (onlineRead) {
            val dir: File = this.getDir("pdf_decrypt", MODE_PRIVATE)
            Log.e(TAG, "PDFDelete - ${dir.deleteRecursively()}")

            val dirs: File = this.getDir("pdf_encrypt", MODE_PRIVATE)
            Log.e(TAG, "PDFDelete - ${dirs.deleteRecursively()}")
        } else if(isOfflineReading){
            val dir: File = this.getDir("pdf_decrypt", MODE_PRIVATE)
            Log.e(TAG, "PDFDelete - ${dir.deleteRecursively()}")
        }
    }

    private fun init() {
        setupStatusBar(R.color.colorSurface)

        pdfViewer = binding.pdfViewer
        title = (intent.getStringExtra("magazine_name") as String?).toString()
        sampleRead = intent.getBooleanExtra("read_sample", false)
        onlineRead = intent.getBooleanExtra("read_online", false)
        isOfflineReading = intent.getBooleanExtra("is_offline_reading_extra", false)

          if(!isOfflineReading){
              if (sampleRead) {
                  sampleUrl = intent.getStringExtra("magazine_sample_url").toString()
              }

              if (onlineRead) {
                  url = intent.getStringExtra("magazine_url").toString()
              }

              Log.e("Url", sampleUrl)
              // The timestamp names both the file and the unique work, so a value of 12345 gives
              // the file "12345.pdf". Each opening of the screen therefore downloads a new copy.
              val filename: String = System.currentTimeMillis().toString()
              if (sampleRead) {
                  setupDownloadWorker(sampleUrl, filename, "pdf", "pdf_cache")
              } else if (onlineRead) {
                  setupDownloadWorker(url, filename, "pdf", "pdf_encrypt")
              }

              bindData()
          } else{

              title = intent.getStringExtra("pdf_title_extra") ?: ""
              bindData()

              val filename = intent.getStringExtra("filename_extra")
              // An offline read with no file name has nothing to show, so the screen closes.
              if(filename == null){
                  this.onBackPressed()
              } else {
                  // Only the source directory changes for offline reading. The decrypted output
                  // still goes to pdf_decrypt.
                  startDecrypt(filename, "downloads")
              }
              
          }
    }

    /**
     * The file is found by listing the mode's directory and matching the exact name. Sample files
     * are read from pdf_cache; online and offline files are read from pdf_decrypt.
     */
    private fun openPDF(fileName: String) {

        if (sampleRead) {
            val dir: File = this.getDir("pdf_cache", MODE_PRIVATE)
            val files = dir.listFiles()
            if (files != null) {
                val file = files.find { it.name == fileName }
                Log.e("File", file?.absolutePath ?: "")
                pdfViewer.fromFile(file)
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .autoSpacing(true)
                    .onPageError { page, _ ->
                        Toast.makeText(this, "Error at page:$page", Toast.LENGTH_SHORT)
                            .show()
                    }.load()
            }

        } else if (onlineRead || isOfflineReading) {
            val dir: File = this.getDir("pdf_decrypt", MODE_PRIVATE)
            val files = dir.listFiles()
            if (files != null) {
                val file = files.find { it.name == fileName }
                Log.e("File", file?.absolutePath ?: "")
                // Offline reading has no download observer to switch these views, so they are
                // switched here.
                if (isOfflineReading) {
                    binding.progressBarReader.visibility = View.GONE
                    binding.pdfViewer.visibility = View.VISIBLE
                }
                pdfViewer.fromFile(file)
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .autoSpacing(true)
                    .onPageError { page, _ ->
                        Toast.makeText(this, "Error at page:$page", Toast.LENGTH_SHORT)
                            .show()
                    }.load()
            }
        }
    }

    private fun setupDownloadWorker(
        downloadUrl: String, fileName: String, fileNameExtension: String, pdfSubDir: String
    ) {
        val uploadWorkRequest: OneTimeWorkRequest =
            DownloadHelper().buildWorker(downloadUrl, "", fileName, fileNameExtension, pdfSubDir)

        // REPLACE cancels any queued work with the same name. Because the name includes the
        // timestamp, this only applies when the same file name is reused.
        WorkManager.getInstance(this).enqueueUniqueWork(
            "com.velbeno.mizzimaapp.work.DownloadWorker.$fileName-$fileNameExtension",
            ExistingWorkPolicy.REPLACE,
            uploadWorkRequest
        )

        // This observable is shared rather than tied to this request. At 0 percent the bar spins
        // indeterminately. At 40 the bar shows 40 of 100 and the viewer stays hidden. At 100 the
        // bar hides and the viewer appears.
        LiveDataDownloadHelper.progressObservable.observe(this) {

            if (it.percent == 0) {
                binding.progressBarReader.isIndeterminate = true
            } else {
                binding.progressBarReader.visibility =
                    if (it.percent < 100) View.VISIBLE else View.GONE
                binding.pdfViewer.visibility =
                    if (it.percent == 100) View.VISIBLE else View.GONE

                binding.progressBarReader.isIndeterminate = false
                binding.progressBarReader.max = 100
                binding.progressBarReader.progress = it.percent
            }
        }

        // The completion path is driven by the work state rather than by the percentage. Failure
        // or cancellation hides the bar and shows a toast. Success opens a sample directly or
        // decrypts an online copy.
        WorkManager.getInstance(this).getWorkInfoByIdLiveData(uploadWorkRequest.id)
            .observe(this, {
                if (it == null) return@observe

                if (it.state == WorkInfo.State.RUNNING) {

                } else if (it.state.isFinished && it.state != WorkInfo.State.SUCCEEDED) {
                    binding.progressBarReader.visibility = View.GONE
                    Toast.makeText(this, "Download failed", Toast.LENGTH_SHORT).show()
                } else if (it.state.isFinished) {
                    if (sampleRead) openPDF("$fileName.$fileNameExtension")
                    else if (onlineRead) {
                        startDecrypt("$fileName.$fileNameExtension")
                        Log.e("enPDFPath", "${this.getDir("pdf_encrypt", MODE_PRIVATE).absolutePath}/$fileName.$fileNameExtension")
                    }
                }
            })
    }

    /**
     * Defaults to pdf_encrypt for online reads, and offline reads pass downloads instead. The
     * whole file is read as text, Base64-decoded without padding, and decrypted off the main
     * thread.
     */
    private fun startDecrypt(pdfName: String, originalDir: String = "pdf_encrypt") {
        val encryptDir = this.getDir(originalDir, MODE_PRIVATE)
        Thread {
            try {
                // The stored file holds the encrypted PDF as Base64 text
                val fileByte =
                    Base64.decode(File("${encryptDir.absolutePath}${File.separator}$pdfName").readText(), Base64.NO_PADDING)
                val byteArray = AESUtils.pdfDecrypt(fileByte)
                // Writing and opening must touch views, so they are moved back to the UI thread.
                runOnUiThread {
                    // After destruction, deletePDFCache has already cleared pdf_decrypt. Writing
                    // now would leave a decrypted copy on disk, so the write is skipped.
                    if (!isDestroyed) {
                        try {
                            byteArrayToFile(pdfName, byteArray)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }.start()

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMagazineReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // init reads views through binding, so it must run after the layout is inflated and set.
        init()
    }

    override fun onDestroy() {
        // Cleanup runs before super.onDestroy while the flags still describe the current mode.
        deletePDFCache()
        pdfViewer.visibility = View.GONE
        super.onDestroy()
    }
}
