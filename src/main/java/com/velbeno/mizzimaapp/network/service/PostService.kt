/*
 * Declares the app's Retrofit API of POST endpoints and builds its client in one place. Callers
 * get an instance by calling PostService(connectivityInterceptor, context). That call reads the
 * base URL from a string resource and wires an OkHttp client whose interceptors attach the saved
 * bearer token, then run the connectivity interceptor and then the refresh-token interceptor.
 * Methods returning Deferred<Response<T>> are awaited from coroutines through the coroutine call
 * adapter, while methods returning Call<T> leave running the request to the caller. Asynchronous
 * calls made through one instance share a dispatcher that lets only one of them run at a time.
 */
package com.velbeno.mizzimaapp.network.service

import android.content.Context

import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.AddFavourite
import com.velbeno.mizzimaapp.data.model.AdsWatch
import com.velbeno.mizzimaapp.data.model.CheckStream
import com.velbeno.mizzimaapp.data.model.CreatingEditingTextPost
import com.velbeno.mizzimaapp.data.model.DeviceToken
import com.velbeno.mizzimaapp.data.model.DownloadQuality
import com.velbeno.mizzimaapp.data.model.DownloadRequest
import com.velbeno.mizzimaapp.data.model.FilterMagazine
import com.velbeno.mizzimaapp.data.model.InAppPurchaseRestore
import com.velbeno.mizzimaapp.data.model.InAppPurchaseValidate
import com.velbeno.mizzimaapp.data.model.KBZPayMagazinePayment
import com.velbeno.mizzimaapp.data.model.KBZPayPackageId
import com.velbeno.mizzimaapp.data.model.KBZPayValidate
import com.velbeno.mizzimaapp.data.model.LikeDislikePost
import com.velbeno.mizzimaapp.data.model.Magazine
import com.velbeno.mizzimaapp.data.model.MagazineInAppPurchase
import com.velbeno.mizzimaapp.data.model.MyTelOTPValidate
import com.velbeno.mizzimaapp.data.model.MyTelPayMagazineRequest
import com.velbeno.mizzimaapp.data.model.MyTelPayRequest
import com.velbeno.mizzimaapp.data.model.OTPRequest
import com.velbeno.mizzimaapp.data.model.OoredooPayment
import com.velbeno.mizzimaapp.data.model.PodCast
import com.velbeno.mizzimaapp.data.model.QRCode
import com.velbeno.mizzimaapp.data.model.ReportingContent
import com.velbeno.mizzimaapp.data.model.SearchKeyword
import com.velbeno.mizzimaapp.data.model.SendingComment
import com.velbeno.mizzimaapp.data.model.SendingReply
import com.velbeno.mizzimaapp.data.model.ServerDownload
import com.velbeno.mizzimaapp.data.model.TelenorOTPValidate
import com.velbeno.mizzimaapp.data.model.UpdatingCommentReply
import com.velbeno.mizzimaapp.data.response.AddFavouriteResponse
import com.velbeno.mizzimaapp.data.response.AdsWatchResponse
import com.velbeno.mizzimaapp.data.response.CheckStreamResponse
import com.velbeno.mizzimaapp.data.response.CommentReplyResponse
import com.velbeno.mizzimaapp.data.response.DataListResponse
import com.velbeno.mizzimaapp.data.response.DataResponse
import com.velbeno.mizzimaapp.data.response.InAppPurchaseResponse
import com.velbeno.mizzimaapp.data.response.KBZPayResponse
import com.velbeno.mizzimaapp.data.response.KBZPayValidateResponse
import com.velbeno.mizzimaapp.data.response.MessageResponse
import com.velbeno.mizzimaapp.data.response.MyTelOTPValidateResponse
import com.velbeno.mizzimaapp.data.response.MyTelPayResponse
import com.velbeno.mizzimaapp.data.response.MyTelResponse
import com.velbeno.mizzimaapp.data.response.OoredooPaymentResponse
import com.velbeno.mizzimaapp.data.response.QRResponse
import com.velbeno.mizzimaapp.data.response.SearchResponse
import com.velbeno.mizzimaapp.data.response.TelenorOTPValidateResponse
import com.velbeno.mizzimaapp.data.response.TelenorResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptor
import com.velbeno.mizzimaapp.network.RefreshTokenInterceptor
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Deferred

