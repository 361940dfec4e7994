/*
 * Fetches the app's video catalogue, live TV, favourites and ad data over the network, and keeps
 * the last good result of each in memory for UI code to read. Each load method starts a coroutine
 * in this class's own scope and awaits a deferred response from GetService. It stores the payload
 * in a private field, then posts a DataLoadState on the SingleLiveEvent for that resource. Callers
 * observe the state event and, when it reports LOADED, read the matching getter. Every coroutine
 * runs under one Job, so cancelJob stops all pending loads together.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import com.velbeno.mizzimaapp.data.model.Ads
import com.velbeno.mizzimaapp.data.model.Category
import com.velbeno.mizzimaapp.data.model.Favourite
import com.velbeno.mizzimaapp.data.model.LiveTVChannel
import com.velbeno.mizzimaapp.data.model.LiveTVGuides
import com.velbeno.mizzimaapp.data.model.NewMidRoll
import com.velbeno.mizzimaapp.data.model.SliderImage
import com.velbeno.mizzimaapp.data.model.Video
import com.velbeno.mizzimaapp.data.model.VideoDetails
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.NoConnectivityException
import com.velbeno.mizzimaapp.network.service.GetService
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.SingleLiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Acts as both a ViewModel and its own CoroutineScope, so load calls need no outside scope; the
 * Context is kept for building the API client and reading preferences.
 */
class VideoRepository(val context: Context): ViewModel(), CoroutineScope {
    companion object{
        /**
         * Log tag shared by every Log.e call below; only some loaders log, while favourites and
         * the ad loaders post FAILED silently.
         */
        private const val TAG = "VideoRepository"
    }

    /**
     * Parent Job of every coroutine started by the load methods; cancelling it reaches all of them
     * at once.
     */
    private val mJob = Job()
    /**
     * Default dispatcher keeps the awaited network calls off the main thread; adding mJob binds
     * each launched coroutine to cancelJob.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + mJob

    private val token = PreferencesUtils.getValueString(context, "access_token_key").toString()

    /**
     * Single API client reused by every loader; it is built with a connectivity interceptor, which
     * is why NoConnectivityException gets its own catch branch in each loader.
     */
    private val getApi = GetService(ConnectivityInterceptorImpl(context), context)

    /**
     * One state event per resource, each written only by its matching loader, with LOADED,
     * EMPTY_LOADED or FAILED; postValue is used because the loaders run on a background
     * dispatcher.
     */
    private val _sliderImagesDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _liveTVChannelsDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _liveTVGuidesDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _categoriesDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _previewVideosByCategoryIdDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _previewSeriesByCategoryIdDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _videoDetailsDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _seriesDetailsDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _similarVideosByVideoIdDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _similarSeriesBySeriesIdDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _favouriteDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _popUpImageDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _preRollAdsDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _midRollAdsDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _newMidRollAdsDataLoadState = SingleLiveEvent<DataLoadState>()

    /**
     * Last good payloads, starting empty or default-constructed; a loader replaces a field only on
     * a LOADED outcome, so after EMPTY_LOADED or FAILED the getter still returns the previous
     * result.
     */
    private var _sliderImages: List<SliderImage> = emptyList()
    private var _liveTVChannels: List<LiveTVChannel> = emptyList()
    /**
     * Holds a single object, not a list; its emptiness is judged by an id of -1 rather than by
     * size.
     */
    private var _liveTVGuides: LiveTVGuides = LiveTVGuides()
    private var _categories: List<Category> = emptyList()
    private var _previewVideosByCategoryId: List<Video> = emptyList()
    private var _previewSeriesByCategoryId: List<Video> = emptyList()
    /**
     * Video and series details share the VideoDetails type but live in separate fields, so loading
     * one never overwrites the other.
     */
    private var _videoDetails: VideoDetails = VideoDetails()
    private var _seriesDetails: VideoDetails = VideoDetails()
    private var _favourite: List<Favourite> = emptyList()
    private var _similarVideosByVideoId: List<Video> = emptyList()
    private var _similarSeriesBySeriesId: List<Video> = emptyList()
    private var _popUpImages: List<SliderImage> = emptyList()
    /**
     * Single Ads object for pre-roll, while mid-roll keeps a list of Ads and new mid-roll a list
     * of NewMidRoll.
     */
    private var _preRollAds: Ads = Ads()
    private var _midRollAds: List<Ads> = emptyList()
    private var _newMidRollAds: List<NewMidRoll> = emptyList()

