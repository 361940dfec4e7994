// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks), written for this build: the ktx artifact is not
// served and the link-shortening service can't be had, so links are built locally as long Dynamic Links.
package com.google.firebase.dynamiclinks

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Builds links without any network call. Here link and domainUriPrefix are plain properties, so
 * their Java setters return nothing and can't be chained the way the SDK's setLink and
 * setDomainUriPrefix can.
 */
class FirebaseDynamicLinks private constructor() {
    fun createDynamicLink() = DynamicLink.Builder()

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance() = instance
    }
}

interface ShortDynamicLink {
    val shortLink: Uri?
    val previewLink: Uri?
}

class DynamicLink private constructor(val uri: Uri) {

    class Builder internal constructor() {
        var link: Uri? = null
        var domainUriPrefix: String? = null
        private val query = LinkedHashMap<String, String?>()

        fun setAndroidParameters(parameters: AndroidParameters) = apply { query["apn"] = parameters.packageName }

        fun setIosParameters(parameters: IosParameters) = apply {
            query["ibi"] = parameters.bundleId
            query["isi"] = parameters.appStoreId
        }

        fun setSocialMetaTagParameters(parameters: SocialMetaTagParameters) = apply {
            query["st"] = parameters.title
            query["sd"] = parameters.description
            query["si"] = parameters.imageUrl?.toString()
        }

        /** The long link: `<domainUriPrefix>?link=<link>&apn=…&ibi=…&isi=…&st=…&sd=…&si=…`. */
        fun buildDynamicLink(): DynamicLink {
            val builder = Uri.parse(checkNotNull(domainUriPrefix) { "domainUriPrefix is not set" }).buildUpon()
                .appendQueryParameter("link", checkNotNull(link) { "link is not set" }.toString())
            query.forEach { (key, value) -> if (value != null) builder.appendQueryParameter(key, value) }
            return DynamicLink(builder.build())
        }

        /** Completes at once with the long link as the "short" one; the preview link adds `d=1`. */
        fun buildShortDynamicLink(): Task<ShortDynamicLink> = try {
            val uri = buildDynamicLink().uri
            Tasks.forResult(object : ShortDynamicLink {
                override val shortLink: Uri = uri
                override val previewLink: Uri = uri.buildUpon().appendQueryParameter("d", "1").build()
            })
        } catch (e: IllegalStateException) {
            Tasks.forException(e)
        }
    }

    class AndroidParameters private constructor(val packageName: String) {
        class Builder(private val packageName: String) {
            fun build() = AndroidParameters(packageName)
        }
    }

    class IosParameters private constructor(val bundleId: String, val appStoreId: String?) {
        /**
         * Only the App Store id can be set, through a property whose setter doesn't return the
         * builder. The SDK's builder chains setAppStoreId and also sets fallback URLs and a
         * minimum version.
         */
        class Builder(private val bundleId: String) {
            var appStoreId: String? = null
            fun build() = IosParameters(bundleId, appStoreId)
        }
    }

    class SocialMetaTagParameters private constructor(val title: String?, val description: String?, val imageUrl: Uri?) {
        class Builder {
            private var title: String? = null
            private var description: String? = null
            private var imageUrl: Uri? = null
            fun setTitle(title: String) = apply { this.title = title }
            fun setDescription(description: String) = apply { this.description = description }
            fun setImageUrl(imageUrl: Uri) = apply { this.imageUrl = imageUrl }
            fun build() = SocialMetaTagParameters(title, description, imageUrl)
        }
    }
}
