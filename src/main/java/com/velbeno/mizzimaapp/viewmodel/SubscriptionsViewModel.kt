package com.velbeno.mizzimaapp.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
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

/**
 * Each payment flow is split into a load call, a load-state event and a response getter, all
 * backed by one repository built in init.
 */
class SubscriptionsViewModel(val context: Context) : ViewModel() {

    private var subscriptionsRepository: SubscriptionsRepository

    init {
        subscriptionsRepository = SubscriptionsRepository(context)
    }

    /**
     * Everything here uses the single repository, so this cancels every subscription and payment
     * request in flight.
     */
    fun cancelJob() {
        subscriptionsRepository.cancelJob()
    }

    /**
     * Fed by loadInAppPurchaseValidate; the restore flow has the same response type but its own
     * getter.
     */
    fun getInAppPurchaseResponse(): InAppPurchaseResponse? {
        return subscriptionsRepository.getInAppPurchaseResponse()
    }

    fun getInAppPurchaseResponseDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return subscriptionsRepository.getInAppPurchaseResponseDataLoadState()
    }

    /**
     * Same type as the purchase response but a separate slot, filled only by
     * loadInAppPurchaseRestore.
     */
    fun getInAppPurchaseRestoreResponse(): InAppPurchaseResponse? {
        return subscriptionsRepository.getInAppPurchaseRestoreResponse()
    }

    fun getInAppPurchaseRestoreResponseDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return subscriptionsRepository.getInAppPurchaseRestoreResponseDataLoadState()
    }

    fun getKbzPayDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return subscriptionsRepository.getKbzPayDataLoadState()
    }

    /**
     * Holds the result of loadKBZPayResponse, which is a separate request from the KBZ Pay
     * validate step.
     */
    fun getKbzPayResponse(): KBZPayResponse? {
        return subscriptionsRepository.getKbzPayResponse()
    }

    fun getKbzPayValidateDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return subscriptionsRepository.getKbzPayValidateDataLoadState()
    }

    fun getKbzPayValidateResponse(): KBZPayValidateResponse? {
        return subscriptionsRepository.getKbzPayValidateResponse()
    }

    fun getMyTelOTPRequestDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return subscriptionsRepository.getMyTelOTPRequestDataLoadState()
    }

    fun getMyTelOTPValidateDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return subscriptionsRepository.getMyTelOTPValidateDataLoadState()
    }

    fun getMyTelPayMagazineRequestDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return subscriptionsRepository.getMyTelPayMagazineRequestDataLoadState()
    }

    fun getMyTelPayRequestDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return subscriptionsRepository.getMyTelPayRequestDataLoadState()
    }

    /**
     * Despite the shorter name, this is the response to the MyTel OTP request.
     */
    fun getMyTelResponse(): MyTelResponse? {
        return subscriptionsRepository.getMyTelOTPResponse()
    }

    /**
     * Holds the result of loadMyTelValidateResponse, not of the OTP request itself.
     */
    fun getMyTelValidateResponse(): MyTelOTPValidateResponse? {
        return subscriptionsRepository.getMyTelOTPValidateResponse()
    }

    /**
     * Magazine payments have their own request, load state and response, apart from the plain
     * MyTel payment.
     */
    fun getMytelPayMagazineRequestResponse(): MyTelPayResponse? {
        return subscriptionsRepository.getMytelPayMagazineRequestResponse()
    }

    /**
     * Failures of the plain MyTel payment come back here with their own type, separate from the
     * success response.
     */
    fun getMytelPayRequestErrorResponse(): MyTelPayErrorResponse? {
        return subscriptionsRepository.getMytelPayRequestErrorResponse()
    }

    fun getMytelPayRequestResponse(): MyTelPayResponse? {
        return subscriptionsRepository.getMytelPayRequestResponse()
    }

    fun getOoredooPaymentDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return subscriptionsRepository.getOoredooPaymentDataLoadState()
    }

    fun getOoredooPaymentResponse(): OoredooPaymentResponse? {
        return subscriptionsRepository.getOoredooPaymentResponse()
    }

    fun getSubscriptionDetail(): Subscriptions? {
        return subscriptionsRepository.getSubscriptionsDetail()
    }

    fun getSubscriptionDetailDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return subscriptionsRepository.getSubscriptionsDetailDataLoadState()
    }

    fun getSubscriptionsDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return subscriptionsRepository.getSubscriptionsListDataLoadState()
    }

    fun getSubscriptionsList(): List<Subscriptions?>? {
        return subscriptionsRepository.getSubscriptionsList()
    }

    fun getTelenorOTPRequestDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return subscriptionsRepository.getTelenorOTPRequestDataLoadState()
    }

    fun getTelenorOTPValidateDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return subscriptionsRepository.getTelenorOTPValidateDataLoadState()
    }

    fun getTelenorOTPValidateResponse(): TelenorOTPValidateResponse? {
        return subscriptionsRepository.getTelenorOTPValidateResponse()
    }

    /**
     * Despite the shorter name, this is the response to the Telenor OTP request.
     */
    fun getTelenorResponse(): TelenorResponse? {
        return subscriptionsRepository.getTelenorOTPResponse()
    }

    fun getTelenorUnsubscribeDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return subscriptionsRepository.getTelenorUnsubscribeDataLoadState()
    }

    /**
     * Filled by loadTelenorUnsubscribeResponse, which takes no arguments from the caller.
     */
    fun getTelenorUnsubscribeResponse(): TelenorUnsubscribeResponse? {
        return subscriptionsRepository.getTelenorUnsubscribeResponse()
    }

    fun loadInAppPurchaseRestore(inAppPurchaseRestore: InAppPurchaseRestore) {
        subscriptionsRepository.loadInAppPurchaseRestoreResponse(inAppPurchaseRestore)
    }

    fun loadInAppPurchaseValidate(inAppPurchaseValidate: InAppPurchaseValidate) {
        subscriptionsRepository.loadInAppPurchaseResponse(inAppPurchaseValidate)
    }

    /**
     * The package id goes to the KBZ Pay request; its result is read through getKbzPayResponse.
     */
    fun loadKBZPayResponse(packageId: KBZPayPackageId) {
        subscriptionsRepository.loadKBZPayResponse(packageId)
    }

    fun loadKBZPayValidateResponse(orderId: KBZPayValidate) {
        subscriptionsRepository.loadKBZPayValidateResponse(orderId)
    }

    /**
     * MyTel and Telenor OTP requests take the same OTPRequest type but keep separate load states
     * and responses.
     */
    fun loadMyTelOTPRequestResponse(request: OTPRequest) {
        subscriptionsRepository.loadMyTelOTPRequestResponse(request)
    }

    /**
     * Routed to the magazine request, not the plain MyTel payment request.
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
     * Details are requested per operator id; read the result through getSubscriptionDetail.
     */
    fun loadSubscriptionDetail(operatorId: Int) {
        subscriptionsRepository.loadSubscriptionsDetail(operatorId)
    }

    fun loadSubscriptionsList() {
        subscriptionsRepository.loadSubscriptionsList()
    }

    fun loadTelenorOTPRequestResponse(request: OTPRequest) {
        subscriptionsRepository.loadTelenorOTPRequestResponse(request)
    }

    fun loadTelenorOTPValidateResponse(telenorOTPValidate: TelenorOTPValidate) {
        subscriptionsRepository.loadTelenorOTPValidateResponse(telenorOTPValidate)
    }

    /**
     * Takes no input, so the request carries nothing chosen by the caller.
     */
    fun loadTelenorUnsubscribeResponse() {
        subscriptionsRepository.loadTelenorUnsubscribeResponse()
    }
}
