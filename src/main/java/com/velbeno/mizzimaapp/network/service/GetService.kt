/*
 * Declares the app's HTTP API, all of it as GET requests, and builds the client behind it. Each
 * method maps to one path relative to the base URL, fills {…} segments from its @Path arguments
 * and appends a page query where one is given. Methods returning Deferred start their request as
 * soon as they are called, while those returning Call wait for the caller to run them. The
 * companion invoke builds an OkHttp client whose interceptors run in the order added, auth header
 * first, and whose dispatcher lets only one enqueued request run at a time, then binds the
 * interface to the base URL read from resources.
 */
package com.velbeno.mizzimaapp.network.service

import android.content.Context
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Ads
import com.velbeno.mizzimaapp.data.model.AvailableYearForMagazine
import com.velbeno.mizzimaapp.data.model.BillingHistory
import com.velbeno.mizzimaapp.data.model.CategorizedMagazineList
import com.velbeno.mizzimaapp.data.model.Category
import com.velbeno.mizzimaapp.data.model.Document
import com.velbeno.mizzimaapp.data.model.Favourite
import com.velbeno.mizzimaapp.data.model.FavouritePodCast
import com.velbeno.mizzimaapp.data.model.LiveTVChannel
import com.velbeno.mizzimaapp.data.model.LiveTVGuides
import com.velbeno.mizzimaapp.data.model.Magazine
import com.velbeno.mizzimaapp.data.model.MagazineOneTimePurchaseList
import com.velbeno.mizzimaapp.data.model.NewMidRoll
import com.velbeno.mizzimaapp.data.model.Noti
import com.velbeno.mizzimaapp.data.model.Playlist
import com.velbeno.mizzimaapp.data.model.PodCast
import com.velbeno.mizzimaapp.data.model.PodCastEpisode
import com.velbeno.mizzimaapp.data.model.PodCastList
import com.velbeno.mizzimaapp.data.model.PodCastSlider
import com.velbeno.mizzimaapp.data.model.Post
import com.velbeno.mizzimaapp.data.model.PostComment
import com.velbeno.mizzimaapp.data.model.SliderImage
import com.velbeno.mizzimaapp.data.model.Subscriptions
import com.velbeno.mizzimaapp.data.model.UserProfile
import com.velbeno.mizzimaapp.data.model.Video
import com.velbeno.mizzimaapp.data.model.VideoDetails
import com.velbeno.mizzimaapp.data.response.CollectionResponse
import com.velbeno.mizzimaapp.data.response.DataListResponse
import com.velbeno.mizzimaapp.data.response.DataResponse
import com.velbeno.mizzimaapp.data.response.FavouriteMagazineResponse
import com.velbeno.mizzimaapp.data.response.MessageResponse
import com.velbeno.mizzimaapp.data.response.PodCastFavouriteResponse
import com.velbeno.mizzimaapp.data.response.TelenorUnsubscribeResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptor
import com.velbeno.mizzimaapp.network.RefreshTokenInterceptor
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import kotlinx.coroutines.Deferred
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.concurrent.TimeUnit

/**
 * Retrofit generates the implementation in create. A returned Call sends nothing until execute or
 * enqueue is called, and a Call can run only once, so a retry needs clone. A Deferred<Response<…>>
 * completes with the Response even for a non-2xx status, so callers must check isSuccessful and
 * allow for a null body. It fails only on transport or conversion errors, and cancelling it
 * cancels the request.
 */
interface GetService {

    @GET("post/delete/{postId}")
    fun deletePost(@Path("postId") postId: Int) : Call<MessageResponse>

    /**
     * The page argument becomes a query string: getUserNewsfeed(3) requests post/user?page=3
     * relative to the base URL.
     */
    @GET("post/user")
    fun getUserNewsfeed(@Query("page") page: Int) : Call<CollectionResponse<Post>>

    @GET("posts/category/{categoryId}")
    fun getNewsfeedByCategoryId(@Path("categoryId") categoryId: Int, @Query("page") pageCount: Int) : Call<CollectionResponse<Post>>

    @GET("post/comments/{postId}")
    fun getCommentByPostId(@Path("postId") postId: Int, @Query("page") page: Int) : Call<CollectionResponse<PostComment>>

    @GET("post/comments/delete/{commentId}")
    fun deleteComment(@Path("commentId") commentId: Int) : Call<MessageResponse>

    @GET("post/comments/reply/delete/{replyId}")
    fun deleteReply(@Path("replyId") replyId: Int) : Call<MessageResponse>

    /**
     * The request is enqueued here when the method is called, not when the Deferred is awaited.
     */
    @GET("user")
    fun getUserProfileAsync() : Deferred<Response<DataResponse<UserProfile>>>

    @GET("favorite-podcasts")
    fun getFavouritePodCastList() : Call<CollectionResponse<FavouritePodCast>>

    /**
     * Calls the same path as getFavouriteMagazineList but sends no page query, so the server
     * chooses which page to return.
     */
    @GET("favorite-magazines")
    fun getFavouriteMagazineListAync() : Deferred<Response<DataListResponse<Magazine>>>

