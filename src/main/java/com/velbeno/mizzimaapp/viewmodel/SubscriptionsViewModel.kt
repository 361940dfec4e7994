/*
 * Exposes one SubscriptionsRepository to the subscription and payment screens. It covers in-app
 * purchase validate and restore, KBZPay orders and validation, MyTel OTP and payments, Ooredoo
 * payment, Telenor OTP and unsubscribe, the subscription list and detail, and billing history.
 * Each flow pairs a load method that hands its request to the repository with a SingleLiveEvent
 * load-state observable and a result property. Result properties and observables are re-read from
 * the repository on every access rather than cached here. The ViewModel keeps no state besides the
 * repository, so all flows share it and cancelJob is forwarded to it.
 */
package com.velbeno.mizzimaapp.viewmodel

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
import com.velbeno.mizzimaapp.network.repository.SubscriptionsRepository
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.SingleLiveEvent

class SubscriptionsViewModel(val context: Context) : ViewModel() {

    private var subscriptionsRepository: SubscriptionsRepository

    init {
        // Created once in init and never reassigned, so every property and load call here reads
        // and drives the same repository instance.
        subscriptionsRepository = SubscriptionsRepository(context)
    }

    fun cancelJob() {
        subscriptionsRepository.cancelJob()
    }

    /**
     * Validation and restore results come from distinct repository properties of the same
     * InAppPurchaseResponse type, so read the one matching the flow that was started.
     */
    val inAppPurchaseResponse: InAppPurchaseResponse get() {
        return subscriptionsRepository.inAppPurchaseResponse
    }

