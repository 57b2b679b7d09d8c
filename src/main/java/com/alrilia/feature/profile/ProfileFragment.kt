/*
 * Builds the profile screen from its inflated layout, links its rows to the custom-status,
 * settings and preferences screens, and shows the current user. createBinding checks that every
 * required child view exists before it builds the binding. onViewCreated casts that binding back,
 * sets the click listeners, then collects userFlow from the activity-scoped view model and redraws
 * the avatar and status rows on each emission. onAttach must inject before the view is created,
 * because the collector reads emojisRepository.
 */
package com.alrilia.feature.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.auth.setTextColorRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.insets.setDebouncedClickListener
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.platform.avatar.AvatarState
import com.alrilia.core.platform.avatar.AvatarView
import com.alrilia.feature.custom_status.CustomStatusActivity
import com.alrilia.feature.preferences.PreferencesActivity
import com.alrilia.feature.settings.SettingsActivity
import app.customstatus.CustomStatusViewModel
import com.alrilia.databinding.FragmentProfileBinding
import emoji.EmojiRepository
import home.WorkspaceViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.hide
import app.ui.show
import app.channel.showUserProfileSheet

class ProfileFragment : BaseFragment<ViewBinding>() {

    /**
     * Turns a custom status code into the emoji text shown beside the status.
     */
    @Inject
    lateinit var emojisRepository: EmojiRepository

    /**
     * Scoped to this fragment and used here only to delete the custom status.
     */
    private val statusViewModel: CustomStatusViewModel by viewModels { viewModelFactory }

