/*
 * Runs the subscription and payment network calls behind the subscription screens and keeps the
 * last result of each call in memory. Each load method launches a coroutine on Dispatchers.Default
 * under one shared Job and awaits a GetService or PostService call. It stores the parsed body in a
 * private field and then posts a DataLoadState to the SingleLiveEvent paired with that call.
 * Callers observe a state event, then read the matching getter; the field is assigned before the
 * state that announces it is posted. cancelJob ends every running call and keeps later ones from
 * running, since all coroutines share mJob.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context

import androidx.lifecycle.ViewModel

import com.velbeno.mizzimaapp.data.model.BillingHistory
import com.velbeno.mizzimaapp.data.model.InAppPurchaseRestore
import com.velbeno.mizzimaapp.data.model.InAppPurchaseValidate
import com.velbeno.mizzimaapp.data.model.KBZPayPackageId
import com.velbeno.mizzimaapp.data.model.KBZPayValidate
import com.velbeno.mizzimaapp.data.model.MyTelOTPValidate
import com.velbeno.mizzimaapp.data.model.MyTelPayMagazineRequest
import com.velbeno.mizzimaapp.data.model.MyTelPayRequest
import com.velbeno.mizzimaapp.data.model.OTPRequest
import com.velbeno.mizzimaapp.data.model.OoredooPayment
import com.velbeno.mizzimaapp.data.model.Subscriptions
import com.velbeno.mizzimaapp.data.model.TelenorOTPValidate
import com.velbeno.mizzimaapp.data.response.InAppPurchaseResponse
import com.velbeno.mizzimaapp.data.response.KBZPayResponse
import com.velbeno.mizzimaapp.data.response.KBZPayValidateResponse
import com.velbeno.mizzimaapp.data.response.MyTelOTPValidateResponse
import com.velbeno.mizzimaapp.data.response.MyTelPayErrorResponse
import com.velbeno.mizzimaapp.data.response.MyTelPayResponse
import com.velbeno.mizzimaapp.data.response.MyTelResponse
import com.velbeno.mizzimaapp.data.response.OoredooPaymentResponse
import com.velbeno.mizzimaapp.data.response.TelenorOTPValidateResponse
import com.velbeno.mizzimaapp.data.response.TelenorResponse
import com.velbeno.mizzimaapp.data.response.TelenorUnsubscribeResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.NoConnectivityException
import com.velbeno.mizzimaapp.network.service.GetService
import com.velbeno.mizzimaapp.network.service.PostService
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.SingleLiveEvent
import com.google.gson.Gson

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Serves as both a ViewModel and its own CoroutineScope. The given context is used only to read
 * the stored access token and to build the two services.
 */
class SubscriptionsRepository(val context: Context): ViewModel(), CoroutineScope {
    /**
     * Parent of every coroutine started by launch in this class. It is a plain Job, but each
     * launched body catches Throwable, so one failing request does not cancel its siblings through
     * this parent.
     */
    private val mJob = Job()

    /**
     * Re-evaluated on each access. Because it combines Dispatchers.Default with mJob, every
     * request wait, Gson parse and field write below runs off the main thread.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Default + mJob

    private val token =
        PreferencesUtils.getValueString(context, "access_token_key").toString()

    /**
     * Each service gets its own ConnectivityInterceptorImpl built from the same context. GET
     * endpoints (list, detail, billing history, unsubscribe) use getApi and every POST endpoint
     * uses postApi.
     */
    private val getApi: GetService =
        GetService.invoke(ConnectivityInterceptorImpl(context), context)
    private val postApi: PostService =
        PostService.invoke(ConnectivityInterceptorImpl(context), context)

    /**
     * Cancels mJob and every coroutine still waiting on a request. A cancelled Job stays
     * cancelled, so coroutines launched by later load calls are cancelled before their bodies run.
     * A cancelled await throws CancellationException, which the catch (ex: Throwable) blocks also
     * catch, so an in-flight call may still post FAILED.
     */
    fun cancelJob() {
        mJob.cancel()
    }

    // Subscription Data Load State
    private val _subscriptionsListDataLoadState = SingleLiveEvent<DataLoadState>()
    /**
     * Each state event is exposed through a getter like this one. Within this class it is posted
     * only from inside launch, which runs on Dispatchers.Default, so every update goes through
     * postValue.
     */
    fun getSubscriptionsListDataLoadState(): SingleLiveEvent<DataLoadState> =
        _subscriptionsListDataLoadState

    private val _subscriptionsDetailDataLoadState = SingleLiveEvent<DataLoadState>()
    /**
     * Paired with subscriptionsDetail; only loadSubscriptionsDetail posts to it.
     */
    fun getSubscriptionsDetailDataLoadState(): SingleLiveEvent<DataLoadState> =
        _subscriptionsDetailDataLoadState