    @GET("magazines/category/{categoryId}")
    fun getMagazineListByCategory(@Path("categoryId") categoryId: Int, @Query("page") pageCount: Int) : Call<CollectionResponse<Magazine>>

    @GET("magazines/{magazineId}/detail")
    fun getMagazineDetailAsync(@Path("magazineId") magazineId: Int) : Deferred<Response<DataResponse<Magazine>>>

    @GET("favorite-magazines")
    fun getFavouriteMagazineList(@Query("page") pageCount: Int) : Call<CollectionResponse<Magazine>>

    @GET("magazines/{magazineId}/favorites")
    fun getFavouriteMagazineResponse(@Path("magazineId") magazineId: Int) : Call<FavouriteMagazineResponse>

    @GET("available-year-magazine")
    fun getAvailableYearForMagazineAsync() : Deferred<Response<DataListResponse<AvailableYearForMagazine>>>

    @GET("categories/magazines")
    fun getCategorizedMagazineList(@Query("page") pageCount: Int) : Call<CollectionResponse<CategorizedMagazineList>>

    @GET("about_us")
    fun getAboutUs() : Call<Document>

    @GET("terms_and_conditions")
    fun getTermsAndConditions() : Call<Document>

    @GET("privay_and_policies")
    fun getPrivacyAndPolicies() : Call<Document>

    @GET("unsub")
    fun getTelenorUnsubscribebAsync() : Deferred<Response<TelenorUnsubscribeResponse>>

    @GET("billing_history")
    fun getBillingHistoryAsync() : Deferred<Response<DataListResponse<BillingHistory>>>

    @GET("categories/podcasts")
    fun getPodCastList(@Query("page") pageCount: Int) : Call<CollectionResponse<PodCastList>>

    @GET("playlists/{type}")
    fun getPlaylistsByType(@Path("type") type: String, @Query("page") pageCount: Int) : Call<CollectionResponse<Playlist>>

    @GET("playlists/detail/{playListId}")
    fun getPlayListDetails(@Path("playListId") playListId: Int, @Query("page") pageCount: Int) : Call<CollectionResponse<Video>>

    @GET("podcast-sliders")
    fun getPodCastSliderAsync() : Deferred<Response<DataListResponse<PodCastSlider>>>

    @GET("live_tv")
    fun getLiveTVChannelsAsync() : Deferred<Response<DataListResponse<LiveTVChannel>>>

    /**
     * Binding follows the annotation value "id", not the Kotlin name: getLiveTVGuidesAsync(5)
     * requests tv_guides/5.
     */
    @GET("tv_guides/{id}")
    fun getLiveTVGuidesAsync(@Path("id") channelId: Int) : Deferred<Response<DataResponse<LiveTVGuides>>>

    @GET("podcasts/{podcastId}/favorites")
    fun getPodCastFavouriteResponse(@Path("podcastId") podcastId: Int) : Call<PodCastFavouriteResponse>

    @GET("podcasts/{podCastId}/detail")
    fun getPodCastDetailsAsync(@Path("podCastId") podCastId: Int) : Deferred<Response<DataResponse<PodCast>>>

    @GET("podcast-episodes/{podCastEpisodeId}")
    fun getPodCastEpisodeDetailsAsync(@Path("podCastEpisodeId") podCastEpisodeId: Int) : Deferred<Response<DataResponse<PodCastEpisode>>>

    @GET("podcasts/category/{podCastCategoryId}")
    fun getPodCastListByCategory(@Path("podCastCategoryId") podCastCategoryId: Int, @Query("page") pageCount: Int) : Call<CollectionResponse<PodCast>>

    @GET("post/detail/{postId}")
    fun getPostDetailsByIdAsync(@Path("postId") postId: Int) : Deferred<Response<DataResponse<Post>>>

    @GET("noti_lists")
    fun getNotiListAsync() : Deferred<Response<DataListResponse<Noti>>>

    /**
     * Despite its name, this method returns a Deferred like the Async methods, so the request
     * starts as soon as it is called.
     */
    @GET("noti_lists/{notificationId}/detail")
    fun loadNotificationDetails(@Path("notificationId") notificationId: Int) : Deferred<Response<DataResponse<Noti>>>

    @GET("favourite/all")
    fun getAllFavouriteAsync() : Deferred<Response<DataListResponse<Favourite>>>

    @GET("get/post/categories")
    fun getNewsfeedCategoriesAsync() : Deferred<Response<DataListResponse<Category>>>

    @GET("new_mid_roll")
    fun getNewMidRollAdsAsync() : Deferred<Response<DataListResponse<NewMidRoll>>>

    @GET("slider_images")
    fun getSliderImagesAsync() : Deferred<Response<DataListResponse<SliderImage>>>

    @GET("popup_images")
    fun getPopUpImagesAsync() : Deferred<Response<DataListResponse<SliderImage>>>

