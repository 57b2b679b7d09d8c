/*
 * Screen for editing the user's custom status: its text, emoji and clear-after time, saving it,
 * and a list of recent and suggested statuses. It shares the activity-scoped CustomStatusViewModel
 * with ClearAfterFragment. Edits made here follow one pattern: read currentDraftStatus(), change a
 * field, and assign the object back to draftStatus so observers are told. Loading and saving go
 * through viewModel.launch with an action and a matching result handler, and the view model's
 * LiveData streams are observed through handler objects that receive this fragment. The
 * clear-after row swaps this screen for ClearAfterFragment on the back stack, and the shared draft
 * carries the choice back.
 */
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
import app.ui.observeLiveData
import app.ui.common2.SearchTextWatcher
import app.channels.replaceFragment
import com.alrilia.feature.custom_status.CustomStatusActivity
import com.alrilia.feature.custom_status.componentRoot
import androidx.core.os.bundleOf
import app.customstatus.SaveCustomStatusAction2
import app.customstatus.SaveCustomStatusResultHandler
import com.alrilia.feature.custom_status.clear_after.ClearAfter
import com.alrilia.feature.emoji.EmojiPickerDialogFragment
import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment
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

class SetStatusFragment : BaseFragment<ViewBinding>(), EmojiUsageSink {

    companion object {
        const val DEFAULT_ID = 0
    }

    /**
     * Runs on every edit of the status text field and writes the new text into the draft.
     */
    inner class StatusTextWatcher : SearchTextWatcher() {

        override fun afterTextChanged(s: Editable?) {
            val model = viewModel
            val text = s.toString()
            val draftStatusData = model.draftStatus
            val status = model.currentDraftStatus()
            status.text = text
            // A status with text but no emoji gets the default one.
            if (status.emoji.isEmpty()) {
                status.emoji = ":speech_balloon:"
            }
            // Assigning the mutated draft back notifies draftStatus observers on every keystroke.
            draftStatusData.value = status
        }
    }

    lateinit var statusAdapter: StatusListAdapter
    /**
     * Set in onViewCreated from the activity's provider, so it is the same instance
     * ClearAfterFragment uses.
     */
    lateinit var viewModel: CustomStatusViewModel

    lateinit var emojisRepository: EmojiRepository

    val statusTextWatcher = StatusTextWatcher()

    /** The same watcher, under the name the click handlers use. */
    @JvmField
    val textWatcher: StatusTextWatcher = statusTextWatcher

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[CustomStatusViewModel::class.java]

        // The adapter is rebuilt with each new view. emojisRepository is lateinit, so it must
        // already be assigned when this line runs.
        statusAdapter = StatusListAdapter(emojisRepository)

        with(viewBinding!! as SetStatusBinding) {
            imageViewStatusEmoji.setOnClickListener { showEmojiPicker() }
            textViewStatusEmoji.setOnClickListener { showEmojiPicker() }
            topAppBar.setNavigationOnClickListener {
                this@SetStatusFragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            // Saving uses the same pattern as loading: an action plus a handler, both given the
            // view model.
            textViewSave.setOnClickListener { viewModel.launch(SaveCustomStatusAction2(viewModel, null), SaveCustomStatusResultHandler(viewModel)) }
            textViewClearAfter.setOnClickListener {
                // Does nothing unless hosted by a CustomStatusActivity, whose container the
                // replacement needs.
                (this@SetStatusFragment.activity as? CustomStatusActivity)?.let {
                    // Adding to the back stack means pressing back from ClearAfterFragment returns
                    // here, and that fragment's onDestroyView has then already written the chosen
                    // expiration into the draft.
                    it.replaceFragment(ClearAfterFragment(), it.binding.fragmentContainer.id, addToBackStack = true)
                }
            }
            // Inside the with block, this is the SetStatusBinding, which clearStatus needs in
            // order to detach and reattach the watcher.
            imageViewClear.setOnClickListener { clearStatus(this) }
        }

        // The user's status is loaded into the draft once; coming back from ClearAfterFragment
        // keeps the draft being edited. The recent and suggested list loads with each view.
        if (viewModel.status.value == null) viewModel.launch(GetUserCustomStatusAction(viewModel, null), UserCustomStatusResultHandler(viewModel))
        viewModel.launch(GetRecentAndSuggestedStatusesAction(viewModel, null), RecentStatusesResultHandler(viewModel))

        // Each observer is a separate handler object that receives this fragment and reacts to one
        // stream: the status, deleted recent statuses, the loaded list and clear events.
        observeLiveData(viewModel.status, StatusUiRenderer(this@SetStatusFragment))
        observeLiveData(viewModel.deletedStatusEvents, RecentStatusDeletedHandler(this@SetStatusFragment))
        observeLiveData(viewModel.statuses, StatusesLoadedHandler(this@SetStatusFragment))
        observeLiveData(viewModel.clearedEvents, BackPressNavigator(this@SetStatusFragment))

        // A tap and a long tap on a list row go to two different handler objects, each bound to
        // this fragment.
        statusAdapter.onStatusClick = ViewModelDataUpdater(this@SetStatusFragment)
        statusAdapter.onStatusLongClick = DeleteRecentStatusLauncher(this@SetStatusFragment)
        with(viewBinding!! as SetStatusBinding) {
            recyclerViewStatuses.adapter = statusAdapter
            editTextStatusText.addTextChangedListener(statusTextWatcher)
        }
    }