    private val _kbzPayDataLoadState = SingleLiveEvent<DataLoadState>()
    /**
     * Paired with kbzPayResponse and posted by loadKBZPayResponse; the validate step that follows
     * has its own state below.
     */
    fun getKbzPayDataLoadState(): SingleLiveEvent<DataLoadState> =
        _kbzPayDataLoadState

    private val _kbzPayValidateDataLoadState = SingleLiveEvent<DataLoadState>()
    fun getKbzPayValidateDataLoadState(): SingleLiveEvent<DataLoadState> =
        _kbzPayValidateDataLoadState

    private val _telenorOTPRequestDataLoadState = SingleLiveEvent<DataLoadState>()
    fun getTelenorOTPRequestDataLoadState(): SingleLiveEvent<DataLoadState> =
        _telenorOTPRequestDataLoadState

    private val _telenorOTPValidateDataLoadState = SingleLiveEvent<DataLoadState>()
    /**
     * Paired with telenorOTPValidateResponse; the OTP request and the OTP validate steps report
     * separately, so a screen can follow both stages.
     */
    fun getTelenorOTPValidateDataLoadState(): SingleLiveEvent<DataLoadState> =
        _telenorOTPValidateDataLoadState

    private val _telenorUnsubscribeDataLoadState = SingleLiveEvent<DataLoadState>()
    fun getTelenorUnsubscribeDataLoadState(): SingleLiveEvent<DataLoadState> =
        _telenorUnsubscribeDataLoadState

    private val _billingHistoryDataLoadState = SingleLiveEvent<DataLoadState>()
    /**
     * Paired with billingHistory. It is the only state whose load method ignores the HTTP status
     * code.
     */
    fun getBillingHistoryDataLoadState(): SingleLiveEvent<DataLoadState> =
        _billingHistoryDataLoadState

    private val _myTelOTPRequestDataLoadState = SingleLiveEvent<DataLoadState>()
    fun getMyTelOTPRequestDataLoadState(): SingleLiveEvent<DataLoadState> =
        _myTelOTPRequestDataLoadState

    private val _myTelOTPValidateDataLoadState = SingleLiveEvent<DataLoadState>()
    fun getMyTelOTPValidateDataLoadState(): SingleLiveEvent<DataLoadState> =
        _myTelOTPValidateDataLoadState

    private val _ooredooPaymentDataLoadState = SingleLiveEvent<DataLoadState>()
    fun getOoredooPaymentDataLoadState(): SingleLiveEvent<DataLoadState> =
        _ooredooPaymentDataLoadState

    private val _inAppPurchaseResponseDataLoadState = SingleLiveEvent<DataLoadState>()
    fun getInAppPurchaseResponseDataLoadState(): SingleLiveEvent<DataLoadState> =
        _inAppPurchaseResponseDataLoadState

    private val _inAppPurchaseRestoreResponseDataLoadState = SingleLiveEvent<DataLoadState>()
    /**
     * Kept apart from the validate state above, so a purchase restore and a purchase validation
     * can run without reporting into each other's observer.
     */
    fun getInAppPurchaseRestoreResponseDataLoadState(): SingleLiveEvent<DataLoadState> =
        _inAppPurchaseRestoreResponseDataLoadState

    private val _myTelPayRequestDataLoadState = SingleLiveEvent<DataLoadState>()
    fun getMyTelPayRequestDataLoadState(): SingleLiveEvent<DataLoadState> =
        _myTelPayRequestDataLoadState

    private val _myTelPayMagazineRequestDataLoadState = SingleLiveEvent<DataLoadState>()
    /**
     * Paired with mytelPayMagazineRequestResponse and posted only by
     * loadMyTelPayMagazineRequestResponse.
     */
    fun getMyTelPayMagazineRequestDataLoadState(): SingleLiveEvent<DataLoadState> =
        _myTelPayMagazineRequestDataLoadState

    // Subscriptions List Data
    private var _billingHistory: List<BillingHistory> = emptyList()
    /**
     * Read-only views of the last stored results. Each starts as an empty list or a
     * default-constructed object, so reading one before its state reports LOADED returns that
     * default, not null.
     */
    val billingHistory: List<BillingHistory> get() = _billingHistory

    private var _subscriptionsList: List<Subscriptions> = emptyList()
    /**
     * Replaced only when a 200 response carries a non-empty list. An empty or null list leaves the
     * previous contents in place.
     */
    val subscriptionsList: List<Subscriptions> get() = _subscriptionsList