    @GET("mid_roll")
    fun getMidRollAdsAsync() : Deferred<Response<DataListResponse<Ads>>>

    /**
     * Parsed as a single object, while mid_roll is parsed as a list. If the body has a different
     * shape, Gson fails and the Deferred completes exceptionally instead of producing a Response.
     */
    @GET("pre_roll")
    fun getPreRollAdsAsync() : Deferred<Response<DataResponse<Ads>>>

    @GET("categories")
    fun getCategoriesAsync() : Deferred<Response<DataListResponse<Category>>>

    @GET("videos/detail/{videoId}")
    fun getVideoDetailsByIdAsync(@Path("videoId") videoId: Int) : Deferred<Response<DataResponse<VideoDetails>>>

    /**
     * The page is fixed inside the path string: getPreviewVideosByCategoryIdAsync(7) requests
     * videos/category/7?page=1, and no page argument can change it.
     */
    @GET("videos/category/{categoryId}?page=1")
    fun getPreviewVideosByCategoryIdAsync(@Path("categoryId") categoryId: Int) : Deferred<Response<DataListResponse<Video>>>

    @GET("series/category/{categoryId}?page=1")
    fun getPreviewSeriesByCategoryIdAsync(@Path("categoryId") categoryId: Int) : Deferred<Response<DataListResponse<Video>>>

    /**
     * Paged counterpart of the preview call above. Passing pageCount 1 requests the same page as
     * the preview, wrapped in a CollectionResponse rather than a DataListResponse.
     */
    @GET("videos/category/{categoryId}")
    fun getVideosByCategoryId(@Path("categoryId") categoryId: Int, @Query("page") pageCount: Int) : Call<CollectionResponse<Video>>

    @GET("series/category/{categoryId}")
    fun getSeriesByCategoryId(@Path("categoryId") categoryId: Int, @Query("page") pageCount: Int) : Call<CollectionResponse<Video>>

    @GET("videos/similar/{videoId}")
    fun getSimilarVideosByVideoIdAsync(@Path("videoId") videoId: Int) : Deferred<Response<DataListResponse<Video>>>

    @GET("series/similar/{seriesId}")
    fun getSimilarSeriesBySeriesIdAsync(@Path("seriesId") seriesId: Int) : Deferred<Response<DataListResponse<Video>>>

    @GET("series/detail/{seriesId}")
    fun getSeriesDetailByIdAsync(@Path("seriesId") seriesId: Int) : Deferred<Response<DataResponse<VideoDetails>>>

    @GET("subscriptions")
    fun getSubscriptionsListAsync() : Deferred<Response<DataListResponse<Subscriptions>>>

    @GET("subscriptions/{operatorId}/detail")
    fun getSubscriptionDetailAsync(@Path("operatorId") operatorId: Int) : Deferred<Response<DataResponse<Subscriptions>>>

    @GET("one-time-purchase-lists")
    fun getMagazineOneTimePurchaseListAsync(): Deferred<Response<DataListResponse<MagazineOneTimePurchaseList>>>

    /**
     * Declaring invoke as an operator lets callers write GetService(connectivityInterceptor,
     * context) as if calling a constructor.
     */
    companion object {
        // Each call builds a new OkHttpClient, Dispatcher and Retrofit instance, so nothing,
        // including the request limit below, is shared between separately created services.
        operator fun invoke(
            connectivityInterceptor: ConnectivityInterceptor, context: Context
                            ): GetService {

            // get access token from shared preferences then add it to header

            val authInterceptor = Interceptor { chain ->
                val request = chain.request().newBuilder()
                    .addHeader(
                        "Authorization",
                        "Bearer ${PreferencesUtils.getValueString(context, "access_token_key")}"
                              )
                    .addHeader("Content-Type", "application/json")
                    .build()
                // Unlike AuthenticationService, the header is added on every request. The stored value is
                // read each time and interpolated as is, so a request still carries a Bearer
                // header when no token is stored.
                chain.proceed(request)
            }

            // A dispatcher of its own, so the limit below applies only to this client.
            val dispatcher = Dispatcher()
            // Enqueued calls, which include every Deferred method, run one at a time and the rest
            // wait in the dispatcher's queue. Calls run with execute are not counted against this
            // limit.
            dispatcher.maxRequests = 1

            // Application interceptors run in the order they are added, so the connectivity and
            // refresh interceptors see each request with the Authorization header already set. The
            // 45-second callTimeout covers the whole call, including connecting, writing, reading
            // and any work done inside the interceptors.
            val client = OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .addInterceptor(authInterceptor)
                .addInterceptor(connectivityInterceptor)
                .addInterceptor(RefreshTokenInterceptor(context))
                .callTimeout(45, TimeUnit.SECONDS)

            // Retrofit requires the base URL to end in "/". Paths without a leading slash, as all
            // of these are, are appended to the base URL's path. The coroutine adapter factory is
            // what allows Deferred return types, and without it calling those methods would throw.
            return Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_end_point))
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(client.build())
                .build()
                .create(GetService::class.java)
        }
    }
}
