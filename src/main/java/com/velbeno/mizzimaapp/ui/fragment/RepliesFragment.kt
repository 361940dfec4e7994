/*
 * Shows one comment with its replies, lets the user post a new reply, and opens a bottom sheet on
 * a long-pressed reply to edit, delete or report it. The comment comes from the activity-scoped
 * shared view model in onCreate. Each change copies comment.replies into a new list, reassigns it
 * and hands it to the adapter, and a newly posted reply is also written back to the shared view
 * model. The view is built in order: onCreateView creates both bindings, then onViewCreated runs
 * initView, which sets up the sheet, profile and adapter before bindData wires the listeners that
 * use them. The flags isBottomSheetHidden and isProcessingInBackground decide what the back press
 * does.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.ReplyAdapter
import com.velbeno.mizzimaapp.base.BaseFragment
import com.velbeno.mizzimaapp.data.model.PostComment
import com.velbeno.mizzimaapp.data.model.PostReply
import com.velbeno.mizzimaapp.data.model.User
import com.velbeno.mizzimaapp.data.model.UserProfile
import com.velbeno.mizzimaapp.databinding.FragmentRepliesBinding
import com.velbeno.mizzimaapp.databinding.SheetOptionsBinding
import com.velbeno.mizzimaapp.delegate.CommentClickListener
import com.velbeno.mizzimaapp.util.CalculationUtils
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.viewmodel.NewsfeedSharedViewModel
import com.velbeno.mizzimaapp.viewmodel.NewsfeedViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.squareup.picasso.Picasso

class RepliesFragment : BaseFragment() {

    companion object {
        private val TAG = RepliesFragment::class.java.simpleName
    }

    private var _binding: FragmentRepliesBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that span throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Both are obtained with requireActivity() as the store owner, so they belong to the activity
     * and outlive this fragment's view.
     */
    private lateinit var newsfeedViewModel  : NewsfeedViewModel
    private lateinit var newsfeedSharedViewModel: NewsfeedSharedViewModel

    private var profile             = UserProfile()
    /**
     * Both stay -1 until a reply is long-pressed, then are set together; the sheet option handlers
     * use the position as an index into comment.replies.
     */
    var longPressedReplyId          = -1
    var longPressedReplyPosition    = -1
    /**
     * True from the moment a reply is sent until the send observer sees an outcome; while true, a
     * back press with the sheet hidden does nothing.
     */
    private var isProcessingInBackground = false

    private lateinit var comment    : PostComment
    private lateinit var replyAdapter: ReplyAdapter
    private lateinit var rvReply    : RecyclerView

    /**
     * Tracks whether the options sheet is hidden; the back handler reads it to decide between
     * closing the sheet and leaving the screen.
     */
    private var isBottomSheetHidden = true
    private lateinit var optionsBinding         : SheetOptionsBinding
    private lateinit var optionsSheet           : LinearLayout
    private lateinit var optionsSheetBehavior   : BottomSheetBehavior<*>

    /**
     * Called after each postReply. On the first emission it removes every observer that
     * viewLifecycleOwner has on this LiveData, so each send handles exactly one result. The
     * captured reply text becomes the body of the local reply.
     */
    private fun addPostReplyObserver(reply: String) {
        newsfeedViewModel.sendingReplyDataLoadStateObservable
            .observe(viewLifecycleOwner, { dataLoadState ->
                if (newsfeedViewModel.sendingReplyDataLoadStateObservable.hasObservers())
                    newsfeedViewModel.sendingReplyDataLoadStateObservable.removeObservers(viewLifecycleOwner)
                when (dataLoadState) {
                    DataLoadState.SUCCESS -> {
                        // On SUCCESS with any sentReplyId other than -3, a reply is built from the
                        // sent text and the current profile. With -3 or any other state, only the
                        // busy flag is cleared.
                        if (newsfeedViewModel.sentReplyId != -3) {
                            // "-200" marks a reply that was just posted locally
                            addReply(
                                PostReply(
                                    newsfeedViewModel.sentReplyId,
                                    reply,
                                    user = User(
                                        profile.id,
                                        profile.userName,
                                        profile.image
                                    ),
                                    createdAt = "-200"
                                )
                            )
                        } else isProcessingInBackground = false
                    }
                    else -> isProcessingInBackground = false
                }
            })
    }

    /**
     * Appends to a copy and reassigns the copy, so earlier holders of the old list keep their
     * contents. The updated comment is then published as the shared selected comment, and the busy
     * flag is cleared so back navigation works again.
     */
    private fun addReply(newlyPostedReply: PostReply) {
        comment.replies = comment.replies.toMutableList().apply {
            add(newlyPostedReply)
        }
        replyAdapter.setData(comment.replies)
        newsfeedSharedViewModel.setSelectedComment(comment)
        isProcessingInBackground = false
    }

    private fun bindData() {
        // Routes through the activity's back handling, so the dispatcher callback from
        // onCreateView also decides this button: it hides an open sheet or ignores the press while
        // a reply is being sent.
        binding.btnBack.setOnClickListener { requireActivity().onBackPressed() }

        // Skips the image load once the activity is finishing.
        if (!requireActivity().isFinishing)
            Picasso.get().load(comment.user.image)
                .placeholder(R.color.shimmering_background)
                .into(binding.ivComment)

        val mentionColor =
            ContextCompat.getColor(requireContext(), R.color.colorAccent)
        // The color int is formatted as ARGB hex, and substring(2) drops the alpha byte. For
        // example, 0xFF3F51B5 becomes "FF3F51B5" and then "3F51B5", which gives font color
        // "#3F51B5".
        val mentionHex = "<b><font color=\"#" + String.format(
            "%X",
            mentionColor
        ).substring(2) + "\">" + TextUtils.htmlEncode(comment.user.userName ?: "") + "</font></b> "
        // The user name and comment text are both HTML-encoded, so markup typed by users is shown
        // as text and only the bold colored wrapper is rendered.
        var html = "$mentionHex${TextUtils.htmlEncode(comment.comment ?: "")}"


        binding.tvComment.text =
            MyApp.displayHtmlText(html)
        // The time stays hidden unless an elapsed string is available. "-200" shows just_now, and
        // a null result from getElapsedTime leaves the view gone.
        binding.tvTime.visibility = View.GONE
        val etime: String? =
            if (comment.createdAt != "-200") CalculationUtils.getElapsedTime(
                requireContext(),
                comment.createdAt
            ) else requireContext().getString(R.string.just_now)
        if (etime != null) {
            binding.tvTime.text = etime
            binding.tvTime.visibility = View.VISIBLE
        }

        replyAdapter.setData(comment.replies)

        binding.etReply.onTextChanged()
        binding.btnSubmitReply.setOnClickListener { replyOnComment() }
        // Sets the first clickable state from the current text; after that, the watcher added
        // above keeps it in sync.
        binding.btnSubmitReply.isClickable = binding.etReply.text!!.isNotEmpty()

        optionsSheetBehavior.onBottomSheetCallback()

        binding.bgDim.setOnClickListener {
            optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            isBottomSheetHidden = true
        }

        // Edits the reply at longPressedReplyPosition. This option is only shown after a long
        // press has set that position.
        optionsBinding.optEditReply.setOnClickListener {
            editReply(comment.replies[longPressedReplyPosition].comment)
        }
        // Closes the sheet first and asks for confirmation; the reply is deleted only from the
        // dialog's positive action.
        optionsBinding.optDeleteReply.setOnClickListener {
            optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            isBottomSheetHidden = true
            val message = getString(R.string.delete_reply_confirm_warning)
            val positiveBtnText = getString(R.string.delete)
            val negativeBtnText = getString(R.string.cancel)
            showConfirmDialog(
                getString(R.string.delete_reply_confirmation), message,
                positiveBtnText, R.color.complementary_text, R.color.flat_alizarin,
                negativeBtnText, R.color.flat_alizarin,
                positiveAction = {
                    deleteReply(longPressedReplyId, longPressedReplyPosition)
                }
            )
        }
        // Sends 0 as the post id together with the current comment id and the long-pressed reply
        // id.
        optionsBinding.optReport.setOnClickListener {
            reportReply(0, comment.id, longPressedReplyId, longPressedReplyPosition)
        }
        optionsBinding.btnCancel.setOnClickListener { cancelEditReply() }
        optionsBinding.btnDone.setOnClickListener { doneEditReply() }
    }

    /**
     * Hides the sheet and keyboard without sending anything; the edit text keeps its content until
     * editReply sets it again.
     */
    private fun cancelEditReply() {
        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        isBottomSheetHidden = true
        optionsBinding.etEdit.clearFocus()
        toggleSoftKeyboard(optionsBinding.etEdit, false)
    }

    /**
     * Sends the delete request and removes the item locally right away without waiting for a
     * result, so position must still point at the reply with replyId.
     */
    fun deleteReply(replyId: Int, position: Int) {
        postDeleteReply(replyId)
        removeReply(position)
    }

    /**
     * Sends the trimmed text to the view model and changes the PostReply object in place.
     * updateReply then copies the list and puts that same object back at its position so the
     * adapter gets a new list.
     */
    private fun doneEditReply() {
        val reply = optionsBinding.etEdit.text.toString().trim()
        newsfeedViewModel.editReply(longPressedReplyId, reply)
        comment.replies[longPressedReplyPosition].let {
            it.comment = reply
            updateReply(it, longPressedReplyPosition)
        }

        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        isBottomSheetHidden = true
        optionsBinding.etEdit.clearFocus()
        toggleSoftKeyboard(optionsBinding.etEdit, false)
    }

    /**
     * Turns the sheet into an editor: it hides edit/delete and shows the edit field filled with
     * the current text. Done is disabled until the text differs from the original. For example,
     * with original "hi", typing "hi!" enables it and erasing back to "hi" disables it again.
     */
    private fun editReply(reply: String) {
        optionsBinding.optEditReply.visibility = View.GONE
        optionsBinding.optDeleteReply.visibility = View.GONE

        optionsBinding.etEdit.setText(reply)
        optionsBinding.rlEdit.visibility = View.VISIBLE
        optionsBinding.btnDone.isEnabled = false
        optionsBinding.btnDone.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.disabled_text
            )
        )
        optionsBinding.etEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val valid = optionsBinding.etEdit.text.toString() != reply
                optionsBinding.btnDone.isEnabled = valid
                optionsBinding.btnDone.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (valid) R.color.colorAccent else R.color.disabled_text
                    )
                )
            }

        })
        optionsBinding.etEdit.requestFocus()
        toggleSoftKeyboard(optionsBinding.etEdit, true)
    }

    /**
     * Only the reply long press does anything; every other callback is an empty no-op on this
     * screen.
     */
    private fun initCommentClickListener(): CommentClickListener {
        return object : CommentClickListener {
            override fun onClickCommentLikeDislike(commentId: Int, status: Int) {}

            override fun onClickRepliesCount(comment: PostComment, position: Int) {}

            override fun onClickReply(comment: PostComment, position: Int) {}

            override fun onClickReplyLayout(comment: PostComment, position: Int) {}

            override fun onClickReplyLikeDislike(replyId: Int, status: Int) {}

            override fun onLongPressCommentLayout(comment: PostComment, position: Int) {}

            /**
             * Removes the post and comment options from the sheet container. After the first long
             * press these views are no longer children, and removeView then has no effect.
             */
            override fun onLongPressReplyLayout(position: Int) {
                // reset
                optionsBinding.run {
                    sheetOptions.apply {
                        removeView(optEditPost)
                        removeView(optDeletePost)
                        removeView(optEditComment)
                        removeView(optDeleteComment)
                    }
                    rlEdit.visibility = View.GONE
                }
                // own replies can be edited or deleted, others can be reported
                if (comment.replies[position].user.id == profile.id) {
                    optionsBinding.optEditReply.visibility = View.VISIBLE
                    optionsBinding.optDeleteReply.visibility = View.VISIBLE
                    optionsBinding.optReport.visibility = View.GONE
                } else {
                    optionsBinding.optEditReply.visibility = View.GONE
                    optionsBinding.optDeleteReply.visibility = View.GONE
                    optionsBinding.optReport.visibility = View.VISIBLE
                }
                optionsSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                isBottomSheetHidden = false

                // Stores both values for the option handlers. They stay set after the sheet closes
                // until the next long press replaces them.
                longPressedReplyId = comment.replies[position].id
                longPressedReplyPosition = position
            }

        }
    }

    /**
     * Runs in onCreate, before any view exists. comment is read here once and must be set before
     * bindData and the click handlers use it.
     */
    private fun initData() {
        newsfeedViewModel = ViewModelProvider(
            requireActivity(), ViewModelExt.createFactory(
                NewsfeedViewModel(requireContext()))
        )
            .get(NewsfeedViewModel::class.java)
        newsfeedSharedViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelExt.createFactory(
                NewsfeedSharedViewModel(
                    requireContext()
                )
            )
        ).get(NewsfeedSharedViewModel::class.java)
        // Keeps a reference to the shared object, so changes made to comment.replies here also
        // change what the shared view model holds.
        comment = newsfeedSharedViewModel.selectedComment
    }

    /**
     * The order matters: the sheet behavior must exist before bindData adds its callback, and the
     * profile must be loaded before setupAdapter passes profile.id to the adapter.
     */
    private fun initView() {
        setupStatusBar(R.color.colorSurface)
        optionsSheet = optionsBinding.sheetOptions
        optionsSheetBehavior = BottomSheetBehavior.from(optionsSheet)
        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        rvReply = binding.rvReply
        loadProfile()
        setupAdapter()
        bindData()
    }

    /**
     * Falls back to an empty UserProfile when nothing is stored under "profile_key", so profile is
     * never null.
     */
    private fun loadProfile() {
        profile = PreferencesUtils.getValueProfile(requireContext(), "profile_key")
            ?: UserProfile()
        Picasso.get().load(profile.image)
            .placeholder(R.color.shimmering_background)
            .into(binding.ivThumbnail)
    }

    /**
     * onSlide fires on any movement, even while the sheet closes, and it dims the screen, disables
     * reply input and marks the sheet shown. Only reaching STATE_HIDDEN undoes all three.
     */
    private fun BottomSheetBehavior<*>.onBottomSheetCallback() {
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                toggleStatusBar(false)
                binding.bgDim.visibility = View.VISIBLE
                binding.etReply.isEnabled = false
                isBottomSheetHidden = false
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    toggleStatusBar(true)
                    binding.bgDim.visibility = View.GONE
                    binding.etReply.isEnabled = true
                    isBottomSheetHidden = true
                }
            }

        })
    }

    /**
     * Defined as an EditText extension, but the body always reads binding.etReply instead of the
     * receiver.
     */
    private fun EditText.onTextChanged(){
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Non-empty text tints the send button with the accent color and makes it
                // clickable; empty text tints it with the faded color and blocks clicks.
                if (binding.etReply.text!!.isNotEmpty()) {
                    binding.btnSubmitReply.setColorFilter(
                        ContextCompat.getColor(
                            binding.etReply.context,
                            R.color.colorAccent
                        ), PorterDuff.Mode.SRC_ATOP
                    )
                    binding.btnSubmitReply.isClickable = true
                } else {
                    binding.btnSubmitReply.setColorFilter(
                        ContextCompat.getColor(
                            binding.etReply.context,
                            R.color.white_text_opacity_2_5
                        ), PorterDuff.Mode.SRC_ATOP
                    )
                    binding.btnSubmitReply.isClickable = false
                }
            }
        })
    }

    private fun postDeleteReply(replyId: Int) {
        newsfeedViewModel.deleteReply(replyId)
    }

    private fun postReply(commentId: Int, reply: String) {
        newsfeedViewModel.postReply(commentId, reply)
    }

    private fun postReportReply(postId: Int, commentId: Int, replyId: Int) {
        newsfeedViewModel.reportCommentOrReply(postId, commentId, replyId)
    }

    /**
     * Removes the item from a copy and reassigns it; the position must be within 0 until
     * replies.size, or removeAt throws.
     */
    private fun removeReply(position: Int) {
        comment.replies = comment.replies.toMutableList().apply {
            removeAt(position)
        }
        replyAdapter.setData(comment.replies)
    }

    /**
     * Marks the screen busy before sending, so back navigation is blocked until the observer sees
     * a result. The input is cleared right after sending, and the observer keeps the trimmed text
     * to show the reply locally.
     */
    private fun replyOnComment() {
        isProcessingInBackground = true
        val reply = binding.etReply.text.toString().trim()
        postReply(comment.id, reply)
        binding.etReply.setText("")
        binding.etReply.clearFocus()
        toggleSoftKeyboard(binding.etReply, false)

        // add the reply
        addPostReplyObserver(reply)
    }

    private fun reportReply(postId: Int, commentId: Int, replyId: Int, position: Int) {
        postReportReply(postId, commentId, replyId)
        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        isBottomSheetHidden = true
    }

    private fun setupAdapter() {
        // The adapter gets the current user's id, which is why loadProfile must run first.
        replyAdapter = ReplyAdapter(requireContext(), profile.id, initCommentClickListener())
        rvReply.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rvReply.adapter = replyAdapter
    }

    /**
     * True restores the normal surface status bar color; false uses the dim color to match the
     * overlay shown while the sheet is open.
     */
    private fun toggleStatusBar(flag: Boolean) {
        if (flag) setupStatusBar(R.color.colorSurface)
        else setupStatusBar(R.color.colorDimBackground)
    }

    /**
     * Replaces the item in a copy of the list and reassigns it, so the adapter receives a new list
     * instance.
     */
    private fun updateReply(updatedReply: PostReply, position: Int) {
        comment.replies = comment.replies.toMutableList().apply {
            set(position, updatedReply)
        }
        replyAdapter.setData(comment.replies)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRepliesBinding.inflate(inflater, container, false)
        optionsBinding = binding.sheetOptions

        // If the sheet is open, back only hides it. If it is hidden, back pops the navigation
        // stack unless a reply is still being sent. In that case the press is consumed and nothing
        // happens.
        val callback =
            object : OnBackPressedCallback(
                true // default to enabled
            ) {
                override fun handleOnBackPressed() {
                    if (isBottomSheetHidden) {
                        if (!isProcessingInBackground)
                            findNavController().popBackStack()
                    } else {
                        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                        isBottomSheetHidden = true
                    }
                }
            }
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed and a recreated view adds a fresh one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, // LifecycleOwner
            callback
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not kept; after this, using
        // binding throws until onCreateView runs again.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
