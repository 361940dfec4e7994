// Stand-in for android-upload-service 4's message placeholders (net.gotev.uploadservice.placeholders), written for this build.
package net.gotev.uploadservice.placeholders

/**
 * Only Progress exists here, while the library also defines elapsed-time, upload-rate and
 * file-count placeholders.
 */
enum class Placeholder(private val value: String) {
    Progress("[[PROGRESS]]");

    override fun toString() = value
}
