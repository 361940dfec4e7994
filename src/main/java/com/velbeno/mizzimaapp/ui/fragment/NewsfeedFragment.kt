/*
 * Shows newsfeed categories as tabs and pages the posts of the selected tab. The category list and
 * the selected category id live in activity-scoped view models that the create-post and
 * post-details screens also use. Each category's paged model is scoped to this fragment under its
 * own key. Selecting a tab moves the observers to that category's model. Changes made on other
 * screens come back through the shared model's newPostUpdated flag. They are applied either by
 * reloading the list or by writing into postChanges, the position-keyed map handed to the adapter.
 * The loading, content, empty and no-connection views are switched together by showState, so
 * exactly one of them shows.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.PaginatedPostAdapter
import com.velbeno.mizzimaapp.base.BaseFragment
import com.velbeno.mizzimaapp.data.model.Post
import com.velbeno.mizzimaapp.databinding.FragmentNewsfeedBinding
import com.velbeno.mizzimaapp.delegate.PostClickListener
import com.velbeno.mizzimaapp.ui.activity.NewsfeedPhotoViewerActivity
import com.velbeno.mizzimaapp.ui.activity.NewsfeedVideoPlayerActivity
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.viewmodel.CategorizedNewsfeedViewModel
import com.velbeno.mizzimaapp.viewmodel.NewsfeedSharedViewModel
import com.velbeno.mizzimaapp.viewmodel.NewsfeedViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout

/**
 * Community newsfeed: post categories as tabs and the chosen category's paged posts.
 */
class NewsfeedFragment : BaseFragment(), PostClickListener {

    private var _binding: FragmentNewsfeedBinding? = null
    private val binding get() = _binding!!
    private lateinit var newsfeedViewModel: NewsfeedViewModel
    private lateinit var newsfeedSharedViewModel: NewsfeedSharedViewModel
    /**
     * Null until a category is shown, and reset to null when showPosts finds no network.
     */
    private var categorizedNewsfeedViewModel: CategorizedNewsfeedViewModel? = null
    private lateinit var postAdapter: PaginatedPostAdapter
    private lateinit var optionsSheetBehavior: BottomSheetBehavior<*>
    // Local edits and removals by adapter position; they outlive the view and clear on reload.
    private val postChanges = mutableMapOf<Int, Post>()
    /**
     * Position of the post last opened in details or edit; -1 until then.
     */
    private var selectedPostPosition = -1
    /**
     * True when leaving to create a new post, false when leaving to details or edit.
     * applyReturnedChanges uses it to choose between reloading the list and patching one row.
     */
    private var isCreatingPost = false

    private fun init() {
        // Activity-scoped, so the categories and the selected id survive this fragment's view
        // being destroyed on navigation.
        newsfeedViewModel = ViewModelProvider(
            requireActivity(), ViewModelExt.createFactory(NewsfeedViewModel(requireContext()))
        )[NewsfeedViewModel::class.java]
        newsfeedSharedViewModel = ViewModelProvider(
            requireActivity(), ViewModelExt.createFactory(NewsfeedSharedViewModel(requireContext()))
        )[NewsfeedSharedViewModel::class.java]

        // 0 when no profile is saved.
        val userId = PreferencesUtils.getValueProfile(requireContext(), "profile_key")?.id ?: 0
        postAdapter = PaginatedPostAdapter(requireContext(), userId, this)
        postAdapter.setChangeList(postChanges)
        // Runs on every view creation, which includes returning from details or create-post, and
        // after the map has been handed to the adapter.
        applyReturnedChanges()

        optionsSheetBehavior = BottomSheetBehavior.from(binding.sheetOptions.sheetOptions)
        // The options sheet starts hidden.
        hideOptions()
        binding.apply {
            rvPost.layoutManager = LinearLayoutManager(requireContext())
            rvPost.adapter = postAdapter
            bgDim.setOnClickListener { hideOptions() }
            btnCreate.setOnClickListener {
                // Set before navigating, so the return is handled as a new post.
                isCreatingPost = true
                findNavController().navigate(
                    NewsfeedFragmentDirections.actionNewsfeedFragmentToCreatePostFragment(
                        categoryIdArg = newsfeedSharedViewModel.getSelectedCategoryId().value ?: 0
                    )
                )
            }
            swipeRefresh.setOnRefreshListener {
                refreshPosts()
                swipeRefresh.isRefreshing = false
            }
            noConnectionHolder.tvTryAgain.setOnClickListener {
                // With no tabs, the categories never loaded, so retry fetches them; otherwise it
                // reloads the posts.
                if (tabLayout.tabCount == 0) loadCategories() else refreshPosts()
            }
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tab index equals category index because setupTabs adds the tabs in list
                    // order.
                    showPosts(newsfeedViewModel.categories[tab.position].id)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }

        newsfeedViewModel.getCategoriesDataLoadStateObservable().observe(viewLifecycleOwner) {
            when (it) {
                DataLoadState.LOADED -> setupTabs()
                DataLoadState.EMPTY_LOADED -> showEmptyData()
                else -> showNoConnection()
            }
        }
        // The categories stay in the activity's view model, where the create-post screen reads them.
        if (newsfeedViewModel.categories.isEmpty()) loadCategories() else setupTabs()
    }

