/*
 * Shows a paged list of the signed-in user's posts from a CategorizedNewsfeedViewModel with no
 * category, while a NewsfeedViewModel supplies categories and carries votes and deletes. Local
 * changes, meaning edits returned by the edit screen and deletions, are written into postChanges
 * by list position, and each one also makes the adapter rebind that row with the new post. A row's
 * More action opens a shared bottom sheet trimmed to edit and delete. Edit remembers the row
 * position, starts the edit screen for a result and applies the returned post to that position.
 * showState switches the shimmer, list, empty and no-connection views.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.PaginatedPostAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.Post
import com.velbeno.mizzimaapp.databinding.ActivityNewsfeedStoriesBinding
import com.velbeno.mizzimaapp.delegate.PostClickListener
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.viewmodel.CategorizedNewsfeedViewModel
import com.velbeno.mizzimaapp.viewmodel.NewsfeedViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson

/**
 * The signed-in user's own posts, opened from Profile, with edit (CreatePostActivity) and delete.
 */
class NewsfeedStoriesActivity : BaseActivity(), PostClickListener {
    companion object {
        /**
         * Request code for the edit screen; onActivityResult ignores results for any other code.
         */
        const val POST_EDIT_REQUEST_CODE = 202
    }

    private lateinit var binding: ActivityNewsfeedStoriesBinding
    private lateinit var newsfeedViewModel: NewsfeedViewModel
    private lateinit var storiesViewModel: CategorizedNewsfeedViewModel
    private lateinit var postAdapter: PaginatedPostAdapter
    private lateinit var optionsSheetBehavior: BottomSheetBehavior<*>
    // Local edits and removals by adapter position; they clear on reload.
    private val postChanges = mutableMapOf<Int, Post>()
    /**
     * Position of the post last sent to the edit screen. It stays -1 until then, and that makes
     * onActivityResult ignore results.
     */
    private var selectedPostPosition = -1

    private fun init() {
        setupStatusBar(R.color.colorSurface)
        newsfeedViewModel = ViewModelProvider(this, ViewModelExt.createFactory(NewsfeedViewModel(this)))[NewsfeedViewModel::class.java]
        // A null category selects the user's own posts.
        storiesViewModel = ViewModelProvider(this, ViewModelExt.createFactory(CategorizedNewsfeedViewModel(this, null)))[CategorizedNewsfeedViewModel::class.java]
        // The edit screen needs the category list.
        newsfeedViewModel.loadCategories()

        // Without a stored profile the adapter is given 0 as the user id.
        val userId = PreferencesUtils.getValueProfile(this, "profile_key")?.id ?: 0
        postAdapter = PaginatedPostAdapter(this, userId, this)
        // The map is handed over once here; updatePost then only writes into it and notifies the
        // adapter.
        postAdapter.setChangeList(postChanges)

        optionsSheetBehavior = BottomSheetBehavior.from(binding.sheetOptions.sheetOptions)
        // The sheet starts hidden. onBackPressed reads its state to decide whether Back closes the
        // sheet or the screen.
        hideOptions()
        binding.apply {
            toolbar.setNavigationOnClickListener { onBackPressed() }
            rvPost.layoutManager = LinearLayoutManager(this@NewsfeedStoriesActivity)
            rvPost.adapter = postAdapter
            bgDim.setOnClickListener { hideOptions() }
            swipeRefresh.setOnRefreshListener {
                refreshPosts()
                // The spinner is turned off at once, because the shimmer started by refreshPosts
                // shows progress instead.
                swipeRefresh.isRefreshing = false
            }
            noConnectionHolder.tvTryAgain.setOnClickListener { refreshPosts() }
        }

        showState(loading = true)
        // Each new paged list, including the one that follows an invalidate in refreshPosts,
        // replaces the content and shows the list.
        storiesViewModel.getCategorizedNewsfeed().observe(this) {
            postAdapter.submitList(it)
            showState(content = true)
        }
        storiesViewModel.getCategorizedNewsfeedDataLoadStateObservable().observe(this) {
            // The empty view appears only when the load reports no data and the adapter has no
            // rows, so an empty result never hides posts already shown.
            if (it == DataLoadState.EMPTY_LOADED && postAdapter.itemCount == 0) showState(empty = true)
        }
        // Being offline at start replaces the shimmer set above. The observers can still switch
        // the view once data arrives.
        if (!NetworkUtils.isNetworkConnected(this)) showState(noConnection = true)
    }

