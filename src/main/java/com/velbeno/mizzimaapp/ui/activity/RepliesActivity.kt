/*
 * An activity that shows one comment with its replies and lets the user post replies, and edit or
 * delete their own replies through a bottom options sheet. The comment arrives as JSON in an
 * intent extra; onCreate parses it in initData, then initView loads the profile, builds the
 * adapter and wires the views, in that order. Every change to the list copies comment.replies,
 * edits the copy, assigns it back and hands it to the adapter. A long press stores the reply id
 * and position in shared fields that the sheet's buttons read later. On back, the updated comment
 * goes back to the caller as JSON with result code 303.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.ReplyAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.PostComment
import com.velbeno.mizzimaapp.data.model.PostReply
import com.velbeno.mizzimaapp.data.model.User
import com.velbeno.mizzimaapp.data.model.UserProfile
import com.velbeno.mizzimaapp.databinding.ActivityRepliesBinding
import com.velbeno.mizzimaapp.databinding.SheetOptionsBinding
import com.velbeno.mizzimaapp.delegate.CommentClickListener
import com.velbeno.mizzimaapp.ui.fragment.RepliesFragment
import com.velbeno.mizzimaapp.util.CalculationUtils
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.viewmodel.NewsfeedViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.squareup.picasso.Picasso

class RepliesActivity : BaseActivity() {
    companion object {
        private val TAG = RepliesFragment::class.java.simpleName
    }

    private lateinit var binding: ActivityRepliesBinding
    private lateinit var optionsBinding: SheetOptionsBinding
    private lateinit var optionsSheet: LinearLayout
    private lateinit var optionsSheetBehavior: BottomSheetBehavior<LinearLayout>
    private lateinit var rvReply: RecyclerView
    /**
     * Assigned only in initData, from the intent JSON. onBackPressed checks isInitialized because
     * initData can call it before this is set.
     */
    private lateinit var comment: PostComment //current working item
    /**
     * Set together with longPressedReplyPosition, and only when the user long-presses one of their
     * own replies. Both stay at -1 until then, and the sheet's edit and delete handlers read them.
     */
    var longPressedReplyId: Int = -1
    var longPressedReplyPosition: Int = -1

    /**
     * Kept in step with the sheet's state so onBackPressed can close the sheet instead of leaving
     * the screen.
     */
    private var isBottomSheetHidden: Boolean = true
    private var isProcessingInBackground = false //this state checks if an item is loading in background. e.g, a long running transaction in the background.

    /**
     * An empty profile when nothing is stored, so profile.id and profile.image can be read without
     * null checks.
     */
    private var profile: UserProfile = UserProfile()

    private lateinit var replyAdapter: ReplyAdapter

    private lateinit var newsfeedViewModel: NewsfeedViewModel

    /**
     * Listens for the result of one reply send. On the first state it gets, it drops every
     * observer this activity has on that LiveData, so it handles one result per send. On SUCCESS
     * with any id other than -3, it builds the reply locally from the profile instead of
     * reloading. In every other case it only clears the busy flag.
     */
    private fun addPostReplyObserver(reply: String) {
        newsfeedViewModel.sendingReplyDataLoadStateObservable.observe(this, { state: DataLoadState ->
            if (newsfeedViewModel.sendingReplyDataLoadStateObservable.hasObservers()) {
                newsfeedViewModel.sendingReplyDataLoadStateObservable.removeObservers(this)
            }

            when (state) {
                DataLoadState.SUCCESS -> {
                    val sentReplyId = newsfeedViewModel.sentReplyId

                    if (sentReplyId != -3) {
                        val user = User(profile.id, profile.userName, profile.image)
                        // createdAt "-200" is the same marker that bindData checks to show the
                        // "just now" text instead of parsing a timestamp.
                        val newlyPostedReply = PostReply(id = sentReplyId, comment = reply, user = user, createdAt = "-200")
                        addReply(newlyPostedReply)
                    } else {
                        isProcessingInBackground = false
                    }
                }
                else -> {
                    isProcessingInBackground = false
                }
            }
        })
    }

    /**
     * Appends the reply at the end of the list. It then clears the busy flag, which lets
     * onBackPressed leave the screen again.
     */
    private fun addReply(newlyPostedReply: PostReply) {
        val replies = comment.replies.toMutableList()
        replies.add(newlyPostedReply)
        comment.replies = replies
        replyAdapter.setData(comment.replies)
        isProcessingInBackground = false
    }

    private fun bindData() {
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        // Avoids starting an image load into a view of an activity that is already closing.
        if (!isFinishing) {
            Picasso.get()
                    .load(comment.user.image)
                    .placeholder(R.color.shimmering_background)
                    .into(binding.ivComment)
        }

        val accentColor = ContextCompat.getColor(this, R.color.colorAccent)
        // drop the alpha digits of the ARGB hex value
        val hexColor = String.format("%X", accentColor).substring(2)
        // htmlEncode escapes the user name and the comment text, so any markup in them shows as
        // plain text. Only the bold, coloured wrapper is HTML. For example, a colour formatted as
        // "FF00AA88" becomes "00AA88" after substring(2), giving font color="#00AA88".
        val commentText = "<b><font color=\"#$hexColor\">" + TextUtils.htmlEncode(comment.user.userName.toString()) + "</font></b> " + TextUtils.htmlEncode(comment.comment.toString())
        binding.tvComment.text = MyApp.displayHtmlText(commentText)

        // Time stays hidden unless an elapsed-time string is produced; a null result leaves it
        // GONE.
        binding.tvTime.visibility = View.GONE
        val elapsedTime = if (comment.createdAt == "-200") {
            this.getString(R.string.just_now)
        } else {
            CalculationUtils.getElapsedTime(this, comment.createdAt)
        }

        elapsedTime?.let {
            binding.tvTime.text = elapsedTime
            binding.tvTime.visibility = View.VISIBLE
        }

        replyAdapter.setData(comment.replies)

        onTextChanged(binding.etReply)
        binding.btnSubmitReply.setOnClickListener {
            replyOnComment()
        }
        // Sets the starting clickable state from the current text. The watcher registered just
        // above updates it only on later edits.
        binding.btnSubmitReply.isClickable = binding.etReply.text!!.isNotEmpty()

        onBottomSheetCallback(optionsSheetBehavior)

        binding.bgDim.setOnClickListener {
            optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            isBottomSheetHidden = true
        }

        optionsBinding.optEditReply.setOnClickListener {
            // Reads longPressedReplyPosition, which is set only when the long-pressed reply
            // belongs to the user, the same case in which this option is visible.
            editReply(comment.replies[longPressedReplyPosition].comment)
        }

        optionsBinding.optDeleteReply.setOnClickListener {
            optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            isBottomSheetHidden = true
            // The positive action reads longPressedReplyId and longPressedReplyPosition when the
            // user confirms, not when the dialog opens.
            showConfirmDialog(this.getString(R.string.delete_reply_confirmation), this.getString(R.string.delete_reply_confirm_warning),
                    this.getString(R.string.delete), R.color.complementary_text, R.color.flat_alizarin,
                    this.getString(R.string.cancel), R.color.flat_alizarin,
                    positiveAction = { deleteReply(longPressedReplyId, longPressedReplyPosition) })
        }

        optionsBinding.optReport.setOnClickListener {
            reportReply(0, comment.id, longPressedReplyId, longPressedReplyPosition)
        }

        optionsBinding.btnCancel.setOnClickListener {
            cancelEditReply()
        }

        optionsBinding.btnDone.setOnClickListener {
            doneEditReply()
        }
    }

    /**
     * Closes the sheet and the keyboard without sending anything. Text typed into etEdit stays in
     * the field.
     */
    private fun cancelEditReply() {
        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        isBottomSheetHidden = true

        optionsBinding.etEdit.clearFocus()
        toggleSoftKeyboard(optionsBinding.etEdit, false)
    }

    /**
     * Sends the deletion and removes the reply from the list at once, without waiting for the
     * server's answer.
     */
    fun deleteReply(replyId: Int, position: Int) {
        postDeleteReply(replyId)
        removeReply(position)
    }

    /**
     * The trimmed text goes to the server. The same PostReply object is changed in place and put
     * back at its position, so the adapter gets a new list.
     */
    private fun doneEditReply() {
        val reply = optionsBinding.etEdit.text.toString().trim()

        newsfeedViewModel.editReply(longPressedReplyId, reply)

        val updatedReply = comment.replies[longPressedReplyPosition]
        updatedReply.comment = reply
        updateReply(updatedReply, longPressedReplyPosition)

        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        isBottomSheetHidden = true

        optionsBinding.etEdit.clearFocus()
        toggleSoftKeyboard(optionsBinding.etEdit, false)
    }

    /**
     * Switches the sheet into edit mode with the current text filled in. Done stays disabled and
     * grey until the text differs from the starting reply.
     */
    private fun editReply(reply: String) {
        optionsBinding.optEditReply.visibility = View.GONE
        optionsBinding.optDeleteReply.visibility = View.GONE

        optionsBinding.etEdit.setText(reply)
        optionsBinding.rlEdit.visibility = View.VISIBLE
        optionsBinding.btnDone.isEnabled = false
        optionsBinding.btnDone.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
        optionsBinding.etEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val isChanged = optionsBinding.etEdit.text.toString() != reply
                optionsBinding.btnDone.isEnabled = isChanged
                val linkColorRes = if (isChanged) R.color.colorAccent else R.color.disabled_text
                optionsBinding.btnDone.setTextColor(ContextCompat.getColor(this@RepliesActivity, linkColorRes))
            }
        })

        optionsBinding.etEdit.requestFocus()
        toggleSoftKeyboard(optionsBinding.etEdit, true)
    }

    /**
     * Only onLongPressReplyLayout acts; the other callbacks are left empty on this screen.
     */
    private fun initCommentClickListener(): CommentClickListener {
        return object : CommentClickListener {
            override fun onClickCommentLikeDislike(commentId: Int, status: Int) {}

            override fun onLongPressCommentLayout(comment: PostComment, position: Int) {}

            override fun onClickReplyLayout(comment: PostComment, position: Int) {}

            override fun onClickRepliesCount(comment: PostComment, position: Int) {}

            override fun onClickReply(comment: PostComment, position: Int) {}

            override fun onLongPressReplyLayout(position: Int) {
                // Takes the post and comment options out of the shared sheet layout so only reply
                // options remain. Removing a view that is no longer a child has no effect, so
                // repeated long presses are harmless.
                optionsBinding.sheetOptions.removeView(optionsBinding.optEditPost)
                optionsBinding.sheetOptions.removeView(optionsBinding.optDeletePost)
                optionsBinding.sheetOptions.removeView(optionsBinding.optEditComment)
                optionsBinding.sheetOptions.removeView(optionsBinding.optDeleteComment)
                optionsBinding.rlEdit.visibility = View.GONE

                // The user's own replies get edit and delete, while other users' replies get
                // report.
                if (comment.replies[position].user.id == profile.id) {
                    optionsBinding.optEditReply.visibility = View.VISIBLE
                    optionsBinding.optDeleteReply.visibility = View.VISIBLE
                    optionsBinding.optReport.visibility = View.GONE
                } else {
                    optionsBinding.optEditReply.visibility = View.GONE
                    optionsBinding.optDeleteReply.visibility = View.GONE
                    optionsBinding.optReport.visibility = View.VISIBLE
                }

                // The sheet opens, and the id and position are stored, only for the user's own
                // replies. For other replies the visibility above changes, but the sheet stays
                // hidden.
                if (comment.replies[position].user.id == profile.id) { //only the reply owner can edit and delete
                    optionsSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    isBottomSheetHidden = false

                    longPressedReplyId = comment.replies[position].id
                    longPressedReplyPosition = position
                }

            }

            override fun onClickReplyLikeDislike(replyId: Int, status: Int) {}
        }
    }

    /**
     * Must run before initView, because bindData and the adapter read comment. An absent or empty
     * extra makes it call onBackPressed, after which onCreate stops.
     */
    private fun initData() {
        newsfeedViewModel = ViewModelProvider(this, ViewModelExt.createFactory(NewsfeedViewModel(this))).get(NewsfeedViewModel::class.java)

        val rawJson = intent.getStringExtra("commment_obj_extra") ?: ""
        if (rawJson != "") {
            val gson = Gson()
            comment = gson.fromJson(rawJson, PostComment::class.java)
        } else {
            onBackPressed()
        }
    }

    /**
     * Order matters: loadProfile sets profile before setupAdapter passes profile.id, and bindData
     * needs the adapter and the sheet behavior built first.
     */
    private fun initView() {
        setupStatusBar(R.color.colorSurface)

        optionsSheet = optionsBinding.sheetOptions
        // BottomSheetBehavior.from needs the sheet's parent to be a CoordinatorLayout. Starting
        // HIDDEN matches isBottomSheetHidden's initial true.
        optionsSheetBehavior = BottomSheetBehavior.from(optionsSheet)
        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        rvReply = binding.rvReply

        loadProfile()
        setupAdapter()
        bindData()
    }

    private fun loadProfile() {
        profile = PreferencesUtils.getValueProfile(this, "profile_key") ?: UserProfile()

        if (!isFinishing) {
            Picasso.get()
                    .load(profile.image)
                    .placeholder(R.color.shimmering_background)
                    .into(binding.ivThumbnail)
        }
    }

    /**
     * Any slide dims the screen, darkens the status bar and disables the reply box. Only reaching
     * STATE_HIDDEN undoes these steps, so a sheet that stops half-open stays dimmed.
     */
    private fun onBottomSheetCallback(optionsSheetBehavior: BottomSheetBehavior<LinearLayout>) {
        optionsSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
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
     * Tints the send button and makes it clickable according to whether the reply box holds any
     * character. The check is on the raw text, not the trimmed text.
     */
    private fun onTextChanged(etReply: EditText) {
        etReply.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding.etReply.text!!.isNotEmpty()) {
                    binding.btnSubmitReply.setColorFilter(ContextCompat.getColor(binding.etReply.context, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP)
                    binding.btnSubmitReply.isClickable = true
                } else {
                    binding.btnSubmitReply.setColorFilter(ContextCompat.getColor(binding.etReply.context, R.color.white_text_opacity_2_5), PorterDuff.Mode.SRC_ATOP)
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
     * Removes by list position, so the position must still match the list the adapter shows.
     */
    private fun removeReply(position: Int) {
        val comments = comment.replies.toMutableList()
        comments.removeAt(position)
        comment.replies = comments
        replyAdapter.setData(comment.replies)
    }

    /**
     * The busy flag is set first, so back presses are ignored while the send is pending. The text
     * is read and trimmed before the box is cleared. The observer gets the same text to build the
     * local reply when the send succeeds.
     */
    private fun replyOnComment() {
        isProcessingInBackground = true
        val reply = binding.etReply.text.toString().trim()

        postReply(comment.id, reply)
        binding.etReply.setText("")

        binding.etReply.clearFocus()
        toggleSoftKeyboard(binding.etReply, false)

        addPostReplyObserver(reply)
    }

    /**
     * Hides the options sheet and marks it hidden.
     */
    private fun reportReply(postId: Int, commentId: Int, replyId: Int, position: Int) {
        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        isBottomSheetHidden = true
    }

    private fun setupAdapter() {
        replyAdapter = ReplyAdapter(this, profile.id, initCommentClickListener())
        rvReply.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvReply.adapter = replyAdapter
    }

    /**
     * The dimmed colour matches the bgDim overlay shown while the sheet is out, and colorSurface
     * is the normal colour set in initView.
     */
    private fun toggleStatusBar(show: Boolean) {
        if (show) {
            setupStatusBar(R.color.colorSurface)
        } else {
            setupStatusBar(R.color.colorDimBackground)
        }
    }

    /**
     * Replaces the entry at position in a copied list so the adapter receives a new list.
     */
    private fun updateReply(updatedReply: PostReply, position: Int) {
        val comments = comment.replies.toMutableList()
        comments[position] = updatedReply
        comment.replies = comments
        replyAdapter.setData(comment.replies)
    }

    /**
     * optionsBinding comes from the sheet included in the main layout, so it is valid once binding
     * is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRepliesBinding.inflate(layoutInflater)
        optionsBinding = binding.sheetOptions
        setContentView(binding.root)

        initData()
        // no comment was passed in, the activity is already closing
        if (isFinishing) return
        initView()
    }

    /**
     * Three cases: an open sheet is hidden and the activity stays; a pending send makes the press
     * do nothing; otherwise the activity finishes with result 303. The result carries the comment
     * JSON only if a comment was loaded.
     */
    override fun onBackPressed() {
        if (isBottomSheetHidden) {
            if (!isProcessingInBackground) {
                val intent = Intent()
                if (::comment.isInitialized) {
                    val gson = Gson()
                    intent.putExtra("commment_obj_extra", gson.toJson(comment))
                }
                setResult(303, intent)
                super.onBackPressed()
            }
        } else {
            optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            isBottomSheetHidden = true
        }
    }
}