    /**
     * Cancels every in-flight load launched by this repository; because the shared Job is then
     * cancelled, coroutines launched in this scope afterwards are cancelled from the start.
     */
    fun cancelJob() {
        mJob.cancel()
    }

    /**
     * Getters return the stored field as it stands; read them after the paired state event reports
     * LOADED, since before that they may hold the initial empty value or an older result.
     */
    fun getCategories(): List<Category> {
        return _categories
    }

    /**
     * State getters return the event object itself so callers can observe it; the value is set
     * only by the matching loader.
     */
    fun getCategoriesDataLoadState(): SingleLiveEvent<DataLoadState> {
        return _categoriesDataLoadState
    }

    fun getFavourite(): List<Favourite> {
        return _favourite
    }

    fun getFavouriteDataLoadState(): SingleLiveEvent<DataLoadState> {
        return _favouriteDataLoadState
    }

    fun getLiveTVChannels(): List<LiveTVChannel> {
        return _liveTVChannels
    }

    fun getLiveTVChannelsDataLoadState(): SingleLiveEvent<DataLoadState> {
        return _liveTVChannelsDataLoadState
    }

    fun getLiveTVGuides(): LiveTVGuides {
        return _liveTVGuides
    }

    fun getLiveTVGuidesDataLoadState(): SingleLiveEvent<DataLoadState> {
        return _liveTVGuidesDataLoadState
    }

    fun getMidRollAds(): List<Ads> {
        return _midRollAds
    }

    fun getMidRollAdsDataLoadState(): SingleLiveEvent<DataLoadState> {
        return _midRollAdsDataLoadState
    }

    fun getNewMidRollAds(): List<NewMidRoll> {
        return _newMidRollAds
    }

    fun getNewMidRollAdsDataLoadState(): SingleLiveEvent<DataLoadState> {
        return _newMidRollAdsDataLoadState
    }

    fun getPopUpImage(): List<SliderImage> {
        return _popUpImages
    }

    fun getPopUpImageDataLoadState(): SingleLiveEvent<DataLoadState> {
        return _popUpImageDataLoadState
    }

    fun getPreRollAds(): Ads {
        return _preRollAds
    }

    fun getPreRollAdsDataLoadState(): SingleLiveEvent<DataLoadState> {
        return _preRollAdsDataLoadState
    }

    fun getPreviewSeriesByCategoryId(): List<Video> {
        return _previewSeriesByCategoryId
    }

    fun getPreviewSeriesByCategoryIdDataLoadState(): SingleLiveEvent<DataLoadState> {
        return _previewSeriesByCategoryIdDataLoadState
    }

    fun getPreviewVideosByCategoryId(): List<Video> {
        return _previewVideosByCategoryId
    }

    fun getPreviewVideosByCategoryIdDataLoadState(): SingleLiveEvent<DataLoadState> {
        return _previewVideosByCategoryIdDataLoadState
    }

    fun getSeriesDetails(): VideoDetails {
        return _seriesDetails
    }

    fun getSeriesDetailsDataLoadState(): SingleLiveEvent<DataLoadState> {
        return _seriesDetailsDataLoadState
    }

    fun getSimilarSeriesBySeriesId(): List<Video> {
        return _similarSeriesBySeriesId
    }

    fun getSimilarSeriesBySeriesIdDataLoadState(): SingleLiveEvent<DataLoadState> {
        return _similarSeriesBySeriesIdDataLoadState
    }

    fun getSimilarVideosByVideoId(): List<Video> {
        return _similarVideosByVideoId
    }

    fun getSimilarVideosByVideoIdDataLoadState(): SingleLiveEvent<DataLoadState> {
        return _similarVideosByVideoIdDataLoadState
    }

    fun getSliderImages(): List<SliderImage> {
        return _sliderImages
    }

    fun getSliderImagesDataLoadState(): SingleLiveEvent<DataLoadState> {
        return _sliderImagesDataLoadState
    }

    fun getVideoDetails(): VideoDetails {
        return _videoDetails
    }

    fun getVideoDetailsDataLoadState(): SingleLiveEvent<DataLoadState> {
        return _videoDetailsDataLoadState
    }