    private fun refreshPosts() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            showState(noConnection = true)
            return
        }
        // Cleared before reloading, because the stored positions would not match rows of a fresh
        // list.
        postChanges.clear()
        showState(loading = true)
        // Invalidating the current data source makes the paged list load again from the start. If
        // no list has been delivered yet, this does nothing.
        storiesViewModel.getCategorizedNewsfeed().value?.dataSource?.invalidate()
    }

    private fun updatePost(position: Int, post: Post) {
        postChanges[position] = post
        // The post goes along as the change payload for that single row.
        postAdapter.notifyItemChanged(position, post)
    }

    private fun hideOptions() {
        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        binding.bgDim.visibility = View.GONE
    }

    /**
     * Each flag drives one view, and every flag left false hides its view. Callers pass one flag,
     * so a single state shows at a time.
     */
    private fun showState(loading: Boolean = false, content: Boolean = false, empty: Boolean = false, noConnection: Boolean = false) {
        binding.apply {
            shimmeringContent.visibility = if (loading) View.VISIBLE else View.GONE
            if (loading) shimmeringContent.startShimmer() else shimmeringContent.stopShimmer()
            rvPost.visibility = if (content) View.VISIBLE else View.GONE
            emptyHolder.emptyHolder.visibility = if (empty) View.VISIBLE else View.GONE
            noConnectionHolder.noConnectionHolder.visibility = if (noConnection) View.VISIBLE else View.GONE
        }
    }

    private fun goToEditPost(position: Int, post: Post) {
        val categories = newsfeedViewModel.categories
        // Categories may still be loading from init. Instead of opening the editor without them, a
        // new load starts and the user is asked to try again.
        if (categories.isEmpty()) {
            newsfeedViewModel.loadCategories()
            showMessage("Please Try Again")
            return
        }
        selectedPostPosition = position
        val intent = Intent(this, CreatePostActivity::class.java)
        // Categories travel as Gson JSON, the same format the updated post comes back in.
        intent.putExtra("category_list_extra", Gson().toJson(categories))
        intent.putExtra("is_post_editing_extra", true)
        intent.putExtra("post_category_id_extra", post.category.id)
        intent.putExtra("post_id_extra", post.id)
        startActivityForResult(intent, POST_EDIT_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // CreatePostActivity answers an edit with 202 and the updated post as JSON.
        if (requestCode != POST_EDIT_REQUEST_CODE || data == null || selectedPostPosition < 0) return
        // Only a result that says the post was updated is applied, and a missing post JSON is
        // skipped as well.
        if (!data.getBooleanExtra("post_updated_extra", false)) return
        data.getStringExtra("post_obj_extra")?.let {
            updatePost(selectedPostPosition, Gson().fromJson(it, Post::class.java))
        }
    }

    override fun onBackPressed() {
        // Back first closes an open options sheet, and only then leaves the screen.
        if (optionsSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) hideOptions() else super.onBackPressed()
    }

    /**
     * Caption and comment taps do nothing on this screen.
     */
    override fun onClickCaptionLayout(position: Int, postId: Int) {}

    override fun onClickCommentLayout(position: Int, postId: Int) {}

    override fun onClickDownvote(postId: Int, status: Int) {
        newsfeedViewModel.downvotePost(postId, status)
    }

    override fun onClickUpvote(postId: Int, status: Int) {
        newsfeedViewModel.upvotePost(postId, status)
    }

    override fun onClickMore(position: Int, post: Post) {
        binding.sheetOptions.apply {
            // The sheet layout is shared with comments and replies; only edit and delete show.
            listOf(optEditComment, optDeleteComment, optEditReply, optDeleteReply, optReport, rlEdit)
                .forEach { it.visibility = View.GONE }
            // The listeners below are set again each time the sheet opens, so they act on the row
            // tapped last.
            optEditPost.visibility = View.VISIBLE
            optDeletePost.visibility = View.VISIBLE
            optEditPost.setOnClickListener {
                hideOptions()
                goToEditPost(position, post)
            }
            optDeletePost.setOnClickListener {
                hideOptions()
                // On confirm, the delete request is sent and the row is changed locally at once,
                // without waiting for the request's result.
                showConfirmDialog(
                    title = getString(R.string.delete),
                    message = MyApp.displayMyanmarFont(post.title),
                    positiveButtonText = getString(R.string.delete),
                    positiveButtonColor = R.color.flat_alizarin,
                    positiveAction = {
                        newsfeedViewModel.deletePost(post.id)
                        // The adapter collapses a row whose post id is -100.
                        updatePost(position, post.copy(id = -100))
                    }
                )
            }
        }
        // The dim layer behind the open sheet closes the sheet when tapped.
        binding.bgDim.visibility = View.VISIBLE
        optionsSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onClickPhotoPagerLayout(itemView: View, position: Int, postId: Int, selectedImagePosition: Int?) {
        val intent = Intent(this, NewsfeedPhotoViewerActivity::class.java)
        intent.putExtra("post_id_extra", postId)
        // A null position opens the first photo; the video handler below does the same for videos.
        intent.putExtra("selected_photo_position_extra", selectedImagePosition ?: 0)
        startActivity(intent)
    }

    override fun onClickVideoPagerLayout(itemView: View, position: Int, postId: Int, selectedVideoPosition: Int?) {
        val intent = Intent(this, NewsfeedVideoPlayerActivity::class.java)
        intent.putExtra("post_id_extra", postId)
        intent.putExtra("selected_video_position_extra", selectedVideoPosition ?: 0)
        startActivity(intent)
    }

    override fun onClickShare(postId: Int, title: String, description: String, thumbnail: String?) {
        // 5 is the newsfeed post content type.
        shareContentWithId(postId, 5, title, description, thumbnail)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewsfeedStoriesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onDestroy() {
        // The checks cover the activity being destroyed before init has assigned the view models.
        if (::storiesViewModel.isInitialized) storiesViewModel.cancelJob()
        if (::newsfeedViewModel.isInitialized) newsfeedViewModel.cancelJob()
        super.onDestroy()
    }
}