import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Every path lacks a leading slash, so Retrofit resolves each one against the configured base URL,
 * and Retrofit's builder rejects a base URL that does not end in a slash.
 */
interface PostService {

    /**
     * The coroutine adapter enqueues the request as soon as the method is called, and cancelling
     * the Deferred cancels the call. Because the result is Response<T>, a non-2xx status completes
     * normally with isSuccessful false, while a network failure completes exceptionally and is
     * thrown from await().
     */
    @POST("search_video")
    fun searchByKeywordAsync(@Body searchKeyword: SearchKeyword): Deferred<Response<SearchResponse>>

    /**
     * A Call-returning method sends nothing until the caller runs execute() or enqueue(). A Call
     * can be run only once, so a retry needs clone().
     */
    @POST("download")
    fun sendDownloadToServer(@Body downloadRequest: DownloadRequest): Call<MessageResponse>

    @POST("download_lists")
    fun getServerDownloadsAsync(@Body downloadRequest: DownloadRequest): Deferred<Response<DataListResponse<ServerDownload>>>

    @POST("device_token")
    fun postDeviceToken(@Body deviceToken: DeviceToken): Call<MessageResponse>

    /**
     * Request and validate endpoints come in pairs here (otp_generate then otp_validate,
     * pay_request then pay_confirm, payment then check_order). The interface keeps no state
     * between them, so any link between the two calls travels only in the request bodies the
     * caller builds.
     */
    @POST("telenor/otp_generate")
    fun postTelenorPhoneNumberForOTPAsync(@Body otpRequest: OTPRequest):
            Deferred<Response<TelenorResponse>>

    @POST("telenor/otp_validate")
    fun postTelenorOTPValidateAsync(@Body telenorOTPValidate: TelenorOTPValidate):
            Deferred<Response<TelenorOTPValidateResponse>>

    @POST("mytel/pay_request")
    fun postMyTelPhoneNumberForOTPAsync(@Body otpRequest: OTPRequest):
            Deferred<Response<MyTelResponse>>

    @POST("mytel/pay_confirm")
    fun postMyTelOTPValidateAsync(@Body myTelOTPValidate: MyTelOTPValidate):
            Deferred<Response<MyTelOTPValidateResponse>>

    @POST("kbz/payment")
    fun postKBZPayPackageResponseAsync(@Body kbzPayPackageId: KBZPayPackageId):
            Deferred<Response<KBZPayResponse>>

    @POST("kbz/check_order")
    fun postKBZPayValidateResponseAsync(@Body kbzPayValidate: KBZPayValidate):
            Deferred<Response<KBZPayValidateResponse>>

    @POST("intern_purchase/android")
    fun postInAppPurchaseValidateAsync(@Body inAppPurchaseValidate: InAppPurchaseValidate):
            Deferred<Response<InAppPurchaseResponse>>

    @POST("restore_purchase/android")
    fun postInAppPurchaseRestoreAsync(@Body inAppPurchaseRestore: InAppPurchaseRestore):
            Deferred<Response<InAppPurchaseResponse>>

    @POST("post/upload/text")
    fun createPostWithoutMediaAsync(@Body creatingTextPost: CreatingEditingTextPost):
            Deferred<Response<MessageResponse>>

    @Multipart
    @POST("post/upload/images")
    fun createPostWithImagesAsync(
        @Part categoryId: MultipartBody.Part?,
        @Part title: MultipartBody.Part?,
        @Part description: MultipartBody.Part?,
        @Part images: ArrayList<MultipartBody.Part>?
    ): Deferred<Response<MessageResponse>>

