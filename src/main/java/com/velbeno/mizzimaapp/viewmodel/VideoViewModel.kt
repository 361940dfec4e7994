/*
 * Supplies video, series, live TV, ad, pop-up image and search data to screens by passing calls
 * through to two repositories. Each feature follows one pattern: a load or post call starts the
 * work, a SingleLiveEvent of DataLoadState reports progress, and a getter returns the result.
 * Results are plain values rather than observables, so a screen learns of new data only through
 * the paired load-state event and then reads the value. No field stores a result, so each getter
 * returns whatever the repository holds at the moment of reading.
 */
package com.velbeno.mizzimaapp.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import com.velbeno.mizzimaapp.data.model.Ads
import com.velbeno.mizzimaapp.data.model.AdsWatch
import com.velbeno.mizzimaapp.data.model.Category
import com.velbeno.mizzimaapp.data.model.CheckStream
import com.velbeno.mizzimaapp.data.model.Favourite
import com.velbeno.mizzimaapp.data.model.LiveTVChannel
import com.velbeno.mizzimaapp.data.model.LiveTVGuides
import com.velbeno.mizzimaapp.data.model.NewMidRoll
import com.velbeno.mizzimaapp.data.model.SliderImage
import com.velbeno.mizzimaapp.data.model.Video
import com.velbeno.mizzimaapp.data.model.VideoDetails
import com.velbeno.mizzimaapp.data.response.AdsWatchResponse
import com.velbeno.mizzimaapp.data.response.CheckStreamResponse
import com.velbeno.mizzimaapp.data.response.SearchResponse
import com.velbeno.mizzimaapp.network.repository.PostRepository
import com.velbeno.mizzimaapp.network.repository.VideoRepository
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.SingleLiveEvent

class VideoViewModel(val context: Context) : ViewModel() {

    /**
     * Handles the fetch-style features: video and series details, favourites, categories, sliders,
     * previews, similar items, live TV, ads and pop-up images.
     */
    private var videoRepository: VideoRepository = VideoRepository(context)
    /**
     * Handles the three calls that send input: keyword search, ads-watch posting and stream
     * checks.
     */
    private var postRepository: PostRepository = PostRepository(context)

    companion object {
        private val TAG: String = VideoViewModel::class.java.simpleName
    }

    /* Get the Values from Repository Class to ViewModel and Send back to UI Activity */

    ////////////////////////////////////////////////VideoDetails///////////////////////////////////////////////////////////////////////////////////////////
    fun cancelJob() {
        // Calls only videoRepository; postRepository is not passed a cancel from this method.
        videoRepository.cancelJob()
    }

    /**
     * Unlike the other load methods, this one has an expression body, so it returns whatever
     * videoRepository.loadVideoDetailsById returns instead of Unit.
     */
    fun loadVideoDetailsById(id: Int) =
        videoRepository.loadVideoDetailsById(id)

    /**
     * A computed property: each read calls getVideoDetails() again, so it shows the repository's
     * state when read, not when the load was started.
     */
    val videoDetails: VideoDetails get() =
        videoRepository.getVideoDetails()


    val videoDetailsDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() =
        videoRepository.getVideoDetailsDataLoadState()

    ////////////////////////////////////////////////Favourite///////////////////////////////////////////////////////////////////////////////////////////
    fun loadFavourite() {
        videoRepository.loadFavourite()
    }

    /**
     * This property compiles to a JVM getter named getFavourite, which the function below would
     * clash with without a different JVM name.
     */
    val favourite: List<Favourite> get() = videoRepository.getFavourite()
    /**
     * Kotlin callers can use either favourite or getFavourite(); Java sees this function as
     * getFavouriteFun and the property getter as getFavourite.
     */
    @JvmName("getFavouriteFun") fun getFavourite() = favourite

    val favouriteDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() =
        videoRepository.getFavouriteDataLoadState()
    /**
     * Same clash as above: the property getter already takes the name
     * getFavouriteDataLoadStateObservable, so Java reaches this function as
     * getFavouriteDataLoadStateObservableFun.
     */
    @JvmName("getFavouriteDataLoadStateObservableFun") fun getFavouriteDataLoadStateObservable() = favouriteDataLoadStateObservable

