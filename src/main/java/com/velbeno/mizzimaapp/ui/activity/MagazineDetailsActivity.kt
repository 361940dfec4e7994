/*
 * Shows one magazine's details and the actions allowed for it. init reads the language preference
 * and the intent extras, builds the magazine and stream-check view models, hides the content
 * behind a loading holder and requests the detail. When the detail state reports LOADED, bindData
 * fills the views, picks which buttons to show from the buy and type flags, and wires their
 * clicks. Read-online and download first ask VideoViewModel for a stream URL, which is kept in
 * url. Download state comes from DownloadViewModel's local records, matched to this magazine by
 * the id parsed from each record's filename.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.CheckStream
import com.velbeno.mizzimaapp.data.model.Magazine
import com.velbeno.mizzimaapp.databinding.ActivityMagazineDetailsBinding
import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.util.download.DownloadHelper
import com.velbeno.mizzimaapp.util.download.DownloadStatus
import com.velbeno.mizzimaapp.util.download.DownloadType
import com.velbeno.mizzimaapp.viewmodel.DownloadViewModel
import com.velbeno.mizzimaapp.viewmodel.MagazineViewModel
import com.velbeno.mizzimaapp.viewmodel.VideoViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import androidx.lifecycle.ViewModelProvider
import com.squareup.picasso.Picasso

import java.text.SimpleDateFormat
import java.util.Locale

class MagazineDetailsActivity : BaseActivity() {

    /**
     * Shown as the heading and forwarded to the reader and payment screens; it comes from the
     * intent, not from the loaded detail.
     */
    private var title: String = ""
    private var magazineId: Int = -1
    /**
     * When true, back navigation opens HomeActivity instead of finishing.
     */
    private var fromPayment: Boolean = false
    /**
     * Only the exact value "English" selects English text; any other value selects the Myanmar
     * fields.
     */
    lateinit var languagePref: String
    lateinit var binding: ActivityMagazineDetailsBinding
    private lateinit var magazineViewModel: MagazineViewModel
    lateinit var checkStreamViewModel: VideoViewModel
    /**
     * Created lazily by whichever of checkDownloadStatus or downloadPDF runs first, so both
     * null-check it before use.
     */
    private var downloadViewModel: DownloadViewModel? = null
    /**
     * Filled from the detail's readSample and sent to the reader when the sample is opened.
     */
    private var sampleUrl: String = ""
    /**
     * Holds the stream URL from the latest successful check, used for online reading and for the
     * download.
     */
    var url: String = ""

    companion object {
        val TAG = MagazineDetailsActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMagazineDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    private fun init() {
        setupStatusBar(R.color.colorSurface)

        val pref = getSharedPreferences("$packageName.LANGUAGE_PREFERENCE", Context.MODE_PRIVATE)
        languagePref = pref.getString("selectedLanguage", "English")!!

        title = (intent.getStringExtra("magazine_name") as String?).toString()
        // A missing extra gives 0, not the field's initial -1.
        magazineId = intent.getIntExtra("magazine_id", 0)
        // The key contains a space and must match the sender's key exactly.
        fromPayment = intent.getBooleanExtra("from payment", false)

        // The instance built here is handed to ViewModelProvider through a factory from
        // ViewModelExt.
        magazineViewModel = ViewModelProvider(
            this, ViewModelExt.createFactory(
                MagazineViewModel(this)
            )
        ).get(MagazineViewModel::class.java)

        checkStreamViewModel =
            ViewModelProvider(this, ViewModelExt.createFactory(VideoViewModel(this)))
                .get(VideoViewModel::class.java)

        // The loading holder stays visible until the detail observer reaches LOADED and bindData
        // calls showLoadedData.
        showLoading()
        loadMagazineDetail(magazineId)

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Android calls onResume right after onCreate, so the first display requests the detail twice:
     * once from init and once here. Later calls refresh the screen each time the activity returns
     * to the foreground.
     */
    override fun onResume() {
        showLoading()
        loadMagazineDetail(magazineId)
        super.onResume()
    }

    @SuppressLint("SetTextI18n")
    private fun bindData(item: Magazine) {

        Picasso.get()
            .load(item.image)
            .placeholder(R.color.colorDefaultBackground)
            .into(binding.ivThumbnail)
        binding.tvTitle.text = title
        binding.tvDate.text = changeDateFormat(item.date)
        // A zero MMK price shows "FREE". Otherwise both prices are shown, for example mmkPrice
        // 5000 and usdPrice 3 give "5000 Ks(3 USD)".
        if (item.mmkPrice == 0) {
            binding.tvPrice.text = "FREE"
        } else {
            binding.tvPrice.text = "${item.mmkPrice} Ks(${item.usdPrice} USD)"
        }

        sampleUrl = item.readSample

        binding.tvMagazineDesc.text =
            MyApp.displayMyanmarFont(if (languagePref == "English") item.descriptionEn else item.descriptionMy)
        // Toggle between the collapsed (3 lines) and expanded description
        binding.tvMagazineDesc.setOnClickListener {
            // The check assumes the collapsed state is exactly 3 lines. If the layout starts with
            // any other maxLines, the first tap collapses the text instead of expanding it.
            if (binding.tvMagazineDesc.maxLines == 3) {
                binding.tvMagazineDesc.maxLines = Int.MAX_VALUE;
                binding.tvMagazineDesc.ellipsize = null;
            } else {
                binding.tvMagazineDesc.maxLines = 3;
                binding.tvMagazineDesc.ellipsize = TextUtils.TruncateAt.END;

            }
        }

        // A buy value of 1 means purchased. With 0, type 1 is free and type 2 is paid. Any other
        // combination leaves the buttons as the layout or an earlier binding set them.
        when (item.buy) {
            0 -> {
                when (item.type) {
                    1 -> setupForFreeFeature()
                    2 -> setupForPaidFeature()
                }
            }

            1 -> setupForPurchased()

        }

        // Both branches send the same request and reload; only the label differs. Whether the call
        // adds or removes the favourite is left to the view model, and the reload starts at once
        // without waiting for the request's result.
        val isFav = item.isFavourite
        when {
            isFav -> {
                binding.tvAddToFavorite.text = getString(R.string.remove_from_fav)
                binding.tvAddToFavorite.setOnClickListener {
                    favouriteMagazine(magazineId)
                    showLoading()
                    loadMagazineDetail(magazineId)

                }
            }

            !isFav -> {
                binding.tvAddToFavorite.text = getString(R.string.add_to_favorite)
                binding.tvAddToFavorite.setOnClickListener {
                    favouriteMagazine(magazineId)
                    showLoading()
                    loadMagazineDetail(magazineId)
                }
            }
        }

        showLoadedData()

        // The sample opens directly with sampleUrl and needs no stream check.
        binding.btnReadSample.setOnClickListener {
            goToMagazineReaderActivity(true, false)
        }
        // Online reading needs a URL from checkStreamMagazine, which opens the reader once the
        // check reports LOADED.
        binding.btnReadOnline.setOnClickListener {
            binding.pbLoading.visibility = View.VISIBLE
            checkStreamMagazine("read_online")
        }
        binding.btnBuyNow.setOnClickListener {
            goToPaymentActivity()
        }

    }

    private fun favouriteMagazine(magazineId: Int) {
        magazineViewModel.favouriteMagazine(magazineId)
        // Only ERROR and SUCCESS show a toast; SUCCESS shows the message from the view model's
        // response, and every other state is ignored.
        magazineViewModel.favouriteMagazineResponseDataLoadStateObservable.observe(this, {
            when (it!!) {

                DataLoadState.ERROR -> {
                    Toast.makeText(
                        this,
                        "Something went wrong!Please try again.",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                DataLoadState.SUCCESS -> {
                    Toast.makeText(
                        this,
                        magazineViewModel.favouriteMagazineResponse.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                else -> {
                }

            }
        })
    }

    /**
     * Only the purchased path queries local download status, so the download button's label and
     * action come from checkDownloadStatus.
     */
    private fun setupForPurchased() {
        binding.btnBuyNow.visibility = View.GONE
        binding.btnReadSample.visibility = View.GONE
        binding.btnReadOnline.visibility = View.VISIBLE

        binding.btnDownload.visibility = View.VISIBLE
        checkDownloadStatus()
    }

    /**
     * A paid, unbought magazine offers only buying and the sample.
     */
    private fun setupForPaidFeature() {
        binding.btnBuyNow.visibility = View.VISIBLE
        binding.btnReadSample.visibility = View.VISIBLE
        binding.btnReadOnline.visibility = View.GONE

        binding.btnDownload.visibility = View.GONE
    }

    private fun setupForFreeFeature() {
        binding.btnBuyNow.visibility = View.GONE
        binding.btnReadSample.visibility = View.GONE
        binding.btnReadOnline.visibility = View.VISIBLE

        binding.btnDownload.visibility = View.VISIBLE
    }

    /**
     * The label reads "checking" until allDownloads first emits. The first local record whose
     * filename gives this magazineId through DownloadHelper.getPdfId is treated as this magazine's
     * download; null means none was found.
     */
    private fun checkDownloadStatus() {
        binding.btnDownload.text = getString(R.string.checking)
        if (downloadViewModel == null) {
            downloadViewModel = ViewModelProvider(
                this,
                ViewModelExt.createFactory(DownloadViewModel(application))
            )[DownloadViewModel::class.java]
        }
        downloadViewModel!!.allDownloads.observe(this, {
            val verifiedDownload = it?.firstOrNull { download ->
                DownloadHelper().getPdfId(download.filename) == magazineId
            }
            observerMagazineDownload(verifiedDownload)
        })


    }

    /**
     * With no matching record the button offers a fresh download. Otherwise the button follows
     * that record's status as it changes.
     */
    private fun observerMagazineDownload(verifiedDownload: LocalDownloadMedia?) {
        if (verifiedDownload != null) {
            downloadViewModel!!.getDownloadObservableById(verifiedDownload.id)
                .observe(this, {
                    // This branches on the status of the record as emitted by the observable.
                    when (it?.status) {

                        // While queued, running or paused, the button gets an empty click
                        // listener, so taps do nothing.
                        DownloadStatus.QUEUED -> {
                            binding.btnDownload.text = getString(R.string.in_queue)
                            binding.btnDownload.setOnClickListener {

                            }
                        }

                        DownloadStatus.RUNNING -> {
                            binding.btnDownload.text = getString(R.string.downloading)
                            binding.btnDownload.setOnClickListener {

                            }
                        }

                        DownloadStatus.PAUSED -> {
                            binding.btnDownload.text = getString(R.string.download_paused)
                            binding.btnDownload.setOnClickListener {

                            }
                        }

                        // A cancelled download is offered again and re-enables the button that
                        // checkStreamMagazine disabled when the download started.
                        DownloadStatus.CANCELLED -> {
                            binding.btnDownload.text = getString(R.string.download)
                            binding.btnDownload.isEnabled = true
                            binding.btnDownload.setOnClickListener {
                                checkStreamMagazine("download_pdf")
                            }
                        }

                        // Completed downloads open offline, with the file name built as filename,
                        // a dot, then extension, for example name "m" with extension "pdf" gives
                        // "m.pdf".
                        DownloadStatus.COMPLETED -> {
                            binding.btnDownload.text = getString(R.string.read_offline)
                            binding.btnDownload.isEnabled = true
                            binding.btnDownload.setOnClickListener {
                                val filename =
                                    "${verifiedDownload.filename}.${verifiedDownload.extension}"
                                goToOfflineMagazineReaderActivity(
                                    filename,
                                    if (languagePref == "English") verifiedDownload.nameEn else verifiedDownload.nameMm
                                )
                            }
                        }

                        else -> {

                        }

                    }
                })
        } else {
            binding.btnDownload.text = getString(R.string.download)
            binding.btnDownload.setOnClickListener {
                checkStreamMagazine("download_pdf")
            }
        }
    }

    /**
     * Turns the API's year-month-day text into an English abbreviated month, two-digit day and
     * year. SimpleDateFormat.parse throws ParseException if the text does not start with that
     * pattern.
     */
    @SuppressLint("SimpleDateFormat")
    private fun changeDateFormat(dateS: String): String {
        val parser = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val formatter = SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH)
        val p = parser.parse(dateS)
        return formatter.format(p)
    }

    /**
     * Each URL extra is added only when its flag is true, so the reader receives just the URL for
     * the chosen mode.
     */
    fun goToMagazineReaderActivity(readSample: Boolean, readOnline: Boolean) {
        val intent = Intent(this, MagazineReaderActivity::class.java)
        intent.putExtra("magazine_name", title)
        intent.putExtra("read_sample", readSample)
        intent.putExtra("read_online", readOnline)
        if (readSample) {
            intent.putExtra("magazine_sample_url", sampleUrl)
        }
        if (readOnline) {
            intent.putExtra("magazine_url", url)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    private fun goToPaymentActivity() {
        val intent = Intent(this, MagazineOneTimePurchaseActivity::class.java)
        intent.putExtra("magazine_name", title)
        intent.putExtra("magazine_id", magazineId)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    /**
     * btnId chooses what happens after a successful check: "read_online" opens the reader and
     * "download_pdf" starts the download. Other values only clear nothing and show nothing.
     * Without a network connection no request is sent.
     */
    fun checkStreamMagazine(btnId: String) {
        if (NetworkUtils.isNetworkConnected(this)) {
            // The request names the magazine kind and carries magazineId in its fourth argument.
            // The other ids are zero and the last field is empty.
            val checkStream = CheckStream("magazine", 0, 0, magazineId, 0, "")
            checkStreamViewModel.checkStream(checkStream)
            checkStreamViewModel.checkStreamDataLoadStateObservable.observe(this, {
                when (it!!) {
                    DataLoadState.ERROR -> {
                        Toast.makeText(
                            this,
                            checkStreamViewModel.checkStreamResult.error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // LOADED supplies checkStreamResult.url, which both branches copy into url
                    // before using it.
                    DataLoadState.LOADED -> {
                        if (btnId == "read_online") {
                            url = checkStreamViewModel.checkStreamResult.url
                            binding.pbLoading.visibility = View.GONE

                            goToMagazineReaderActivity(false, true)
                        }
                        //download pdf
                        else if (btnId == "download_pdf") {
                            // The button is disabled so repeated taps cannot start duplicate
                            // downloads. The download record's observer re-enables it on CANCELLED
                            // or COMPLETED.
                            binding.btnDownload.text = getString(R.string.downloading)
                            binding.btnDownload.isEnabled = false
                            showMessage("Download Starting...")
                            url = checkStreamViewModel.checkStreamResult.url
                            binding.pbLoading.visibility = View.GONE

                            Log.e(TAG, url)
                            downloadPDF(url)
                        }
                    }
                    else -> {

                    }
                }
                // All of this activity's observers on the state are removed after a state is
                // handled, so each tap's observer is dropped rather than adding to earlier ones.
                checkStreamViewModel.checkStreamDataLoadStateObservable.removeObservers(this)
            })
        } else {
            showNoConnectionMessage()
        }
    }

    /**
     * The local filename comes from DownloadHelper for this magazine and type. The server is
     * notified of the download before initDownload is started with the URL, title, filename and
     * "pdf" extension.
     */
    private fun downloadPDF(url: String, type: DownloadType = DownloadType.PDF) {
        val filename = DownloadHelper().generatePDFDownloadFileName(magazineId, type)
        if (downloadViewModel == null) {
            downloadViewModel = ViewModelProvider(
                this,
                ViewModelExt.createFactory(DownloadViewModel(application))
            )[DownloadViewModel::class.java]
        }
        downloadViewModel!!.sendDownloadToServer(DownloadType.PDF.id, 0, 0, magazineId)
        initDownload(url, title, filename, "pdf", type)
    }

    /**
     * After a payment flow, back opens HomeActivity with the flag passed on instead of returning
     * to the screens below in the stack.
     */
    override fun onBackPressed() {
        if (!fromPayment) {
            super.onBackPressed()
        } else {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("from payment", fromPayment)
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        // The check covers an activity destroyed before init assigned the view model, where
        // touching it would throw.
        if (::magazineViewModel.isInitialized) {
            magazineViewModel.cancelJob()
        }
        super.onDestroy()
    }

    /**
     * Only LOADED binds data. ERROR and other states leave the loading holder showing.
     */
    private fun loadMagazineDetail(magazineId: Int) {
        magazineViewModel.loadMagazineDetails(magazineId)
        magazineViewModel.magazineDetailDataLoadStateObservable.observe(this, {
            when (it!!) {
                DataLoadState.LOADED -> {
                    bindData(magazineViewModel.magazineDetail)
                }

                else -> {
                }
            }
        })
    }

    private fun favLoadDone() {
        binding.pbLoading.visibility = View.GONE

    }

    private fun favLoading() {
        binding.pbLoading.visibility = View.VISIBLE
    }

    /**
     * Hides the content and the action row behind the loading holder. showLoadedData reverses
     * this, and both hide the small progress bar.
     */
    private fun showLoading() {
        binding.svMagazineDetails.visibility = View.GONE
        binding.loadingHolder.loadingHolder.visibility = View.VISIBLE
        binding.pbLoading.visibility = View.GONE
        binding.llAction.visibility = View.GONE
    }

    private fun showLoadedData() {
        binding.svMagazineDetails.visibility = View.VISIBLE
        binding.loadingHolder.loadingHolder.visibility = View.GONE
        binding.llAction.visibility = View.VISIBLE
        binding.pbLoading.visibility = View.GONE
    }


}