    // Subscriptions Detail Data
    private var _subscriptionsDetail: Subscriptions = Subscriptions()
    /**
     * Keeps the previous detail when a later response has a null data field.
     */
    val subscriptionsDetail: Subscriptions get() = _subscriptionsDetail

    private var _kbzPayResponse: KBZPayResponse = KBZPayResponse()
    val kbzPayResponse: KBZPayResponse get() = _kbzPayResponse

    private var _kbzPayValidateResponse: KBZPayValidateResponse = KBZPayValidateResponse()
    val kbzPayValidateResponse: KBZPayValidateResponse get() = _kbzPayValidateResponse

    /**
     * Holds either a 200 body or, after a 422, the error body parsed by Gson into the same type.
     * The state posted last tells which one it is.
     */
    private var _telenorOTPResponse: TelenorResponse = TelenorResponse()
    val telenorOTPResponse: TelenorResponse get() = _telenorOTPResponse

    private var _telenorOTPValidateResponse: TelenorOTPValidateResponse =
        TelenorOTPValidateResponse()
    /**
     * Same dual use as telenorOTPResponse. A 422 replaces any earlier success body here.
     */
    val telenorOTPValidateResponse: TelenorOTPValidateResponse get() = _telenorOTPValidateResponse

    private var _telenorUnsubscribeResponse: TelenorUnsubscribeResponse =
        TelenorUnsubscribeResponse()
    /**
     * Can keep an older value after a 200, because loadTelenorUnsubscribeResponse posts LOADED
     * even when no body arrived.
     */
    val telenorUnsubscribeResponse: TelenorUnsubscribeResponse get() = _telenorUnsubscribeResponse

    private var _myTelOTPResponse: MyTelResponse = MyTelResponse()
    val myTelOTPResponse: MyTelResponse get() = _myTelOTPResponse

    private var _myTelOTPValidateResponse: MyTelOTPValidateResponse = MyTelOTPValidateResponse()
    val myTelOTPValidateResponse: MyTelOTPValidateResponse get() = _myTelOTPValidateResponse

    private var _ooredooPaymentResponse: OoredooPaymentResponse = OoredooPaymentResponse()
    /**
     * Written by both the 200 and the 422 branch of loadOoredooPaymentResponse.
     */
    val ooredooPaymentResponse: OoredooPaymentResponse get() = _ooredooPaymentResponse

    private var _inAppPurchaseResponse: InAppPurchaseResponse = InAppPurchaseResponse()
    val inAppPurchaseResponse: InAppPurchaseResponse get() = _inAppPurchaseResponse

    private var _inAppPurchaseRestoreResponse: InAppPurchaseResponse = InAppPurchaseResponse()
    /**
     * Same type as inAppPurchaseResponse but a separate field, so a restore result never
     * overwrites a validate result.
     */
    val inAppPurchaseRestoreResponse: InAppPurchaseResponse get() = _inAppPurchaseRestoreResponse

    private var _mytelPayRequestResponse: MyTelPayResponse = MyTelPayResponse()
    /**
     * A 422 on loadMyTelPayRequestResponse writes mytelPayRequestErrorResponse instead, so this
     * field keeps its last success body.
     */
    val mytelPayRequestResponse: MyTelPayResponse get() = _mytelPayRequestResponse

    private var _mytelPayMagazineRequestResponse: MyTelPayResponse = MyTelPayResponse()
    val mytelPayMagazineRequestResponse: MyTelPayResponse get() = _mytelPayMagazineRequestResponse

    private var _mytelPayRequestErrorResponse: MyTelPayErrorResponse = MyTelPayErrorResponse()
    /**
     * Written only by a 422 from loadMyTelPayRequestResponse. After that request posts ERROR,
     * callers read the server's error payload here.
     */
    val mytelPayRequestErrorResponse: MyTelPayErrorResponse get() = _mytelPayRequestErrorResponse

    // ------------------------- Http Request -------------------------

