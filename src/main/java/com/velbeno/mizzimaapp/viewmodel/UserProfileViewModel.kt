/*
 * Serves the user profile, the notification list and notification details from
 * UserProfileRepository, and posts a device token and a QR code through PostRepository. Load and
 * post calls hand work to a repository. Results are read through properties that re-read that
 * repository on each access, and each is paired with a SingleLiveEvent load-state observable.
 * cancelJob is forwarded only to UserProfileRepository.
 */
package com.velbeno.mizzimaapp.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velbeno.mizzimaapp.data.model.DeviceToken
import com.velbeno.mizzimaapp.data.model.Noti
import com.velbeno.mizzimaapp.data.model.QRCode
import com.velbeno.mizzimaapp.data.model.UserProfile
import com.velbeno.mizzimaapp.data.response.MessageResponse
import com.velbeno.mizzimaapp.data.response.QRResponse
import com.velbeno.mizzimaapp.network.repository.PostRepository
import com.velbeno.mizzimaapp.network.repository.UserProfileRepository
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.SingleLiveEvent

class UserProfileViewModel(val context: Context) : ViewModel() {

    private var userProfileRepository: UserProfileRepository
    private var postRepository: PostRepository

    init {
        userProfileRepository = UserProfileRepository(context)
        // Both repositories are built once per ViewModel from the same context and are never
        // reassigned.
        postRepository = PostRepository(context)
    }

    fun cancelJob() {
        userProfileRepository.cancelJob()
    }

    fun deviceToken(deviceToken: DeviceToken) {
        postRepository.postDeviceToken(deviceToken)
    }

    val deviceTokenDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return postRepository.deviceTokenDataLoadState
    }

    /**
     * Nullable, unlike qrResponse, so callers must handle a missing device token result.
     */
    fun getDeviceTokenResponse(): MessageResponse? {
        return postRepository.deviceTokenResponse
    }

    val notiList: List<Noti> get() {
        return userProfileRepository.notiList
    }

    val notiListDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return userProfileRepository.notiListDataLoadState
    }

    /**
     * Also nullable; it returns the details the repository last held, whichever id
     * loadNotificationDetails was given.
     */
    fun getNotificationDetails(): Noti? {
        return userProfileRepository.notificationDetails
    }

    val notificationDetailsDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return userProfileRepository.notificationDetailsDataLoadState
    }

    val qrCodeDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return postRepository.qrCodeDataLoadState
    }

    val qrResponse: QRResponse get() {
        return postRepository.qrResponse
    }

    val userProfile: UserProfile get() {
        return userProfileRepository.userProfile
    }

    val userProfileDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return userProfileRepository.userProfileDataLoadState
    }

    fun loadNotiList() {
        userProfileRepository.loadNotiList()
    }

    fun loadNotificationDetails(notificationId: Int) {
        userProfileRepository.loadNotificationDetails(notificationId)
    }

    fun loadUserProfile() {
        userProfileRepository.loadUserProfile()
    }

    /**
     * Posts the QRCode through PostRepository, and its QRResponse and load state are read from
     * qrResponse and qrCodeDataLoadStateObservable.
     */
    fun qrCode(qrCode: QRCode) {
        postRepository.qrCode(qrCode)
    }

    companion object {
        private val TAG = UserProfileViewModel::class.java.simpleName
    }
}