    /**
     * Returns at once and does the work in a coroutine; the category list in the body's data field
     * is stored and LOADED posted, or EMPTY_LOADED if that list is null or empty.
     */
    fun loadCategories() { launch {
        try {
            val catResponse = getApi.getCategoriesAsync().await()
            // A response without a body is reported as FAILED.
            if (catResponse.body() == null) _categoriesDataLoadState.postValue(DataLoadState.FAILED)

            // Only a successful HTTP status leads to the data checks; e.g. a body whose data holds
            // 3 categories stores those 3 and posts LOADED, while data of [] posts EMPTY_LOADED
            // and leaves the old list in place.
            if (catResponse.isSuccessful) {
                if (!catResponse.body()!!.data.isNullOrEmpty()) {
                    // The field is assigned before LOADED is posted, so an observer reacting to
                    // LOADED reads the new list through getCategories.
                    _categories = catResponse.body()!!.data
                    _categoriesDataLoadState.postValue(DataLoadState.LOADED)
                } else {
                    _categoriesDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                }
            }
        } catch (e: NoConnectivityException) {
            // Connectivity failures are logged with a fixed message but end in the same FAILED
            // state as any other error.
            Log.e(TAG, "No Internet Connection")
            _categoriesDataLoadState.postValue(DataLoadState.FAILED)
        } catch (e: Throwable) {
            // Any other exception thrown while awaiting or unpacking the response lands here, is
            // logged with its text and maps to FAILED.
            Log.e(TAG, e.toString())
            _categoriesDataLoadState.postValue(DataLoadState.FAILED)
        }
    } }

    /**
     * Follows the same steps as loadCategories, storing the favourites list, but neither catch
     * branch logs anything.
     */
    fun loadFavourite() { launch {
        try {
            val response = getApi.getAllFavouriteAsync().await()

            if (response.body() == null) _favouriteDataLoadState.postValue(DataLoadState.FAILED)
            if (response.isSuccessful) {
                // An empty favourites list counts as EMPTY_LOADED, so the getter keeps returning
                // whatever favourites were stored before.
                if (!response.body()!!.data.isNullOrEmpty()) {
                    _favourite = response.body()!!.data
                    _favouriteDataLoadState.postValue(DataLoadState.LOADED)
                } else {
                    _favouriteDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                }
            }
        } catch (e: NoConnectivityException) {
            _favouriteDataLoadState.postValue(DataLoadState.FAILED)
        } catch (e: Throwable) {
            _favouriteDataLoadState.postValue(DataLoadState.FAILED)
        }
    } }

    /**
     * Loads the channel list with the same null, empty and error handling as categories.
     */
    fun loadLiveTVChannels() { launch {
        try {
            val liveTVResponse = getApi.getLiveTVChannelsAsync().await()
            if (liveTVResponse.body() == null) _liveTVChannelsDataLoadState.postValue(DataLoadState.FAILED)

            if (liveTVResponse.isSuccessful) {
                if (!liveTVResponse.body()!!.data.isNullOrEmpty()) {
                    _liveTVChannels = liveTVResponse.body()!!.data
                    _liveTVChannelsDataLoadState.postValue(DataLoadState.LOADED)
                } else {
                    _liveTVChannelsDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                }
            }
        } catch (e: NoConnectivityException) {
            Log.e(TAG, "No Internet Connection")
            _liveTVChannelsDataLoadState.postValue(DataLoadState.FAILED)
        } catch (e: Throwable) {
            Log.e(TAG, e.toString())
            _liveTVChannelsDataLoadState.postValue(DataLoadState.FAILED)
        }
    } }

    /**
     * Fetches the guide for the given id; the payload is a single object, so emptiness is tested
     * by its id instead of a list size.
     */
    fun loadLiveTVGuides(id: Int) { launch {
        try {
            val liveTVGuideResponse = getApi.getLiveTVGuidesAsync(id).await()
            if (liveTVGuideResponse.body() == null) _liveTVGuidesDataLoadState.postValue(DataLoadState.FAILED)

            if (liveTVGuideResponse.isSuccessful) {
                // An id of -1 in the returned data is treated as no guide: EMPTY_LOADED is posted
                // and _liveTVGuides is left unchanged. Any other id, e.g. 12, stores the object
                // and posts LOADED.
                if (liveTVGuideResponse.body()!!.data.id != -1) {
                    _liveTVGuides = liveTVGuideResponse.body()!!.data
                    _liveTVGuidesDataLoadState.postValue(DataLoadState.LOADED)
                } else {
                    _liveTVGuidesDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                }
            }
        } catch (e: NoConnectivityException) {
            Log.e(TAG, "No Internet Connection")
            _liveTVGuidesDataLoadState.postValue(DataLoadState.FAILED)
        } catch (e: Throwable) {
            Log.e(TAG, e.toString())
            _liveTVGuidesDataLoadState.postValue(DataLoadState.FAILED)
        }
    } }