    fun loadSubscriptionsList() {
        // Fetches the subscription list. A 200 with a non-empty list stores it and posts LOADED. A
        // 200 with a null or empty list posts EMPTY_LOADED, and a 422 posts ERROR. A thrown
        // exception posts FAILED, and other codes post nothing beyond the null-body check.
        launch {
            try {
                // await suspends this coroutine until the call completes. An exception raised by
                // the call surfaces here and jumps straight to the catch blocks.
                val subscriptionsResponse =
                    getApi.getSubscriptionsListAsync()
                        .await()
                // A null body posts FAILED here and the when below still runs. On a 200 the
                // body()!! then throws NullPointerException, which the final catch also reports as
                // FAILED.
                if (subscriptionsResponse.body() == null) {
                    _subscriptionsListDataLoadState.postValue(DataLoadState.FAILED)
                }
                when (subscriptionsResponse.code()) {
                    // 200
                    200 -> {
                        // isNullOrEmpty treats null and [] alike. For example, a list of three
                        // plans posts LOADED, while an empty list posts EMPTY_LOADED and keeps the
                        // old list.
                        val data = subscriptionsResponse.body()!!.data
                        if (data.isNullOrEmpty()) {
                            _subscriptionsListDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        } else {
                            _subscriptionsList = subscriptionsResponse.body()!!.data
                            _subscriptionsListDataLoadState.postValue(DataLoadState.LOADED)
                        }
                    }
                    // 422
                    422 -> {
                        _subscriptionsListDataLoadState.postValue(DataLoadState.ERROR)
                    }
                }
            } catch (ex: NoConnectivityException) {
                // Both catch branches post FAILED, so an offline device and a parse or server
                // error look the same to observers. The same pattern ends every load method below.
                _subscriptionsListDataLoadState.postValue(DataLoadState.FAILED)
            } catch (ex: Throwable) {
                _subscriptionsListDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Loads one subscription entry for operatorId. Unlike the list call it tests isSuccessful, so
     * any 2xx code is accepted. There is no ERROR outcome: a non-2xx code posts only the null-body
     * FAILED.
     */
    fun loadSubscriptionsDetail(operatorId: Int) {
        launch {
            try {
                val subscriptionsDetailResponse =
                    getApi.getSubscriptionDetailAsync(operatorId)
                        .await()
                if (subscriptionsDetailResponse.body() == null) {
                    _subscriptionsDetailDataLoadState.postValue(DataLoadState.FAILED)
                }
                if (subscriptionsDetailResponse.isSuccessful) {
                    // A 2xx with a body but null data posts EMPTY_LOADED and keeps the old detail.
                    if (subscriptionsDetailResponse.body()!!.data != null) {
                        _subscriptionsDetail = subscriptionsDetailResponse.body()!!.data!!
                        _subscriptionsDetailDataLoadState.postValue(DataLoadState.LOADED)
                    } else {
                        _subscriptionsDetailDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                    }
                }
            } catch (ex: NoConnectivityException) {
                _subscriptionsDetailDataLoadState.postValue(DataLoadState.FAILED)
            } catch (ex: Throwable) {
                _subscriptionsDetailDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Posts the chosen package and stores the whole response body. A 200 with a body posts LOADED.
     * A 422 posts ERROR without reading the error body, so kbzPayResponse keeps whatever it held
     * before.
     */
    fun loadKBZPayResponse(packageId: KBZPayPackageId) {
        launch {
            try {
                val kbzPayResponse =
                    postApi.postKBZPayPackageResponseAsync(packageId)
                        .await()
                if (kbzPayResponse.body() == null) {
                    _kbzPayDataLoadState.postValue(DataLoadState.FAILED)
                }
                when (kbzPayResponse.code()) {
                    // 200 OK
                    200 -> {
                        if (kbzPayResponse.body() != null) {
                            _kbzPayResponse = kbzPayResponse.body()!!
                            _kbzPayDataLoadState.postValue(DataLoadState.LOADED)
                        } else {
                            _kbzPayDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    // 422
                    422 -> {
                        _kbzPayDataLoadState.postValue(DataLoadState.ERROR)
                    }
                }
            } catch (ex: NoConnectivityException) {
                _kbzPayDataLoadState.postValue(DataLoadState.FAILED)
            } catch (ex: Throwable) {
                _kbzPayDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Confirms the order with the server. Like loadSubscriptionsDetail it checks isSuccessful, so
     * any 2xx is accepted. It has no 422 branch and no ERROR outcome.
     */
    fun loadKBZPayValidateResponse(orderId: KBZPayValidate) {
        launch {
            try {
                val kbzPayValidateResponse =
                    postApi.postKBZPayValidateResponseAsync(orderId)
                        .await()
                if (kbzPayValidateResponse.body() == null) {
                    _kbzPayValidateDataLoadState.postValue(DataLoadState.FAILED)
                }
                if (kbzPayValidateResponse.isSuccessful) {
                    if (kbzPayValidateResponse.body() != null) {
                        _kbzPayValidateResponse = kbzPayValidateResponse.body()!!
                        _kbzPayValidateDataLoadState.postValue(DataLoadState.LOADED)
                    } else {
                        _kbzPayValidateDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                    }
                }
            } catch (ex: NoConnectivityException) {
                _kbzPayValidateDataLoadState.postValue(DataLoadState.FAILED)
            } catch (ex: Throwable) {
                _kbzPayValidateDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Sends the phone number for an OTP. On a 422 the error body is parsed into TelenorResponse
     * and replaces telenorOTPResponse, then ERROR is posted. Callers therefore read the error
     * payload from the same getter used on success.
     */
    fun loadTelenorOTPRequestResponse(OTPRequest: OTPRequest) {
        launch {
            try {
                val telenorOTPRequestResponse =
                    postApi.postTelenorPhoneNumberForOTPAsync(OTPRequest)
                        .await()
                if (telenorOTPRequestResponse.body() == null) {
                    _telenorOTPRequestDataLoadState.postValue(DataLoadState.FAILED)
                }
                when (telenorOTPRequestResponse.code()) {
                    // 200 OK
                    200 -> {
                        if (telenorOTPRequestResponse.body() != null) {
                            _telenorOTPResponse = telenorOTPRequestResponse.body()!!
                            _telenorOTPRequestDataLoadState.postValue(DataLoadState.LOADED)
                        } else {
                            _telenorOTPRequestDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    // 422
                    422 -> {
                        // string() reads the whole error body, which is passed straight to Gson. A
                        // 422 without an error body posts EMPTY_LOADED, not ERROR.
                        if (telenorOTPRequestResponse.errorBody() != null) {
                            // A new Gson is built on each 422. Malformed JSON makes fromJson
                            // throw, which ends in FAILED through the catch blocks.
                            val gson = Gson()
                            _telenorOTPResponse = gson.fromJson(
                                telenorOTPRequestResponse
                                    .errorBody()!!
                                    .string(),
                                TelenorResponse::class.java
                            )
                            _telenorOTPRequestDataLoadState.postValue(DataLoadState.ERROR)
                        } else {
                            _telenorOTPRequestDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                }
            } catch (ex: NoConnectivityException) {
                _telenorOTPRequestDataLoadState.postValue(DataLoadState.FAILED)
            } catch (ex: Throwable) {
                _telenorOTPRequestDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Submits the OTP the user entered. It splits on 200 and 422 like the OTP request, with the
     * 422 body parsed into TelenorOTPValidateResponse.
     */
    fun loadTelenorOTPValidateResponse(telenorOTPValidate: TelenorOTPValidate) {
        launch {
            try {
                val telenorOTPValidateResponse =
                    postApi.postTelenorOTPValidateAsync(telenorOTPValidate)
                        .await()
                if (telenorOTPValidateResponse.body() == null) {
                    _telenorOTPValidateDataLoadState.postValue(DataLoadState.FAILED)
                }
                when (telenorOTPValidateResponse.code()) {
                    // 200 OK
                    200 -> {
                        if (telenorOTPValidateResponse.body() != null) {
                            _telenorOTPValidateResponse = telenorOTPValidateResponse.body()!!
                            _telenorOTPValidateDataLoadState.postValue(DataLoadState.LOADED)
                        } else {
                            _telenorOTPValidateDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    // 422
                    422 -> {
                        if (telenorOTPValidateResponse.errorBody() != null) {
                            val gson = Gson()
                            _telenorOTPValidateResponse = gson.fromJson(
                                telenorOTPValidateResponse
                                    .errorBody()!!
                                    .string(),
                                TelenorOTPValidateResponse::class.java
                            )
                            _telenorOTPValidateDataLoadState.postValue(DataLoadState.ERROR)
                        } else {
                            _telenorOTPValidateDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                }
            } catch (ex: NoConnectivityException) {
                _telenorOTPValidateDataLoadState.postValue(DataLoadState.FAILED)
            } catch (ex: Throwable) {
                _telenorOTPValidateDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Ignores the status code and decides only from body()?.data. Null data, from a missing body
     * or a body without data, posts FAILED and keeps the old list. Its single catch handles
     * NoConnectivityException together with everything else.
     */
    fun loadBillingHistory() {
        launch {
            try {
                val response = getApi.getBillingHistoryAsync().await()
                val data = response.body()?.data
                if (data == null) {
                    _billingHistoryDataLoadState.postValue(DataLoadState.FAILED)
                } else {
                    // Stored before posting, including an empty list. Two entries give LOADED, and
                    // [] clears billingHistory and posts EMPTY_LOADED, whereas subscriptionsList
                    // keeps old data when the list is empty.
                    _billingHistory = data
                    _billingHistoryDataLoadState.postValue(
                        if (data.isEmpty()) DataLoadState.EMPTY_LOADED else DataLoadState.LOADED
                    )
                }
            } catch (ex: Throwable) {
                _billingHistoryDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Issued as a GET with no arguments. A 200 posts LOADED whether or not a body arrived; with no
     * body, the stored response stays as it was. A 422 parses the error body into the same field
     * and posts ERROR.
     */
    fun loadTelenorUnsubscribeResponse() {
        launch {
            try {
                val telenorUnsubscribeResponse =
                    getApi.getTelenorUnsubscribebAsync()
                        .await()
                if (telenorUnsubscribeResponse.body() == null) {
                    _telenorUnsubscribeDataLoadState.postValue(DataLoadState.FAILED)
                }
                when (telenorUnsubscribeResponse.code()) {
                    // 200 OK
                    200 -> {
                        if (telenorUnsubscribeResponse.body() != null) {
                            _telenorUnsubscribeResponse = telenorUnsubscribeResponse.body()!!
                        }
                        _telenorUnsubscribeDataLoadState.postValue(DataLoadState.LOADED)
                    }
                    // 422
                    422 -> {
                        if (telenorUnsubscribeResponse.errorBody() != null) {
                            val gson = Gson()
                            _telenorUnsubscribeResponse = gson.fromJson(
                                telenorUnsubscribeResponse
                                    .errorBody()!!
                                    .string(),
                                TelenorUnsubscribeResponse::class.java
                            )
                            _telenorUnsubscribeDataLoadState.postValue(DataLoadState.ERROR)
                        } else {
                            _telenorUnsubscribeDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                }
            } catch (ex: NoConnectivityException) {
                _telenorUnsubscribeDataLoadState.postValue(DataLoadState.FAILED)
            } catch (ex: Throwable) {
                _telenorUnsubscribeDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Follows the same flow as loadTelenorOTPRequestResponse but calls
     * postMyTelPhoneNumberForOTPAsync and parses a 422 body into MyTelResponse.
     */
    fun loadMyTelOTPRequestResponse(OTPRequest: OTPRequest) {
        launch {
            try {
                val myTelOTPResponse =
                    postApi.postMyTelPhoneNumberForOTPAsync(OTPRequest)
                        .await()
                if (myTelOTPResponse.body() == null) {
                    _myTelOTPRequestDataLoadState.postValue(DataLoadState.FAILED)
                }
                when (myTelOTPResponse.code()) {
                    // 200 OK
                    200 -> {
                        if (myTelOTPResponse.body() != null) {
                            _myTelOTPResponse = myTelOTPResponse.body()!!
                            _myTelOTPRequestDataLoadState.postValue(DataLoadState.LOADED)
                        } else {
                            _myTelOTPRequestDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    // 422
                    422 -> {
                        if (myTelOTPResponse.errorBody() != null) {
                            val gson = Gson()
                            _myTelOTPResponse = gson.fromJson(
                                myTelOTPResponse.errorBody()!!.string(),
                                MyTelResponse::class.java
                            )
                            _myTelOTPRequestDataLoadState.postValue(DataLoadState.ERROR)
                        } else {
                            _myTelOTPRequestDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                }
            } catch (ex: NoConnectivityException) {
                _myTelOTPRequestDataLoadState.postValue(DataLoadState.FAILED)
            } catch (ex: Throwable) {
                _myTelOTPRequestDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Submits the received OTP. A 200 stores the body and a 422 stores the parsed error body in
     * the same field, each followed by its own state.
     */
    fun loadMyTelOTPValidateResponse(myTelOTPValidate: MyTelOTPValidate) {
        launch {
            try {
                val myTelOTPValidateResponse =
                    postApi.postMyTelOTPValidateAsync(myTelOTPValidate)
                        .await()
                if (myTelOTPValidateResponse.body() == null) {
                    _myTelOTPValidateDataLoadState.postValue(DataLoadState.FAILED)
                }
                when (myTelOTPValidateResponse.code()) {
                    // 200 OK
                    200 -> {
                        if (myTelOTPValidateResponse.body() != null) {
                            _myTelOTPValidateResponse = myTelOTPValidateResponse.body()!!
                            _myTelOTPValidateDataLoadState.postValue(DataLoadState.LOADED)
                        } else {
                            _myTelOTPValidateDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    // 422
                    422 -> {
                        if (myTelOTPValidateResponse.errorBody() != null) {
                            val gson = Gson()
                            _myTelOTPValidateResponse = gson.fromJson(
                                myTelOTPValidateResponse.errorBody()!!.string(),
                                MyTelOTPValidateResponse::class.java
                            )
                            _myTelOTPValidateDataLoadState.postValue(DataLoadState.ERROR)
                        } else {
                            _myTelOTPValidateDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                }
            } catch (ex: NoConnectivityException) {
                _myTelOTPValidateDataLoadState.postValue(DataLoadState.FAILED)
            } catch (ex: Throwable) {
                _myTelOTPValidateDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Sends the payment request. The 200 and 422 branches write the same ooredooPaymentResponse
     * field, so the posted state is the only way to tell a success payload from an error payload.
     */
    fun loadOoredooPaymentResponse(ooredooPayment: OoredooPayment) {
        launch {
            try {
                val ooredooPaymentResponse =
                    postApi.postOoredooPaymentAsync(ooredooPayment)
                        .await()
                if (ooredooPaymentResponse.body() == null) {
                    _ooredooPaymentDataLoadState.postValue(DataLoadState.FAILED)
                }
                when (ooredooPaymentResponse.code()) {
                    // 200 OK
                    200 -> {
                        if (ooredooPaymentResponse.body() != null) {
                            _ooredooPaymentResponse = ooredooPaymentResponse.body()!!
                            _ooredooPaymentDataLoadState.postValue(DataLoadState.LOADED)
                        } else {
                            _ooredooPaymentDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    // 422
                    422 -> {
                        if (ooredooPaymentResponse.errorBody() != null) {
                            val gson = Gson()
                            _ooredooPaymentResponse = gson.fromJson(
                                ooredooPaymentResponse.errorBody()!!.string(),
                                OoredooPaymentResponse::class.java
                            )
                            _ooredooPaymentDataLoadState.postValue(DataLoadState.ERROR)
                        } else {
                            _ooredooPaymentDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                }
            } catch (ex: NoConnectivityException) {
                _ooredooPaymentDataLoadState.postValue(DataLoadState.FAILED)
            } catch (ex: Throwable) {
                _ooredooPaymentDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Sends purchase data for server validation. Besides 200 and 422 it matches 500, which posts
     * DataLoadState.FAILURE, a different constant from the FAILED posted for a thrown exception or
     * a null body.
     */
    fun loadInAppPurchaseResponse(inAppPurchaseValidate: InAppPurchaseValidate) {
        launch {
            try {
                val inAppPurchaseResponse =
                    postApi.postInAppPurchaseValidateAsync(inAppPurchaseValidate)
                        .await()
                if (inAppPurchaseResponse.body() == null) {
                    _inAppPurchaseResponseDataLoadState.postValue(DataLoadState.FAILED)
                }
                when (inAppPurchaseResponse.code()) {
                    // 200 OK
                    200 -> {
                        if (inAppPurchaseResponse.body() != null) {
                            _inAppPurchaseResponse = inAppPurchaseResponse.body()!!
                            _inAppPurchaseResponseDataLoadState.postValue(DataLoadState.LOADED)
                        } else {
                            _inAppPurchaseResponseDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    // 422
                    422 -> {
                        if (inAppPurchaseResponse.errorBody() != null) {
                            val gson = Gson()
                            _inAppPurchaseResponse = gson.fromJson(
                                inAppPurchaseResponse.errorBody()!!.string(),
                                InAppPurchaseResponse::class.java
                            )
                            _inAppPurchaseResponseDataLoadState.postValue(DataLoadState.ERROR)
                        } else {
                            _inAppPurchaseResponseDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    // 500
                    500 -> {
                        // This is the only place FAILURE is posted. The restore method below posts
                        // FAILED for the same code.
                        _inAppPurchaseResponseDataLoadState.postValue(DataLoadState.FAILURE)
                    }
                }
            } catch (ex: NoConnectivityException) {
                _inAppPurchaseResponseDataLoadState.postValue(DataLoadState.FAILED)
            } catch (ex: Throwable) {
                _inAppPurchaseResponseDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Has the same shape as loadInAppPurchaseResponse but writes inAppPurchaseRestoreResponse, and
     * posts FAILED, not FAILURE, on a 500.
     */
    fun loadInAppPurchaseRestoreResponse(inAppPurchaseRestore: InAppPurchaseRestore) {
        launch {
            try {
                val inAppPurchaseRestoreResponse =
                    postApi.postInAppPurchaseRestoreAsync(inAppPurchaseRestore)
                        .await()
                if (inAppPurchaseRestoreResponse.body() == null) {
                    _inAppPurchaseRestoreResponseDataLoadState.postValue(DataLoadState.FAILED)
                }
                when (inAppPurchaseRestoreResponse.code()) {
                    // 200 OK
                    200 -> {
                        if (inAppPurchaseRestoreResponse.body() != null) {
                            _inAppPurchaseRestoreResponse = inAppPurchaseRestoreResponse.body()!!
                            _inAppPurchaseRestoreResponseDataLoadState.postValue(DataLoadState.LOADED)
                        } else {
                            _inAppPurchaseRestoreResponseDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    // 422
                    422 -> {
                        if (inAppPurchaseRestoreResponse.errorBody() != null) {
                            val gson = Gson()
                            _inAppPurchaseRestoreResponse = gson.fromJson(
                                inAppPurchaseRestoreResponse.errorBody()!!.string(),
                                InAppPurchaseResponse::class.java
                            )
                            _inAppPurchaseRestoreResponseDataLoadState.postValue(DataLoadState.ERROR)
                        } else {
                            _inAppPurchaseRestoreResponseDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    // 500
                    500 -> {
                        _inAppPurchaseRestoreResponseDataLoadState.postValue(DataLoadState.FAILED)
                    }
                }
            } catch (ex: NoConnectivityException) {
                _inAppPurchaseRestoreResponseDataLoadState.postValue(DataLoadState.FAILED)
            } catch (ex: Throwable) {
                _inAppPurchaseRestoreResponseDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * On a 200 the body goes to mytelPayRequestResponse. On a 422 the error body is parsed into
     * the separate MyTelPayErrorResponse type, so after ERROR callers must read
     * mytelPayRequestErrorResponse.
     */
    fun loadMyTelPayRequestResponse(myTelPayRequest: MyTelPayRequest) {
        launch {
            try {
                val mytelPayRequestResponse =
                    postApi.postMyTelPayPaymentRequestAsync(myTelPayRequest)
                        .await()
                if (mytelPayRequestResponse.body() == null) {
                    _myTelPayRequestDataLoadState.postValue(DataLoadState.FAILED)
                }
                when (mytelPayRequestResponse.code()) {
                    // 200 OK
                    200 -> {
                        if (mytelPayRequestResponse.body() != null) {
                            _mytelPayRequestResponse = mytelPayRequestResponse.body()!!
                            _myTelPayRequestDataLoadState.postValue(DataLoadState.LOADED)
                        } else {
                            _myTelPayRequestDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    // 422
                    422 -> {
                        if (mytelPayRequestResponse.errorBody() != null) {
                            val gson = Gson()
                            // Only this 422 branch parses into a type other than the success type,
                            // leaving the last success body untouched.
                            _mytelPayRequestErrorResponse = gson.fromJson(
                                mytelPayRequestResponse.errorBody()!!.string(),
                                MyTelPayErrorResponse::class.java
                            )
                            _myTelPayRequestDataLoadState.postValue(DataLoadState.ERROR)
                        } else {
                            _myTelPayRequestDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                }
            } catch (ex: NoConnectivityException) {
                _myTelPayRequestDataLoadState.postValue(DataLoadState.FAILED)
            } catch (ex: Throwable) {
                _myTelPayRequestDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Mirrors loadMyTelPayRequestResponse, but parses a 422 body as MyTelPayResponse into the
     * field a 200 fills. It never writes mytelPayRequestErrorResponse.
     */
    fun loadMyTelPayMagazineRequestResponse(myTelPayMagazineRequest: MyTelPayMagazineRequest) {
        launch {
            try {
                val myTelPayMagazineRequestResponse =
                    postApi.postMyTelPayMagazineRequestAsync(myTelPayMagazineRequest)
                        .await()
                if (myTelPayMagazineRequestResponse.body() == null) {
                    _myTelPayMagazineRequestDataLoadState.postValue(DataLoadState.FAILED)
                }
                when (myTelPayMagazineRequestResponse.code()) {
                    // 200 OK
                    200 -> {
                        if (myTelPayMagazineRequestResponse.body() != null) {
                            _mytelPayMagazineRequestResponse =
                                myTelPayMagazineRequestResponse.body()!!
                            _myTelPayMagazineRequestDataLoadState.postValue(DataLoadState.LOADED)
                        } else {
                            _myTelPayMagazineRequestDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    // 422
                    422 -> {
                        if (myTelPayMagazineRequestResponse.errorBody() != null) {
                            val gson = Gson()
                            // Overwrites any earlier success body, so the getter holds the error
                            // payload once ERROR is posted.
                            _mytelPayMagazineRequestResponse = gson.fromJson(
                                myTelPayMagazineRequestResponse.errorBody()!!.string(),
                                MyTelPayResponse::class.java
                            )
                            _myTelPayMagazineRequestDataLoadState.postValue(DataLoadState.ERROR)
                        } else {
                            _myTelPayMagazineRequestDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                }
            } catch (ex: NoConnectivityException) {
                _myTelPayMagazineRequestDataLoadState.postValue(DataLoadState.FAILED)
            } catch (ex: Throwable) {
                _myTelPayMagazineRequestDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

}
