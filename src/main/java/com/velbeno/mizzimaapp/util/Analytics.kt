/*
 * Logs user actions to Firebase Analytics. Each companion function gets the FirebaseAnalytics
 * instance for the given context, puts its arguments into a new Bundle under fixed parameter keys,
 * and logs it under a fixed event name. No state is kept between calls, so the functions can be
 * called in any order from anywhere a Context is available. Video events share the video_id and
 * name keys, while purchase events use package_type or payment_type.
 */
package com.velbeno.mizzimaapp.util

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Analytics {

    /**
     * Companion functions let callers log without creating an Analytics instance, for example
     * Analytics.onClickShare(context, id, name).
     */
    companion object {

        /**
         * Uses the same package_type key as onUseInAppPurchase, so both events can be broken down
         * by the same parameter.
         */
        fun onSelectedPackage(context: Context, packageType: String) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("package_type", packageType)
            mFirebaseAnalytics.logEvent("SELECTED_PACKAGE", bundle)
        }

        fun onPaymentSelect(context: Context, paymentType: String) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("payment_type", paymentType)
            mFirebaseAnalytics.logEvent("SELECTED_PAYMENT", bundle)
        }

        /**
         * The id goes under video_id and the title under name; the favourite, share, play and
         * details events use these same two keys and differ only in event name.
         */
        fun onClickDownload(context: Context, id: String, name: String) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("video_id", id)
            bundle.putString("name", name)
            mFirebaseAnalytics.logEvent("CLICK_DOWNLOAD", bundle)
        }

        fun onClickAddFavourite(context: Context, id: String, name: String) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("video_id", id)
            bundle.putString("name", name)
            mFirebaseAnalytics.logEvent("ADD_FAVOURITE_VIDEO", bundle)
        }

        fun onClickRemoveFavourite(context: Context, id: String, name: String) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("video_id", id)
            bundle.putString("name", name)
            mFirebaseAnalytics.logEvent("REMOVE_FAVOURITE_VIDEO", bundle)
        }

        fun onClickShare(context: Context, id: String, name: String) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("video_id", id)
            bundle.putString("name", name)
            mFirebaseAnalytics.logEvent("SHARE_VIDEO", bundle)
        }

        fun onWatchingLiveTV(context: Context, date: Date) {
            // Formats to minute precision as year-month-day hour:minute, where hh is the 12-hour
            // clock hour (01 to 12) with no AM/PM marker, and Locale.ENGLISH keeps the digits and
            // layout the same on every device locale.
            val currentDate = SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.ENGLISH).format(date)
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("timestamp", currentDate)
            mFirebaseAnalytics.logEvent("WATCHING_LIVE_TV", bundle)

        }

        fun onClickPlayVideo(context: Context, id: String, name: String) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("video_id", id)
            bundle.putString("name", name)
            mFirebaseAnalytics.logEvent("CLICK_PLAY_VIDEO", bundle)
        }


        /**
         * Uses the same keys as onClickPlayVideo but the separate event name PLAY_YOUTUBE_VIDEO,
         * so the two playback paths are counted apart.
         */
        fun onClickPlayYoutubeVideo(context: Context, id: String, name: String) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("video_id", id)
            bundle.putString("name", name)
            mFirebaseAnalytics.logEvent("PLAY_YOUTUBE_VIDEO", bundle)
        }



        fun onClickVideoDetails(context: Context, id: String, name: String) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("video_id", id)
            bundle.putString("name", name)
            mFirebaseAnalytics.logEvent("CLICK_VIDEO_DETAILS", bundle)
        }

        fun onUseInAppPurchase(context: Context, packageType: String) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("package_type", packageType)
            mFirebaseAnalytics.logEvent("SUBSCRIBE_WITH_IN_APP_PURCHASE", bundle)

        }

        /**
         * quality is logged as a free-form string; nothing here limits it to a known set of
         * values.
         */
        fun onSelectQualityForVideoDownload(context: Context, quality: String) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("quality", quality)
            mFirebaseAnalytics.logEvent("SELECT_QUALITY_FOR_VIDEO_DOWNLOAD", bundle)

        }
    }


}