    ////////////////////////////////////////////////Categories///////////////////////////////////////////////////////////////////////////////////////////
    fun loadCategories() {
        videoRepository.loadCategories()
    }

    /**
     * Categories, preview lists and mid-roll ads are exposed as functions rather than properties;
     * both forms call the repository on every use.
     */
    fun getCategories(): List<Category> = videoRepository.getCategories()

    fun getCategoriesDataLoadStateObservable(): SingleLiveEvent<DataLoadState> =
        videoRepository.getCategoriesDataLoadState()

    ///////////////////////////////////////////////////SliderImages////////////////////////////////////////////////////////////////////////////////////////
    fun loadSliderImages() {
        videoRepository.loadSliderImages()
    }

    fun getSliderImages(): List<SliderImage> = videoRepository.getSliderImages()

    val sliderImagesDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() =
        videoRepository.getSliderImagesDataLoadState()

    ///////////////////////////////////////////////////SimilarVideosByVideoId////////////////////////////////////////////////////////////////////////////////////////
    fun loadSimilarVideosByVideoId(videoId: Int) {
        // The video id is passed on unchanged; no check for zero or negative values is made here.
        videoRepository.loadSimilarVideosByVideoId(videoId)
    }

    val similarVideosByVideoId: List<Video> get() = videoRepository.getSimilarVideosByVideoId()


    val similarVideosByVideoIdDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() =
        videoRepository.getSimilarVideosByVideoIdDataLoadState()

    ///////////////////////////////////////////////////PreviewVideosByCategoryId////////////////////////////////////////////////////////////////////////////////////////
    fun loadPreviewVideosByCategoryId(categoryId: Int) {
        // Video previews and series previews are separate loads with their own results and load
        // states, so a screen showing both must start both.
        videoRepository.loadPreviewVideosByCategoryId(categoryId)
    }

    fun getPreviewVideosByCategoryId(): List<Video> =
        videoRepository.getPreviewVideosByCategoryId()


    fun getPreviewVideosByCategoryIdDataLoadStateObservable(): SingleLiveEvent<DataLoadState> =
        videoRepository.getPreviewVideosByCategoryIdDataLoadState()

    ///////////////////////////////////////////////////PreviewSeriesByCategoryId////////////////////////////////////////////////////////////////////////////////////////
    fun loadPreviewSeriesByCategoryId(categoryId: Int) {
        videoRepository.loadPreviewSeriesByCategoryId(categoryId)
    }

    fun getPreviewSeriesByCategoryId(): List<Video> =
        videoRepository.getPreviewSeriesByCategoryId()


    fun getPreviewSeriesByCategoryIdDataLoadStateObservable(): SingleLiveEvent<DataLoadState> =
        videoRepository.getPreviewSeriesByCategoryIdDataLoadState()

    ///////////////////////////////////////////////////SeriesDetailsById////////////////////////////////////////////////////////////////////////////////////////
    fun loadSeriesDetailsById(id: Int) {
        videoRepository.loadSeriesDetailsById(id)
    }

    /**
     * Series details share the VideoDetails type with single videos, but are read through a
     * separate repository getter and load state.
     */
    val seriesDetails: VideoDetails get() =
        videoRepository.getSeriesDetails()

    val seriesDetailsDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() =
        videoRepository.getSeriesDetailsDataLoadState()

    ///////////////////////////////////////////////////SimilarSeriesBySeriesId////////////////////////////////////////////////////////////////////////////////////////
    fun loadSimilarSeriesBySeriesId(seriesId: Int) {
        videoRepository.loadSimilarSeriesBySeriesId(seriesId)
    }

    val similarSeriesBySeriesId: List<Video> get() =
        videoRepository.getSimilarSeriesBySeriesId()

    val similarSeriesBySeriesIdDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() =
        videoRepository.getSimilarSeriesBySeriesIdDataLoadState()

    ///////////////////////////////////////////////////LiveTVChannels///////////////////////////////////////////////////////////////////////////////////////////
    fun loadLiveTVChannels() {
        videoRepository.loadLiveTVChannels()
    }

    val liveTVChannels: List<LiveTVChannel> get() = videoRepository.getLiveTVChannels()

    val liveTVChannelsDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() =
        videoRepository.getLiveTVChannelsDataLoadState()