    /**
     * Loads mid-roll ads without logging on failure.
     */
    fun loadMidRollAds() { launch {
        try {
            val response = getApi.getMidRollAdsAsync().await()

            if (response.body() == null) _midRollAdsDataLoadState.postValue(DataLoadState.FAILED)
            if (response.isSuccessful) {
                // Only null counts as empty here, unlike the catalogue loaders: data of [] is
                // stored and posts LOADED, replacing any earlier ad list with an empty one.
                if (response.body()!!.data != null) {
                    _midRollAds = response.body()!!.data
                    _midRollAdsDataLoadState.postValue(DataLoadState.LOADED)
                } else {
                    _midRollAdsDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                }
            }
        } catch (e: NoConnectivityException) {
            _midRollAdsDataLoadState.postValue(DataLoadState.FAILED)
        } catch (e: Throwable) {
            _midRollAdsDataLoadState.postValue(DataLoadState.FAILED)
        }
    } }

    /**
     * Same flow as loadMidRollAds but for the NewMidRoll list, stored in its own field and state
     * event, so the two ad kinds never overwrite each other.
     */
    fun loadNewMidRollAds() { launch {
        try {
            val response = getApi.getNewMidRollAdsAsync().await()
            if (response.body() == null) _newMidRollAdsDataLoadState.postValue(DataLoadState.FAILED)

            if (response.isSuccessful) {
                // As with mid-roll, an empty but non-null list is stored and reported as LOADED,
                // and only null yields EMPTY_LOADED.
                if (response.body()!!.data != null) {
                    _newMidRollAds = response.body()!!.data
                    _newMidRollAdsDataLoadState.postValue(DataLoadState.LOADED)
                } else {
                    _newMidRollAdsDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                }
            }
        } catch (e: NoConnectivityException) {
            _newMidRollAdsDataLoadState.postValue(DataLoadState.FAILED)
        } catch (e: Throwable) {
            _newMidRollAdsDataLoadState.postValue(DataLoadState.FAILED)
        }
    } }

    /**
     * Loads the pop-up images, which share the SliderImage type with the slider but are kept in a
     * separate field and event.
     */
    fun loadPopUpImage() { launch {
        try {
            val response = getApi.getPopUpImagesAsync().await()

            if (response.body() == null) _popUpImageDataLoadState.postValue(DataLoadState.FAILED)

            if (response.isSuccessful) {
                // Null or empty data posts EMPTY_LOADED, so getPopUpImage keeps its previous list,
                // the initial empty one if nothing loaded before.
                if (!response.body()!!.data.isNullOrEmpty()) {
                    _popUpImages = response.body()!!.data
                    _popUpImageDataLoadState.postValue(DataLoadState.LOADED)
                } else {
                    _popUpImageDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                }
            }
        } catch (e: NoConnectivityException) {
            Log.e(TAG, "No Internet Connection")
            _popUpImageDataLoadState.postValue(DataLoadState.FAILED)
        } catch (e: Throwable) {
            Log.e(TAG, e.toString())
            _popUpImageDataLoadState.postValue(DataLoadState.FAILED)
        }
    } }

    /**
     * Fetches the single pre-roll Ads object; no logging on either failure path.
     */
    fun loadPreRollAds() { launch {
        try {
            val response = getApi.getPreRollAdsAsync().await()
            if (response.body() == null) _preRollAdsDataLoadState.postValue(DataLoadState.FAILED)

            if (response.isSuccessful) {
                // The only emptiness test is a null check on the object, so any non-null Ads is
                // stored and posted as LOADED, whatever its content.
                if (response.body()!!.data != null) {
                    _preRollAds = response.body()!!.data
                    _preRollAdsDataLoadState.postValue(DataLoadState.LOADED)
                } else {
                    _preRollAdsDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                }
            }
        } catch (e: NoConnectivityException) {
            _preRollAdsDataLoadState.postValue(DataLoadState.FAILED)
        } catch (e: Throwable) {
            _preRollAdsDataLoadState.postValue(DataLoadState.FAILED)
        }
    } }

