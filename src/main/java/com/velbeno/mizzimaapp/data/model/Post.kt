/*
 * Gson model of a post: an author, a category, counters, like and unlike flags, and lists of
 * images and videos, each tied to its JSON key.
 */
package com.velbeno.mizzimaapp.data.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so absent keys keep them, and nested User and Category objects are
 * built rather than left null. The id defaults to -1 instead of 0. The counts, flags, lists and
 * updatedAt are var, so they can change after parsing. The "admin_approve" key fills
 * isEditorApproved, and "video_path" fills the postVideos list.
 */
data class Post(

    @SerializedName("id")
    var id: Int = -1,

    @SerializedName("user")
    val user: User = User(),

    @SerializedName("title")
    var title: String = "",

    @SerializedName("description")
    var description: String = "",

    @SerializedName("comment_count")
    var commentCount: Int = 0,

    @SerializedName("like_count")
    var likeCount: Int = 0,

    @SerializedName("unlike_count")
    var unlikeCount: Int = 0,

    @SerializedName("category")
    var category: Category = Category(),

    @SerializedName("type")
    val type: String = "",

    @SerializedName("active")
    val active: Int = 0,

    @SerializedName("is_like")
    var isLike: Boolean = false,

    @SerializedName("is_unlike")
    var isUnlike: Boolean = false,

    @SerializedName("admin_approve")
    val isEditorApproved: Boolean = false,

    @SerializedName("images")
    var postImages: List<PostImage> = emptyList(),

    @SerializedName("video_path")
    var postVideos: List<PostVideo> = emptyList(),

    @SerializedName("current_datetime")
    val currentDatetime: String = "",

    @SerializedName("created_at")
    val createdAt: String = "",

    @SerializedName("updated_at")
    var updatedAt: String = ""
)