    /** Opens the emoji picker; the picked emoji comes back through [onEmojiUsed]. */
    private fun showEmojiPicker() {
        EmojiPickerDialogFragment().apply {
            // No message id, no skin-tone picker, and an empty channel id.
            arguments = bundleOf(
                "ARG_MESSAGE_ID" to null,
                "ARG_SHOULD_SHOW_SKIN_TONE_PICKER" to false,
                "ARG_CHANNEL_ID" to "",
            )
        }.show(childFragmentManager, "EmojiPicker")
    }

    /**
     * Replaces the draft with an empty status that clears today. The watcher is detached while the
     * draft is published, so the emptied field does not write back into it.
     */
    private fun clearStatus(binding: SetStatusBinding) {
        binding.editTextStatusText.removeTextChangedListener(statusTextWatcher)
        // The cleared value is written to mutableStatus, not draftStatus. expiresAt starts at 0
        // and is filled in by computeExpiresAt from the TODAY expiration and the workspace time
        // zone.
        viewModel.mutableStatus.value = CustomStatusViewModel.CustomStatusData(
            statusText = "",
            emojiCode = "",
            expiration = ClearAfter.TODAY.value,
            expiresAt = 0L,
        ).apply { computeExpiresAt(null, viewModel.workspaceTimezone) }
        binding.editTextStatusText.addTextChangedListener(statusTextWatcher)
    }

    /**
     * Looks up each required child in order and reports the first missing one by resource name.
     * The two separators are only checked for presence and are not kept in the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_set_status, container, false)
        // Tracks the view being looked up so a missing one can be reported by name.
        var missingId = R.id.edit_text_status_text
        run {
            val editTextStatusText = ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@run
            missingId = R.id.image_view_clear
            val imageViewClear = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.image_view_status_emoji
            val imageViewStatusEmoji = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.recycler_view_statuses
            val recyclerViewStatuses = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.separator_1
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
            // The layout's root must be a ConstraintLayout for this cast to succeed.
            return SetStatusBinding(
                view as ConstraintLayout, editTextStatusText, imageViewClear, imageViewStatusEmoji,
                recyclerViewStatuses, textViewClearAfter, textViewSave, textViewStatusEmoji, topAppBar
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Only the emoji's alias is stored in the draft; emojiName and type are not used. The draft is
     * then reassigned so observers see the new emoji.
     */
    override fun onEmojiUsed(emojiName: String?, emoji: Emoji, type: String?) {
        val model = viewModel
        val code = emoji.alias
        val draftStatusData = model.draftStatus
        val status = model.currentDraftStatus()
        status.emoji = code
        draftStatusData.value = status
    }

    /**
     * Injection runs at attach time, before onViewCreated builds the adapter from the lateinit
     * emojisRepository.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        componentRoot.inject(this)
    }
}