    @Multipart
    @POST("post/upload/video")
    fun createPostWithVideosAsync(
        @Part categoryId: MultipartBody.Part?,
        @Part title: MultipartBody.Part?,
        @Part description: MultipartBody.Part?,
        @Part videos: ArrayList<MultipartBody.Part>?
    ): Deferred<Response<MessageResponse>>

    /**
     * The Int replaces {postId} through its string form, so postId 42 posts to post/edit/text/42
     * with the JSON body.
     */
    @POST("post/edit/text/{postId}")
    fun editPostWithoutMediaAsync(@Path("postId") postId: Int,
                                  @Body editingTextPost: CreatingEditingTextPost):
            Deferred<Response<MessageResponse>>

    @Multipart
    @POST("post/edit/images/{postId}")
    fun editPostWithImagesAsync(
        @Path("postId") postId: Int,
        @Part categoryId: MultipartBody.Part?,
        @Part title: MultipartBody.Part?,
        @Part description: MultipartBody.Part?,
        @Part images: ArrayList<MultipartBody.Part>?
    ): Deferred<Response<MessageResponse>>

    @Multipart
    @POST("post/edit/video/{postId}")
    fun editPostWithVideosAsync(
        @Path("postId") postId: Int,
        @Part categoryId: MultipartBody.Part?,
        @Part title: MultipartBody.Part?,
        @Part description: MultipartBody.Part?,
        @Part videos: ArrayList<MultipartBody.Part>?
    ): Deferred<Response<MessageResponse>>

    /**
     * Here the list is non-null, unlike the create and edit methods. An empty list leaves the
     * multipart body with no parts, which OkHttp's multipart builder refuses to build, so the call
     * fails before anything is sent.
     */
    @Multipart
    @POST("post/video/delete")
    fun deletePostVideos(@Part videos: ArrayList<MultipartBody.Part>):
            Deferred<Response<MessageResponse>>

    @Multipart
    @POST("post/items/delete")
    fun deletePostImages(@Part images: ArrayList<MultipartBody.Part>):
            Deferred<Response<MessageResponse>>

    @POST("ooredoo/payment")
    fun postOoredooPaymentAsync(@Body ooredooPayment: OoredooPayment):
            Deferred<Response<OoredooPaymentResponse>>

    /**
     * Like and unlike send the same LikeDislikePost body and differ only in their path.
     */
    @POST("post/like")
    fun postUpvote(@Body likeDislikePost: LikeDislikePost): Call<MessageResponse>

    @POST("post/unlike")
    fun postDownvote(@Body likeDislikePost: LikeDislikePost): Call<MessageResponse>

    @POST("post/comments/create")
    fun commentOnPost(@Body sendingComment: SendingComment): Call<CommentReplyResponse>

    @POST("post/comments/reply")
    fun replyOnComment(@Body sendingReply: SendingReply): Call<CommentReplyResponse>

    /**
     * Comment and reply edits put the target id in the path and the new text in the shared
     * UpdatingCommentReply body, so one body type serves both endpoints.
     */
    @POST("post/comments/update/{commentId}")
    fun editComment(@Path("commentId") commentId: Int,
                    @Body updatingComment: UpdatingCommentReply): Call<MessageResponse>

    @POST("post/comments/reply/update/{replyId}")
    fun editReply(@Path("replyId") replyId: Int,
                  @Body updatingReply: UpdatingCommentReply): Call<MessageResponse>

    @POST("download_video_quality")
    fun getDownloadQuality(@Body downloadRequest: DownloadRequest):
            Deferred<Response<DownloadQuality>>

    @POST("magazine/kbz/payment")
    fun postKBZPayMagazineAsync(@Body kbzPayMagazinePayment: KBZPayMagazinePayment):
            Deferred<Response<KBZPayResponse>>

    @POST("mytelpay/magazine/payment")
    fun postMyTelPayMagazineRequestAsync(@Body myTelPayMagazineRequest: MyTelPayMagazineRequest):
            Deferred<Response<MyTelPayResponse>>