    /**
     * Applies what the post details or create-post screen handed back through the shared model.
     */
    private fun applyReturnedChanges() {
        // The flag is cleared first, so a returned change is applied only once.
        if (!newsfeedSharedViewModel.newPostUpdated) return
        newsfeedSharedViewModel.newPostUpdated = false
        if (isCreatingPost) {
            // A new post reloads the current category from its first page. If no category model
            // exists yet, nothing happens.
            categorizedNewsfeedViewModel?.getCategorizedNewsfeed()?.value?.dataSource?.invalidate()
        } else if (selectedPostPosition >= 0) {
            // An edit is kept by position, and the adapter shows it in place of the paged row.
            postChanges[selectedPostPosition] = newsfeedSharedViewModel.updatedPost
        }
    }

    private fun loadCategories() {
        showLoadingData()
        newsfeedViewModel.loadCategories()
    }

    private fun setupTabs() {
        // Any stored language other than "English" uses the Myanmar names.
        val isEnglish = languagePref() == "English"
        val categories = newsfeedViewModel.categories
        binding.tabLayout.apply {
            removeAllTabs()
            categories.forEach {
                // Tabs are added unselected, so building them does not run showPosts once per tab.
                addTab(newTab().setText(MyApp.displayMyanmarFont(if (isEnglish) it.nameEn else it.nameMy)), false)
            }
            val selectedId = newsfeedSharedViewModel.getSelectedCategoryId().value
            // Selects the remembered category, or the first tab if the id is null or unknown. For
            // example, stored id 7 at index 2 selects tab 2, and onTabSelected calls showPosts(7).
            getTabAt(categories.indexOfFirst { it.id == selectedId }.coerceAtLeast(0))?.select()
        }
    }

    private fun showPosts(categoryId: Int) {
        // Local changes belong to the list they were made in; the same tab keeps them.
        if (categoryId != newsfeedSharedViewModel.getSelectedCategoryId().value) postChanges.clear()
        newsfeedSharedViewModel.setSelectedCategoryId(categoryId)
        // The previous category's observers are dropped so its pages no longer reach the adapter.
        categorizedNewsfeedViewModel?.let {
            it.getCategorizedNewsfeed().removeObservers(viewLifecycleOwner)
            it.getCategorizedNewsfeedDataLoadStateObservable().removeObservers(viewLifecycleOwner)
        }
        if (!NetworkUtils.isNetworkConnected(requireContext())) {
            // Clearing the model makes refreshPosts and retry go back through showPosts.
            categorizedNewsfeedViewModel = null
            showNoConnection()
            return
        }
        // One model per category, kept by this fragment, so a tab switch back reuses its pages.
        categorizedNewsfeedViewModel = ViewModelProvider(
            this, ViewModelExt.createFactory(CategorizedNewsfeedViewModel(requireContext(), categoryId))
        ).get("category_$categoryId", CategorizedNewsfeedViewModel::class.java).also { vm ->
            vm.getCategorizedNewsfeed().observe(viewLifecycleOwner) {
                postAdapter.submitList(it)
                // Every new paged list is submitted and the content state shown.
                showLoadedData()
            }
            vm.getCategorizedNewsfeedDataLoadStateObservable().observe(viewLifecycleOwner) {
                // The empty view replaces the list only when no rows are shown, so an EMPTY_LOADED
                // report leaves listed posts visible.
                if (it == DataLoadState.EMPTY_LOADED && postAdapter.itemCount == 0) showEmptyData()
            }
        }
    }