    /**
     * The category id is passed straight to the API; results are kept in one field, so calling
     * this for category 3 and then category 5 leaves whichever response finishes last.
     */
    fun loadPreviewSeriesByCategoryId(categoryId: Int) { launch {
        try {
            val response = getApi.getPreviewSeriesByCategoryIdAsync(categoryId).await()
            if (response.body() == null) _previewSeriesByCategoryIdDataLoadState.postValue(DataLoadState.FAILED)

            if (response.isSuccessful) {
                // Null or empty data posts EMPTY_LOADED without clearing the field, so
                // getPreviewSeriesByCategoryId may still return the series of a category loaded
                // earlier.
                if (!response.body()!!.data.isNullOrEmpty()) {
                    _previewSeriesByCategoryId = response.body()!!.data
                    _previewSeriesByCategoryIdDataLoadState.postValue(DataLoadState.LOADED)
                } else {
                    _previewSeriesByCategoryIdDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                }
            }
        } catch (e: NoConnectivityException) {
            Log.e(TAG, "No Internet Connection")
            _previewSeriesByCategoryIdDataLoadState.postValue(DataLoadState.FAILED)
        } catch (e: Throwable) {
            Log.e(TAG, e.toString())
            _previewSeriesByCategoryIdDataLoadState.postValue(DataLoadState.FAILED)
        }
    } }

    /**
     * Same as the series preview loader but for videos; concurrent calls for different categories
     * race, and the last to finish sets the stored list.
     */
    fun loadPreviewVideosByCategoryId(categoryId: Int) { launch {
        try {
            val response = getApi.getPreviewVideosByCategoryIdAsync(categoryId).await()
            if (response.body() == null) _previewVideosByCategoryIdDataLoadState.postValue(DataLoadState.FAILED)

            if (response.isSuccessful) {
                // An empty result leaves the previous category's videos in
                // _previewVideosByCategoryId, so callers should check the state event before
                // reading it.
                if (!response.body()!!.data.isNullOrEmpty()) {
                    _previewVideosByCategoryId = response.body()!!.data
                    _previewVideosByCategoryIdDataLoadState.postValue(DataLoadState.LOADED)
                } else {
                    _previewVideosByCategoryIdDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                }
            }
        } catch (e: NoConnectivityException) {
            Log.e(TAG, "No Internet Connection")
            _previewVideosByCategoryIdDataLoadState.postValue(DataLoadState.FAILED)
        } catch (e: Throwable) {
            Log.e(TAG, e.toString())
            _previewVideosByCategoryIdDataLoadState.postValue(DataLoadState.FAILED)
        }
    } }

    /**
     * Fetches one series' details; emptiness is judged by the returned id, as with the guides and
     * video details.
     */
    fun loadSeriesDetailsById(id: Int) { launch {
        try {
            val seriesDetailResponse = getApi.getSeriesDetailByIdAsync(id).await()
            if (seriesDetailResponse.body() == null) _seriesDetailsDataLoadState.postValue(DataLoadState.FAILED)

            if (seriesDetailResponse.isSuccessful) {
                // An id of -1 posts EMPTY_LOADED and keeps the previous series details; any other
                // id replaces _seriesDetails before LOADED is posted.
                if (seriesDetailResponse.body()!!.data.id != -1) {
                    _seriesDetails = seriesDetailResponse.body()!!.data
                    _seriesDetailsDataLoadState.postValue(DataLoadState.LOADED)
                } else {
                    _seriesDetailsDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                }
            }
        } catch (e: NoConnectivityException) {
            Log.e(TAG, "No Internet Connection")
            _seriesDetailsDataLoadState.postValue(DataLoadState.FAILED)
        } catch (e: Throwable) {
            Log.e(TAG, e.toString())
            _seriesDetailsDataLoadState.postValue(DataLoadState.FAILED)
        }
    } }