    @POST("report")
    fun reportCommentOrReply(@Body reportingContent: ReportingContent): Call<MessageResponse>

    @POST("mytelpay/payment")
    fun postMyTelPayPaymentRequestAsync(@Body myTelPayRequest: MyTelPayRequest):
            Deferred<Response<MyTelPayResponse>>

    @POST("ads-watch")
    fun postAdsWatch(@Body adsWatch: AdsWatch): Call<AdsWatchResponse>

    @POST("check/trans")
    fun checkStreamAsync(@Body checkStream: CheckStream):
            Deferred<Response<DataResponse<CheckStreamResponse>>>

    @POST("search-podcast")
    fun postSearchPodCastAsync(@Body searchKeyword: SearchKeyword):
            Deferred<Response<DataListResponse<PodCast>>>

    @POST("search-magazine")
    fun postSearchMagazineByYearMonthAsync(@Body filterMagazine: FilterMagazine):
            Deferred<Response<DataListResponse<Magazine>>>

    @POST("qr_code")
    fun postQRCode(@Body qrCode: QRCode): Call<QRResponse>

    @POST("magazine/intern_purchase/android")
    fun postMagazineInAppPurchaseValidateAsync(@Body magazineInAppPurchase: MagazineInAppPurchase):
            Deferred<Response<InAppPurchaseResponse>>

    @POST("favourite/add")
    fun addFavourite(@Body addFavourite: AddFavourite): Call<AddFavouriteResponse>

    @POST("favourite/delete/{favouriteId}")
    fun deleteFavourite(@Path("favouriteId") favouriteId: Int): Call<AddFavouriteResponse>

    companion object {
        // The operator invoke lets callers write PostService(...) like a constructor call. Each
        // invocation builds a new dispatcher, OkHttp client and Retrofit instance, so separate
        // instances share neither the one-at-a-time queue nor a connection pool.
        operator fun invoke(
            connectivityInterceptor: ConnectivityInterceptor,
            context: Context
        ): PostService {
            // The token is read from preferences inside the lambda, not once at build time. Each
            // request therefore carries whatever token is saved when it is sent, including one
            // stored after this client was created.
            val requestInterceptor = Interceptor { chain ->
                val request = chain.request()
                    .newBuilder()
                    .addHeader("Authorization",
                        "Bearer ${PreferencesUtils.getValueString(context, "access_token_key")}")
                    .addHeader("Content-Type", "application/json")
                    .build()
                // proceed hands the rewritten request to the next interceptor, and the response
                // comes back unchanged, so status handling is left to the later interceptors and
                // the callers.
                return@Interceptor chain.proceed(request)
            }

            // With maxRequests set to 1, enqueued calls from this instance run strictly one after
            // another. For example, while a slow video upload is in flight, a later like or search
            // waits in the dispatcher queue until the upload finishes. Synchronous execute() calls
            // are not counted against this limit.
            val dispatcher = Dispatcher()
            dispatcher.maxRequests = 1

            // Application interceptors run in the order they are added, so the auth header is
            // already on the request when the connectivity and refresh-token interceptors see it.
            // callTimeout bounds the whole call from start to finish, covering connect, write,
            // server wait and read. A call still running after 45 seconds fails with an
            // InterruptedIOException.
            val okHttpClient = OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .addInterceptor(requestInterceptor)
                .addInterceptor(connectivityInterceptor)
                .addInterceptor(RefreshTokenInterceptor(context))
                .callTimeout(45, TimeUnit.SECONDS)

            // Retrofit uses the first converter factory that accepts a type, so Gson is asked
            // before the scalars converter for both request and response bodies. The coroutine
            // adapter handles the Deferred return types, while Call return types fall back to
            // Retrofit's built-in adapter.
            return Retrofit.Builder()
                .baseUrl(
                    context.getString(R.string.api_end_point)
                )
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(okHttpClient.build())
                .build()
                .create(PostService::class.java)
        }
    }
}
