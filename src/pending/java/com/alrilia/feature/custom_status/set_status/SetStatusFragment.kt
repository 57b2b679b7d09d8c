package com.alrilia.feature.custom_status.set_status

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.emoji.Emoji
import app.customstatus.CustomStatusViewModel
import app.ui.binding.SetStatusBinding
import emoji.EmojiRepository
import emoji.EmojiUsageSink
import observers.observeLiveData
import app.ui.common2.SearchTextWatcher
import actions.FragmentActionListener
import actions.FragmentClickListener
import app.clicklisteners.MembersStatusClickListener
import app.channels.replaceFragment
import com.alrilia.feature.custom_status.CustomStatusActivity
import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment
import channel.members.TypedClickListener
import app.customstatus.GetRecentAndSuggestedStatusesAction
import app.customstatus.GetUserCustomStatusAction
import app.customstatus.RecentStatusesResultHandler
import app.customstatus.UserCustomStatusResultHandler
import customstatus.setstatus.StatusListAdapter
import customstatus.setstatus.ViewModelDataUpdater
import customstatus.setstatus.DeleteRecentStatusLauncher
import customstatus.setstatus.StatusUiRenderer
import customstatus.setstatus.RecentStatusDeletedHandler
import customstatus.setstatus.StatusesLoadedHandler
import customstatus.setstatus.BackPressNavigator

/**
 * Screen for editing the custom status text and emoji, and for picking a recent or suggested
 * status.
 */
class SetStatusFragment : BaseFragment<ViewBinding>(), EmojiUsageSink {

    companion object {
        const val DEFAULT_ID = 0
    }

    /**
     * Writes each edit of the status text into the shared draft status.
     */
    inner class StatusTextWatcher : SearchTextWatcher() {

        override fun afterTextChanged(s: Editable?) {
            val model = viewModel
            // A null Editable becomes the text "null".
            val text = s.toString()
            val draftStatusData = model.draftStatus
            val status = model.currentDraftStatus()
            status.text = text
            // A status with text but no emoji gets the default one.
            if (status.emoji.isEmpty()) {
                status.emoji = ":speech_balloon:"
            }
            // Publishes the changed draft so its observers update.
            draftStatusData.l(status)
        }
    }

    lateinit var statusAdapter: StatusListAdapter
    lateinit var viewModel: CustomStatusViewModel

    lateinit var emojisRepository: EmojiRepository

    /**
     * A single instance is kept, so the same watcher can be removed later.
     */
    val statusTextWatcher = StatusTextWatcher()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so the draft is shared with ClearAfterFragment.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[CustomStatusViewModel::class.java]

        statusAdapter = StatusListAdapter(emojisRepository)

        with(viewBinding!! as SetStatusBinding) {
            imageViewStatusEmoji.setOnClickListener(FragmentClickListener(2, this@SetStatusFragment))
            textViewStatusEmoji.setOnClickListener(FragmentActionListener(2, this@SetStatusFragment))
            topAppBar.setNavigationOnClickListener {
                // Does nothing when the fragment has no activity.
                this@SetStatusFragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            textViewSave.setOnClickListener(MembersStatusClickListener(2, this@SetStatusFragment))
            textViewClearAfter.setOnClickListener {
                // Does nothing unless hosted by a CustomStatusActivity, whose container the
                // replacement needs.
                (this@SetStatusFragment.activity as? CustomStatusActivity)?.let {
                    it.replaceFragment(ClearAfterFragment(), it.binding.fragmentContainer.id, addToBackStack = true)
                }
            }
            imageViewClear.setOnClickListener(TypedClickListener(this, 1, this@SetStatusFragment))
        }

        // Loading the user's status and the recent and suggested list runs again each time the
        // view is created.
        viewModel.launch(GetUserCustomStatusAction(viewModel, null), UserCustomStatusResultHandler(viewModel))
        viewModel.launch(GetRecentAndSuggestedStatusesAction(viewModel, null), RecentStatusesResultHandler(viewModel))

        observeLiveData(viewModel.status, StatusUiRenderer(this@SetStatusFragment))
        observeLiveData(viewModel.deletedStatusEvents, RecentStatusDeletedHandler(this@SetStatusFragment))
        observeLiveData(viewModel.statuses, StatusesLoadedHandler(this@SetStatusFragment))
        observeLiveData(viewModel.clearedEvents, BackPressNavigator(this@SetStatusFragment))

        // Both handlers are set before the adapter is attached to the list below.
        statusAdapter.onStatusClick = ViewModelDataUpdater(this@SetStatusFragment)
        statusAdapter.onStatusLongClick = DeleteRecentStatusLauncher(this@SetStatusFragment)
        with(viewBinding!! as SetStatusBinding) {
            recyclerViewStatuses.adapter = statusAdapter
            editTextStatusText.addTextChangedListener(statusTextWatcher)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_set_status, container, false)
        // Tracks the view being looked up so a missing one can be reported by name.
        var missingId = R.id.edit_text_status_text
        run {
            // Each lookup leaves the run block on a missing view, with missingId still holding the
            // ID that failed.
            val editTextStatusText = ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@run
            missingId = R.id.image_view_clear
            val imageViewClear = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.image_view_status_emoji
            val imageViewStatusEmoji = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.recycler_view_statuses
            val recyclerViewStatuses = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.separator_1
            // Only their presence is required; neither separator is kept in the binding.
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.separator_2
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.text_view_clear_after
            val textViewClearAfter = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.text_view_save
            val textViewSave = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.text_view_status_emoji
            val textViewStatusEmoji = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.topAppBar
            val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(view, missingId) ?: return@run
            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            return SetStatusBinding(
                view as ConstraintLayout, editTextStatusText, imageViewClear, imageViewStatusEmoji,
                recyclerViewStatuses, textViewClearAfter, textViewSave, textViewStatusEmoji, topAppBar
            )
        }
        // Reached only when a lookup above failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onEmojiUsed(emojiName: String?, emoji: Emoji, type: String?) {
        val model = viewModel
        // The alias is stored, and it replaces any emoji already set, including the default speech
        // balloon.
        val code = emoji.alias
        val draftStatusData = model.draftStatus
        val status = model.currentDraftStatus()
        status.emoji = code
        draftStatusData.l(status)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        componentRoot.inject(this)
    }
}