    /**
     * Scoped to the hosting activity, so its userFlow is shared with that activity rather than
     * owned by this fragment.
     */
    private val userProfileViewModel: WorkspaceViewModel by activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onViewCreated, so emojisRepository is set by the time userFlow first emits.
        // Without it the lateinit read would throw.
        component.inject(this)
    }

    // Each required view is looked up in turn; the id of the first missing one is reported.
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        // For example, if avatarConversationView and imageViewRemove exist but imageViewStatus
        // does not, id already holds R.id.imageViewStatus when the chain falls through, and that
        // is the name thrown.
        var id = R.id.avatarConversationView
        val avatarConversationView = ViewBindings.findChildViewById<AvatarView>(view, R.id.avatarConversationView)
        if (avatarConversationView != null) {
            id = R.id.imageViewRemove
            val imageViewRemove = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewRemove)
            if (imageViewRemove != null) {
                id = R.id.imageViewStatus
                val imageViewStatus = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewStatus)
                if (imageViewStatus != null) {
                    id = R.id.statusView
                    val statusView = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.statusView)
                    if (statusView != null) {
                        id = R.id.textViewEmojiStatus
                        val textViewEmojiStatus = ViewBindings.findChildViewById<TextView>(view, R.id.textViewEmojiStatus)
                        if (textViewEmojiStatus != null) {
                            id = R.id.textViewPauseNotifications
                            val textViewPauseNotifications =
                                ViewBindings.findChildViewById<TextView>(view, R.id.textViewPauseNotifications)
                            if (textViewPauseNotifications != null) {
                                id = R.id.textViewStatus
                                val textViewStatus = ViewBindings.findChildViewById<TextView>(view, R.id.textViewStatus)
                                if (textViewStatus != null) {
                                    id = R.id.textViewViewNotifications
                                    val textViewViewNotifications =
                                        ViewBindings.findChildViewById<TextView>(view, R.id.textViewViewNotifications)
                                    if (textViewViewNotifications != null) {
                                        id = R.id.textViewViewPreferences
                                        val textViewViewPreferences =
                                            ViewBindings.findChildViewById<TextView>(view, R.id.textViewViewPreferences)
                                        if (textViewViewPreferences != null) {
                                            id = R.id.textViewViewProfile
                                            val textViewViewProfile =
                                                ViewBindings.findChildViewById<TextView>(view, R.id.textViewViewProfile)
                                            if (textViewViewProfile != null) {
                                                id = R.id.topAppBar
                                                val topAppBar =
                                                    ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.topAppBar)
                                                if (topAppBar != null) {
                                                    // Every child was found. The root is cast to
                                                    // LinearLayout, so a layout with another root type
                                                    // throws ClassCastException here instead.
                                                    return FragmentProfileBinding(
                                                        view as LinearLayout,
                                                        avatarConversationView,
                                                        imageViewRemove,
                                                        imageViewStatus,
                                                        statusView,
                                                        textViewEmojiStatus,
                                                        textViewPauseNotifications,
                                                        textViewStatus,
                                                        textViewViewNotifications,
                                                        textViewViewPreferences,
                                                        textViewViewProfile,
                                                        topAppBar
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the full
        // package:type/entry name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast holds because createBinding returns only a FragmentProfileBinding or throws.
        with(binding as FragmentProfileBinding) {
            statusView.setDebouncedClickListener {
                startActivity(Intent(requireActivity(), CustomStatusActivity::class.java))
            }
            textViewPauseNotifications.setDebouncedClickListener {
                val intent = Intent(requireActivity(), SettingsActivity::class.java)
                // The flag is the only difference from the notifications row, which opens the same
                // SettingsActivity with no extra.
                intent.putExtra("EXTRA_PAUSE_NOTIFICATIONS", true)
                startActivity(intent)
            }
            textViewViewNotifications.setDebouncedClickListener {
                startActivity(Intent(requireActivity(), SettingsActivity::class.java))
            }
            textViewViewPreferences.setDebouncedClickListener {
                startActivity(Intent(requireActivity(), PreferencesActivity::class.java))
            }
            topAppBar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
            // As Home's "You" tab the page sits under Home's own bar; its bar shows only on the
            // profile screen of its own.
            topAppBar.visibility = if (activity is ProfileActivity) View.VISIBLE else View.GONE
            imageViewRemove.setDebouncedClickListener {
                // No rows change here. The status rows change only when userFlow next emits a
                // user.
                statusViewModel.deleteCustomStatus()
            }

            // Tied to the view's lifecycle, so collection ends when the view is destroyed. With
            // CREATED as the state, it also keeps running while the fragment is stopped, not just
            // while it is visible.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // collectLatest cancels the block for an older user when a newer one arrives.
                    // Because this block does not suspend, each emission in practice runs to
                    // completion.
                    userProfileViewModel.userFlow.collectLatest { user ->
                        avatarConversationView.bind(
                            AvatarState.Profile(
                                name = user.displayName,
                                jobPosition = user.title,
                                avatarUrl = user.avatar,
                                userRole = user.userRole,
                                isOnline = user.isOnline,
                                isInDnd = user.isInDnd
                            )
                        )
                        // Both branches set the same five views, so each emission leaves them
                        // consistent whatever the previous user's status was.
                        user.customStatus.let { customStatus ->
                            if (customStatus == null) {
                                imageViewStatus.show()
                                textViewEmojiStatus.hide()
                                textViewStatus.setText(R.string.profile_screen_status_hint)
                                textViewStatus.setTextColorRes(R.color.textColorTertiary)
                                imageViewRemove.hide()
                            } else {
                                // INVISIBLE keeps the status icon's space in the layout while the
                                // emoji text shows over the same row.
                                imageViewStatus.visibility = View.INVISIBLE
                                // If the repository returns nothing for this code, the emoji text
                                // may be blank even though a status exists.
                                textViewEmojiStatus.text = emojisRepository.getEmojiValue(customStatus.code)
                                textViewEmojiStatus.show()
                                textViewStatus.text = customStatus.status
                                textViewStatus.setTextColorRes(R.color.textColorPrimary)
                                imageViewRemove.show()
                            }
                            // Reset on every emission so the click opens the sheet for the newest
                            // user's userId. It sits outside the null check, so it is set whether
                            // or not a status exists.
                            textViewViewProfile.setDebouncedClickListener(
                                { showUserProfileSheet(user.userId) }
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
