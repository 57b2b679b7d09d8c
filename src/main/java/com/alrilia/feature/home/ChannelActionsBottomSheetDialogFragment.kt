/*
 * Shows a bottom sheet of actions for one channel or conversation, read from the fragment
 * arguments. createBinding checks that every child view exists. onAttach injects the clipboard
 * helper before any view callback runs. onViewCreated fills the header from the action and wires
 * four items, and each item dismisses the sheet when clicked. Results go back through the two
 * listener properties, which the host sets and which may stay null.
 */
package com.alrilia.feature.home

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.home.landing.UiChannelAction
import app.richtext2.ClipboardHelper
import app.ui.binding.DialogFragmentChannelActionsBinding
import app.ui.showConfirmDialog
import com.google.android.material.snackbar.Snackbar
import deeplink.WorkspaceLinks
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import com.alrilia.feature.custom_views.ItemBottomSheetView
import home.ChannelActionArgs
import javax.inject.Inject

/**
 * The binding type comes from the base class, which calls createBinding and exposes the result as
 * binding.
 */
class ChannelActionsBottomSheetDialogFragment : BaseBottomSheetDialogFragment<DialogFragmentChannelActionsBinding>() {

    /**
     * Set by component.inject in onAttach, so the click listeners can use it without a null check.
     */
    @Inject
    lateinit var copyPasteTextHelper: ClipboardHelper

    /**
     * Set by the host; while it is null, the mute item only dismisses the sheet.
     */
    var onChannelUpdated: ((channelId: String, isPublic: Boolean) -> Unit)? = null