    ///////////////////////////////////////////////////LiveTVGuides///////////////////////////////////////////////////////////////////////////////////////////
    fun loadLiveTVGuides(id: Int) {
        // The guide for the given channel id comes back as one LiveTVGuides object, unlike the
        // channel list above.
        videoRepository.loadLiveTVGuides(id)
    }

    val liveTVGuides: LiveTVGuides get() = videoRepository.getLiveTVGuides()

    val liveTVGuidesDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() =
        videoRepository.getLiveTVGuidesDataLoadState()


    ///////////////////////////////////////////////////PreRollAds///////////////////////////////////////////////////////////////////////////////////////////
    fun loadPreRollAds() {
        videoRepository.loadPreRollAds()
    }

    /**
     * Pre-roll is a single Ads value, while mid-roll below is a list of Ads.
     */
    val preRollAds: Ads get() = videoRepository.getPreRollAds()

    val preRollAdsDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() =
        videoRepository.getPreRollAdsDataLoadState()

    ///////////////////////////////////////////////////MidRollAds///////////////////////////////////////////////////////////////////////////////////////////
    fun loadMidRollAds() {
        videoRepository.loadMidRollAds()
    }

    /**
     * Mid-roll ads exist in two forms here: this list of Ads and, further down, a list of
     * NewMidRoll with its own load call and state.
     */
    fun getMidRollAds(): List<Ads> = videoRepository.getMidRollAds()

    fun getMidRollAdsDataLoadStateObservable(): SingleLiveEvent<DataLoadState> =
        videoRepository.getMidRollAdsDataLoadState()

    ///////////////////////////////////////////////////SearchByKeyword///////////////////////////////////////////////////////////////////////////////////////////
    fun searchByKeyword(keyword: String) {
        // The keyword reaches postRepository as given; empty or blank strings are not filtered
        // here.
        postRepository.searchByKeyword(keyword)
    }

    /**
     * Result and load state come from postRepository properties rather than getter functions, yet
     * are still read again on each access.
     */
    val searchingByKeywordResult: SearchResponse get() = postRepository.searchByKeywordResult

    val searchingByKeywordDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() =
        postRepository.searchingByKeywordDataLoadState

    ///////////////////////////////////////////////////Adswatch///////////////////////////////////////////////////////////////////////////////////////////
    fun postAdsWatch(adsWatch: AdsWatch) {
        // Sends the AdsWatch record; the outcome is visible only through
        // adsWatchDataLoadStateObservable and adsWatchResponse.
        postRepository.adsWatch(adsWatch)
    }

    val adsWatchResponse: AdsWatchResponse get() = postRepository.adsWatchResponse

    val adsWatchDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() =
        postRepository.adsWatchDataLoadState

    ///////////////////////////////////////////////////CheckStream///////////////////////////////////////////////////////////////////////////////////////////
    fun checkStream(checkStream: CheckStream) {
        // The CheckStream value is passed through unchanged; the answer is read from
        // checkStreamResult once its load state reports.
        postRepository.checkStream(checkStream)
    }

    val checkStreamResult: CheckStreamResponse get() = postRepository.checkStreamResult

    val checkStreamDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() =
        postRepository.checkStreamDataLoadState

    ///////////////////////////////////////////////////PopUpImage///////////////////////////////////////////////////////////////////////////////////////////
    fun loadPopUpImages() {
        // The ViewModel names are plural while the repository methods are singular; the result is
        // still a list of SliderImage, the same type as slider images.
        videoRepository.loadPopUpImage()
    }

    val popUpImages: List<SliderImage> get() = videoRepository.getPopUpImage()

    val popUpImageDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() =
        videoRepository.getPopUpImageDataLoadState()

    ///////////////////////////////////////////////////NewMidRollAds///////////////////////////////////////////////////////////////////////////////////////////
    fun loadNewMidRollAds() {
        videoRepository.loadNewMidRollAds()
    }

    /**
     * A separate list type from getMidRollAds, fed by loadNewMidRollAds and tracked by its own
     * load state below.
     */
    val newMidRollAds: List<NewMidRoll> get() = videoRepository.getNewMidRollAds()

    val newMidRollAdsDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() =
        videoRepository.getNewMidRollAdsDataLoadState()

}