    /**
     * Loads the series listed as similar to the given series id; the result overwrites one shared
     * field regardless of which series was asked for.
     */
    fun loadSimilarSeriesBySeriesId(seriesId: Int) { launch {
        try {
            val response = getApi.getSimilarSeriesBySeriesIdAsync(seriesId).await()
            if (response.body() == null) _similarSeriesBySeriesIdDataLoadState.postValue(DataLoadState.FAILED)

            if (response.isSuccessful) {
                // Null or empty data leaves the earlier similar-series list in place and posts
                // EMPTY_LOADED.
                if (!response.body()!!.data.isNullOrEmpty()) {
                    _similarSeriesBySeriesId = response.body()!!.data
                    _similarSeriesBySeriesIdDataLoadState.postValue(DataLoadState.LOADED)
                } else {
                    _similarSeriesBySeriesIdDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                }
            }
        } catch (e: NoConnectivityException) {
            Log.e(TAG, "No Internet Connection")
            _similarSeriesBySeriesIdDataLoadState.postValue(DataLoadState.FAILED)
        } catch (e: Throwable) {
            Log.e(TAG, e.toString())
            _similarSeriesBySeriesIdDataLoadState.postValue(DataLoadState.FAILED)
        }
    } }

    /**
     * Video counterpart of loadSimilarSeriesBySeriesId with the same handling, writing its own
     * field and event.
     */
    fun loadSimilarVideosByVideoId(videoId: Int) { launch {
        try {
            val response = getApi.getSimilarVideosByVideoIdAsync(videoId).await()
            if (response.body() == null) _similarVideosByVideoIdDataLoadState.postValue(DataLoadState.FAILED)

            if (response.isSuccessful) {
                // An empty list posts EMPTY_LOADED, so getSimilarVideosByVideoId may still hold
                // the suggestions of an earlier video.
                if (!response.body()!!.data.isNullOrEmpty()) {
                    _similarVideosByVideoId = response.body()!!.data
                    _similarVideosByVideoIdDataLoadState.postValue(DataLoadState.LOADED)
                } else {
                    _similarVideosByVideoIdDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                }
            }
        } catch (e: NoConnectivityException) {
            Log.e(TAG, "No Internet Connection")
            _similarVideosByVideoIdDataLoadState.postValue(DataLoadState.FAILED)
        } catch (e: Throwable) {
            Log.e(TAG, e.toString())
            _similarVideosByVideoIdDataLoadState.postValue(DataLoadState.FAILED)
        }
    } }

    /**
     * Loads the slider images with the same checks as categories; results go to _sliderImages and
     * its own event.
     */
    fun loadSliderImages() { launch {
        try {
            val response = getApi.getSliderImagesAsync().await()

            if (response.body() == null) _sliderImagesDataLoadState.postValue(DataLoadState.FAILED)

            if (response.isSuccessful) {
                // Only a non-empty list replaces _sliderImages, so an empty response after a good
                // one keeps the old images.
                if (!response.body()!!.data.isNullOrEmpty()) {
                    _sliderImages = response.body()!!.data
                    _sliderImagesDataLoadState.postValue(DataLoadState.LOADED)
                } else {
                    _sliderImagesDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                }
            }
        } catch (e: NoConnectivityException) {
            Log.e(TAG, "No Internet Connection")
            _sliderImagesDataLoadState.postValue(DataLoadState.FAILED)
        } catch (e: Throwable) {
            Log.e(TAG, e.toString())
            _sliderImagesDataLoadState.postValue(DataLoadState.FAILED)
        }
    } }

    /**
     * Fetches details for one video id; a single-object payload, so emptiness is tested through
     * its id.
     */
    fun loadVideoDetailsById(id: Int) { launch {
        try {
            val videoDetailResponse = getApi.getVideoDetailsByIdAsync(id).await()
            if (videoDetailResponse.body() == null) _videoDetailsDataLoadState.postValue(DataLoadState.FAILED)

            if (videoDetailResponse.isSuccessful) {
                // An id of -1 posts EMPTY_LOADED and keeps the previous details; e.g. a returned
                // id of 42 is stored in _videoDetails and then LOADED is posted.
                if (videoDetailResponse.body()!!.data.id != -1) {
                    _videoDetails = videoDetailResponse.body()!!.data
                    _videoDetailsDataLoadState.postValue(DataLoadState.LOADED)
                } else {
                    _videoDetailsDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                }
            }
        } catch (e: NoConnectivityException) {
            Log.e(TAG, "No Internet Connection")
            _videoDetailsDataLoadState.postValue(DataLoadState.FAILED)
        } catch (e: Throwable) {
            Log.e(TAG, e.toString())
            _videoDetailsDataLoadState.postValue(DataLoadState.FAILED)
        }
    } }
}