    /**
     * Read only when the confirm dialog's callback runs, so a value set after the sheet opens is
     * still used.
     */
    var onMuteChanged: ((channelId: String, newMuteState: Boolean) -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): DialogFragmentChannelActionsBinding {
        // attachToRoot is false, so the returned view is the layout root itself, which is cast to
        // LinearLayout below.
        val view = inflater.inflate(R.layout.dialog_fragment_channel_actions, parent, false)
        // Every child view is required; the id of the first missing one is reported.
        var id = R.id.itemCopyLink
        // The lookups are nested, and id is reassigned just before each one, so on falling through
        // it holds the id that was not found.
        val itemCopyLink = ViewBindings.findChildViewById<ItemBottomSheetView>(view, id)
        if (itemCopyLink != null) {
            id = R.id.itemCopyName
            val itemCopyName = ViewBindings.findChildViewById<ItemBottomSheetView>(view, id)
            if (itemCopyName != null) {
                id = R.id.itemLeaveChannel
                val itemLeaveChannel = ViewBindings.findChildViewById<ItemBottomSheetView>(view, id)
                if (itemLeaveChannel != null) {
                    id = R.id.itemMuteChannel
                    val itemMuteChannel = ViewBindings.findChildViewById<ItemBottomSheetView>(view, id)
                    if (itemMuteChannel != null) {
                        id = R.id.ivIcon
                        val ivIcon = ViewBindings.findChildViewById<AvatarStatusView>(view, id)
                        if (ivIcon != null) {
                            id = R.id.tvChannelDescription
                            val tvChannelDescription = ViewBindings.findChildViewById<TextView>(view, id)
                            if (tvChannelDescription != null) {
                                id = R.id.tvChannelName
                                val tvChannelName = ViewBindings.findChildViewById<TextView>(view, id)
                                if (tvChannelName != null) {
                                    return DialogFragmentChannelActionsBinding(
                                        view as LinearLayout,
                                        itemCopyLink,
                                        itemCopyName,
                                        itemLeaveChannel,
                                        itemMuteChannel,
                                        ivIcon,
                                        tvChannelDescription,
                                        tvChannelName,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the numeric id is turned into its resource name so the
        // message is readable.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Injection happens here, before onViewCreated, so copyPasteTextHelper is ready when any click
     * listener runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // From API 33 the argument is read through ChannelActionArgs, and that cast throws if the
        // value has another type; older versions use the untyped getParcelable with the key, where
        // as? yields null for a foreign type.
        val channelAction: UiChannelAction? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ChannelActionArgs.getChannelAction(requireArguments()) as UiChannelAction?
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>("ARG_CHANNEL_ACTION") as? UiChannelAction
        }

        // A null action falls to the else branch together with direct conversations, and every use
        // there is null-guarded.
        if (channelAction != null && channelAction.isDirectChannel.not()) {
            // isPublic == true treats a null isPublic as private, so the name is shown without the
            // public format.
            binding.tvChannelName.text =
                if (channelAction.isPublic == true) getString(R.string.channel_bottom_sheet_channel_name, channelAction.name)
                else channelAction.name

            binding.tvChannelDescription.text =
                getString(
                    if (channelAction.isPublic == true) R.string.channel_bottom_sheet_public_channel
                    else R.string.channel_bottom_sheet_private_channel,
                )

            binding.ivIcon.setAvatar(
                if (channelAction.isPublic == true) AvatarArgument.Icon(R.drawable.ic_public_channel)
                else AvatarArgument.Icon(R.drawable.ic_private_channel),
            )

            binding.itemMuteChannel.setText(
                if (channelAction.isMuted) getString(R.string.channel_bottom_sheet_unmute_channel)
                else getString(R.string.channel_bottom_sheet_mute_channel))
        } else {
            // A null action leaves the name text null.
            binding.tvChannelName.text = channelAction?.name

            // With no action, 2 is assumed, which takes the one-to-one path; for example,
            // memberCount 5 shows a group avatar with 5 and hides the description.
            val memberCount = channelAction?.memberCount ?: 2
            if (memberCount > 2) {
                binding.ivIcon.setAvatar(AvatarArgument.GroupConversation(memberCount))
                binding.tvChannelDescription.isVisible = false
            } else {
                // Without an avatar URL this code does not set the icon.
                channelAction?.avatar?.let { binding.ivIcon.setAvatar(AvatarArgument.ImageUrl(it)) }

                // The description is visible only when userTitle is neither null nor empty.
                val hasDescription = channelAction?.userTitle.isNullOrEmpty().not()
                binding.tvChannelDescription.isVisible = hasDescription
                binding.tvChannelDescription.text = channelAction?.userTitle
            }

            binding.itemMuteChannel.setText(
                if (channelAction?.isMuted == true) getString(R.string.channel_bottom_sheet_unmute_conversation)
                else getString(R.string.channel_bottom_sheet_mute_conversation))

            // The leave item is offered only for a non-null, non-direct channel.
            binding.itemLeaveChannel.isVisible = false
        }

        // Without an action nothing is reported, but the sheet still closes.
        binding.itemMuteChannel.setOnClickListener {
            channelAction?.let { onChannelUpdated?.invoke(it.channelId, it.isMuted) }
            dismiss()
        }
        binding.itemCopyName.setOnClickListener {
            // The copied text is the displayed name, not the action's.
            if (channelAction != null) {
                copyPasteTextHelper.copyToClipboard(binding.tvChannelName.text)
                showCopiedConfirmation()
            }
            dismiss()
        }
        // The link is built from the action's workspace and channel ids; it is copied only when an
        // action exists.
        binding.itemCopyLink.setOnClickListener {
            if (channelAction != null) {
                copyPasteTextHelper.copyToClipboard(
                    WorkspaceLinks.workspaceUriBuilder(channelAction.workspaceId, channelAction.channelId).build().toString()
                )
                showCopiedConfirmation()
            }
            dismiss()
        }
        binding.itemLeaveChannel.setOnClickListener {
            // The confirm callback captures the action read above, and the sheet is dismissed as
            // soon as the dialog is shown, not after the user confirms.
            showConfirmDialog(
                onConfirm = MuteChannelCallback(this, channelAction),
                title = getString(R.string.channel_details_leave_channel),
                message = getString(R.string.channel_details_leave_channel_info),
                positiveButtonText = getString(R.string.channel_details_leave),
            )
            dismiss()
        }
    }

    /**
     * Only API 32 and lower get a snackbar; from API 33 Android shows its own clipboard confirmation.
     * It needs the parent fragment's view, and is skipped without it.
     */
    private fun showCopiedConfirmation() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            parentFragment?.view?.let {
                Snackbar.make(it, R.string.copy_text_copied, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A function object handed to the confirm dialog; it holds the fragment only to read its
     * listener when the dialog invokes it.
     */
    class MuteChannelCallback(
        private val fragment: ChannelActionsBottomSheetDialogFragment,
        private val channelAction: UiChannelAction?,
    ) : () -> Unit {
        override fun invoke() {
            // Nothing is reported when the sheet had no action; when isPublic is null, true is
            // passed on.
            val safeChannelAction = channelAction ?: return
            fragment.onMuteChanged?.invoke(safeChannelAction.channelId, safeChannelAction.isPublic ?: true)
        }
    }
}