    private fun refreshPosts() {
        // Local changes are keyed by position, so they are dropped before the list reloads.
        postChanges.clear()
        val pagedList = categorizedNewsfeedViewModel?.getCategorizedNewsfeed()?.value
        if (pagedList == null || !NetworkUtils.isNetworkConnected(requireContext())) {
            // Without a list or a connection, this runs showPosts for the selected tab again, and
            // that shows no connection if still offline. selectedTabPosition is -1 with no
            // selection, which becomes tab 0; with no tabs getTabAt returns null and nothing
            // happens.
            binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition.coerceAtLeast(0))?.let {
                showPosts(newsfeedViewModel.categories[it.position].id)
            }
        } else pagedList.dataSource.invalidate()
    }

    private fun updatePost(position: Int, post: Post) {
        postChanges[position] = post
        // Passing the post as a payload marks only that row as changed.
        postAdapter.notifyItemChanged(position, post)
    }

    private fun hideOptions() {
        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        binding.bgDim.visibility = View.GONE
    }

    private fun showLoadingData() = showState(loading = true)

    private fun showLoadedData() = showState(content = true)

    private fun showEmptyData() = showState(empty = true)

    private fun showNoConnection() = showState(noConnection = true)

    /**
     * Each wrapper sets one flag, so every other view is hidden; the shimmer is stopped whenever
     * loading is false.
     */
    private fun showState(
        loading: Boolean = false, content: Boolean = false,
        empty: Boolean = false, noConnection: Boolean = false
    ) {
        binding.apply {
            shimmeringContent.visibility = if (loading) View.VISIBLE else View.GONE
            if (loading) shimmeringContent.startShimmer() else shimmeringContent.stopShimmer()
            rvPost.visibility = if (content) View.VISIBLE else View.GONE
            emptyHolder.emptyHolder.visibility = if (empty) View.VISIBLE else View.GONE
            noConnectionHolder.noConnectionHolder.visibility = if (noConnection) View.VISIBLE else View.GONE
        }
    }

    private fun goToPostDetails(position: Int, postId: Int) {
        // The position and the cleared create flag make a returned change patch this row.
        selectedPostPosition = position
        isCreatingPost = false
        newsfeedSharedViewModel.setSelectedPostId(postId)
        findNavController().navigate(NewsfeedFragmentDirections.actionNewsfeedFragmentToPostDetailsFragment())
    }

    override fun onClickCaptionLayout(position: Int, postId: Int) = goToPostDetails(position, postId)

    override fun onClickCommentLayout(position: Int, postId: Int) = goToPostDetails(position, postId)

    override fun onClickDownvote(postId: Int, status: Int) {
        newsfeedViewModel.downvotePost(postId, status)
    }

    override fun onClickUpvote(postId: Int, status: Int) {
        newsfeedViewModel.upvotePost(postId, status)
    }

    override fun onClickMore(position: Int, post: Post) {
        // When no profile is saved, isOwner is false, so the report option shows.
        val isOwner = post.user.id == PreferencesUtils.getValueProfile(requireContext(), "profile_key")?.id
        binding.sheetOptions.apply {
            // The sheet layout is shared with comments and replies; only the post options show.
            listOf(optEditComment, optDeleteComment, optEditReply, optDeleteReply, rlEdit)
                .forEach { it.visibility = View.GONE }
            // Owners get edit and delete; everyone else gets only report.
            optEditPost.visibility = if (isOwner) View.VISIBLE else View.GONE
            optDeletePost.visibility = if (isOwner) View.VISIBLE else View.GONE
            optReport.visibility = if (isOwner) View.GONE else View.VISIBLE
            // The listeners are replaced each time the sheet opens, so they act on the post and
            // position of this tap.
            optEditPost.setOnClickListener {
                hideOptions()
                selectedPostPosition = position
                // Unlike btnCreate, this leaves isCreatingPost false, so on return the edited post
                // is stored at its position instead of reloading the list.
                isCreatingPost = false
                findNavController().navigate(
                    NewsfeedFragmentDirections.actionNewsfeedFragmentToCreatePostFragment(
                        "true", post.category.id, post.id.toString()
                    )
                )
            }
            optDeletePost.setOnClickListener {
                hideOptions()
                // Once confirmed, the delete request is sent and the row is collapsed locally
                // without waiting for a reply.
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
            optReport.setOnClickListener {
                hideOptions()
                // -2 is the "no comment" id of ReportingContent, so the report is on the post.
                newsfeedViewModel.reportCommentOrReply(post.id, -2)
            }
        }
        binding.bgDim.visibility = View.VISIBLE
        optionsSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onClickPhotoPagerLayout(itemView: View, position: Int, postId: Int, selectedImagePosition: Int?) {
        Intent(requireContext(), NewsfeedPhotoViewerActivity::class.java).apply {
            putExtra("post_id_extra", postId)
            // A null image position opens the viewer at the first photo.
            putExtra("selected_photo_position_extra", selectedImagePosition ?: 0)
            startActivity(this)
        }
    }

    override fun onClickVideoPagerLayout(itemView: View, position: Int, postId: Int, selectedVideoPosition: Int?) {
        Intent(requireContext(), NewsfeedVideoPlayerActivity::class.java).apply {
            putExtra("post_id_extra", postId)
            // A null video position starts at the first video.
            putExtra("selected_video_position_extra", selectedVideoPosition ?: 0)
            startActivity(this)
        }
    }

    override fun onClickShare(postId: Int, title: String, description: String, thumbnail: String?) {
        // 5 is the newsfeed post content type.
        shareContentWithId(postId, 5, title, description, thumbnail)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNewsfeedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }
}