    val inAppPurchaseResponseDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return subscriptionsRepository.getInAppPurchaseResponseDataLoadState()
    }

    val inAppPurchaseRestoreResponse: InAppPurchaseResponse get() {
        return subscriptionsRepository.inAppPurchaseRestoreResponse
    }

    val inAppPurchaseRestoreResponseDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return subscriptionsRepository.getInAppPurchaseRestoreResponseDataLoadState()
    }

    /**
     * KBZPay has two request calls, loadKBZPayResponse and loadKBZPayValidateResponse, and each
     * has its own state observable and result property.
     */
    val kbzPayDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return subscriptionsRepository.getKbzPayDataLoadState()
    }

    val kbzPayResponse: KBZPayResponse get() {
        return subscriptionsRepository.kbzPayResponse
    }

    val kbzPayValidateDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return subscriptionsRepository.getKbzPayValidateDataLoadState()
    }

    val kbzPayValidateResponse: KBZPayValidateResponse get() {
        return subscriptionsRepository.kbzPayValidateResponse
    }

    val myTelOTPRequestDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return subscriptionsRepository.getMyTelOTPRequestDataLoadState()
    }

    val myTelOTPValidateDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return subscriptionsRepository.getMyTelOTPValidateDataLoadState()
    }

    val myTelPayMagazineRequestDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return subscriptionsRepository.getMyTelPayMagazineRequestDataLoadState()
    }

    val myTelPayRequestDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return subscriptionsRepository.getMyTelPayRequestDataLoadState()
    }

    /**
     * Reads the repository's myTelOTPResponse even though its own name leaves out OTP, just as
     * myTelValidateResponse below reads myTelOTPValidateResponse.
     */
    val myTelResponse: MyTelResponse get() {
        return subscriptionsRepository.myTelOTPResponse
    }

    val myTelValidateResponse: MyTelOTPValidateResponse get() {
        return subscriptionsRepository.myTelOTPValidateResponse
    }

    val mytelPayMagazineRequestResponse: MyTelPayResponse get() {
        return subscriptionsRepository.mytelPayMagazineRequestResponse
    }

    /**
     * The plain MyTel pay request has both a success and an error response property, while the
     * magazine request exposes only a success response here.
     */
    val mytelPayRequestErrorResponse: MyTelPayErrorResponse get() {
        return subscriptionsRepository.mytelPayRequestErrorResponse
    }

    val mytelPayRequestResponse: MyTelPayResponse get() {
        return subscriptionsRepository.mytelPayRequestResponse
    }

    val ooredooPaymentDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return subscriptionsRepository.getOoredooPaymentDataLoadState()
    }

    val ooredooPaymentResponse: OoredooPaymentResponse get() {
        return subscriptionsRepository.ooredooPaymentResponse
    }

    val subscriptionDetail: Subscriptions get() {
        return subscriptionsRepository.subscriptionsDetail
    }

    val subscriptionDetailDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return subscriptionsRepository.getSubscriptionsDetailDataLoadState()
    }

    val subscriptionsDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return subscriptionsRepository.getSubscriptionsListDataLoadState()
    }
    @JvmName("getSubscriptionsDataLoadStateObservableFun") fun getSubscriptionsDataLoadStateObservable() = subscriptionsDataLoadStateObservable

    val subscriptionsList: List<Subscriptions> get() {
        return subscriptionsRepository.subscriptionsList
    }
    /**
     * This is the same clash as above: the subscriptionsList property's getter is
     * getSubscriptionsList on the JVM, so this function is renamed for Java to
     * getSubscriptionsListFun.
     */
    @JvmName("getSubscriptionsListFun") fun getSubscriptionsList() = subscriptionsList

    val telenorOTPRequestDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return subscriptionsRepository.getTelenorOTPRequestDataLoadState()
    }

    val telenorOTPValidateDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return subscriptionsRepository.getTelenorOTPValidateDataLoadState()
    }

    val telenorOTPValidateResponse: TelenorOTPValidateResponse get() {
        return subscriptionsRepository.telenorOTPValidateResponse
    }

    /**
     * Reads the repository's telenorOTPResponse; like myTelResponse, the name here omits OTP.
     */
    val telenorResponse: TelenorResponse get() {
        return subscriptionsRepository.telenorOTPResponse
    }

    val billingHistory: List<BillingHistory> get() {
        return subscriptionsRepository.billingHistory
    }

    val billingHistoryDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return subscriptionsRepository.getBillingHistoryDataLoadState()
    }

    /**
     * Takes no arguments, and its result is read through billingHistory and
     * billingHistoryDataLoadStateObservable.
     */
    fun loadBillingHistory() {
        subscriptionsRepository.loadBillingHistory()
    }

    val telenorUnsubscribeDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return subscriptionsRepository.getTelenorUnsubscribeDataLoadState()
    }

    val telenorUnsubscribeResponse: TelenorUnsubscribeResponse get() {
        return subscriptionsRepository.telenorUnsubscribeResponse
    }

    /**
     * Restore and validate are separate calls, and each reports on its own observable and result
     * property.
     */
    fun loadInAppPurchaseRestore(inAppPurchaseRestore: InAppPurchaseRestore) {
        subscriptionsRepository.loadInAppPurchaseRestoreResponse(inAppPurchaseRestore)
    }

    fun loadInAppPurchaseValidate(inAppPurchaseValidate: InAppPurchaseValidate) {
        subscriptionsRepository.loadInAppPurchaseResponse(inAppPurchaseValidate)
    }

    fun loadKBZPayResponse(packageId: KBZPayPackageId) {
        subscriptionsRepository.loadKBZPayResponse(packageId)
    }

    /**
     * The parameter is named orderId but carries a whole KBZPayValidate object, which is passed
     * through unchanged.
     */
    fun loadKBZPayValidateResponse(orderId: KBZPayValidate) {
        subscriptionsRepository.loadKBZPayValidateResponse(orderId)
    }

    fun loadMyTelOTPRequestResponse(request: OTPRequest) {
        subscriptionsRepository.loadMyTelOTPRequestResponse(request)
    }

    /**
     * Magazine and plain MyTel payments use different request types and repository calls, and each
     * has its own state observable and response property.
     */
    fun loadMyTelPayMagazinePayment(myTelPayMagazineRequest: MyTelPayMagazineRequest) {
        subscriptionsRepository.loadMyTelPayMagazineRequestResponse(myTelPayMagazineRequest)
    }

    fun loadMyTelPayPayment(myTTelPayRequest: MyTelPayRequest) {
        subscriptionsRepository.loadMyTelPayRequestResponse(myTTelPayRequest)
    }

    fun loadMyTelValidateResponse(myTelOTPValidate: MyTelOTPValidate) {
        subscriptionsRepository.loadMyTelOTPValidateResponse(myTelOTPValidate)
    }

    fun loadOoredooPayment(ooredooPayment: OoredooPayment) {
        subscriptionsRepository.loadOoredooPaymentResponse(ooredooPayment)
    }

    /**
     * operatorId picks which subscription detail the repository loads, and the result is read
     * through subscriptionDetail.
     */
    fun loadSubscriptionDetail(operatorId: Int) {
        subscriptionsRepository.loadSubscriptionsDetail(operatorId)
    }

    fun loadSubscriptionsList() {
        subscriptionsRepository.loadSubscriptionsList()
    }

    /**
     * MyTel and Telenor OTP requests take the same OTPRequest type but go to separate repository
     * calls and observables.
     */
    fun loadTelenorOTPRequestResponse(request: OTPRequest) {
        subscriptionsRepository.loadTelenorOTPRequestResponse(request)
    }

    fun loadTelenorOTPValidateResponse(telenorOTPValidate: TelenorOTPValidate) {
        subscriptionsRepository.loadTelenorOTPValidateResponse(telenorOTPValidate)
    }

    /**
     * Takes no input, and its outcome is read through telenorUnsubscribeResponse and
     * telenorUnsubscribeDataLoadStateObservable.
     */
    fun loadTelenorUnsubscribeResponse() {
        subscriptionsRepository.loadTelenorUnsubscribeResponse()
    }
}
