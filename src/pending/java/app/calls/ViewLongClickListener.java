/*
 * Serves as one long-press listener for several screens, choosing behavior by kind and casting
 * target and payload to the types that kind expects. Kinds 0 to 2 forward call-participant,
 * slash-command and recent custom-status long presses to their listeners, and kind 3 discards a
 * draft. The remaining kinds copy a preference value, a profile email or a profile description to
 * the clipboard and show a copied snackbar. A kind paired with objects of other types fails with
 * ClassCastException on the first press.
 */
package app.calls;

import android.view.View;

import com.alrilia.feature.calls.custom.CallTileView;
import com.alrilia.feature.calls.ui.group.TalvoZoData;
import com.alrilia.feature.home.drafts_and_scheduled.items.DraftMessageItem;
import com.alrilia.feature.preferences.PreferencesFragment;
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;

import conversation.integrations.SlashCommandAdapter;
import conversation.integrations.SlashCommandItem;
import conversation.integrations.SlashCommandLongClickListener;

import app.profile.UserProfileData;

import calls.group.Listener;
import calls.group.ParticipantEvent;

import app.customstatus.CustomStatusDefinitionsData;
import app.customstatus2.CustomStatusType;

import customstatus.CustomStatusAdapter;

import com.alrilia.databinding.FragmentPreferencesBinding;
import com.alrilia.databinding.FragmentUserDetailsBottomSheetBinding;

import app.draft.DraftItemListener;
import app.draft.DraftsAdapter;

import app.text.ClipboardHelper;

import app.auth.FragmentUiKt;

import participant.Participant;
import participant.ParticipantData;

import ro.Intrinsics;

import java.util.List;

/**
 * The meaning of target and payload depends entirely on kind; nothing checks the pairing when the
 * listener is built.
 */
public final class ViewLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Arguments come in the order target, kind, payload, unlike the field order.
     */
    public ViewLongClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Returning true tells the view the long press was consumed; false lets its default long-press
     * handling continue.
     */
    @Override
    public final boolean onLongClick(View view) {
        int kind = this.kind;
        boolean handled = false;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                Participant participant = (Participant) target;
                Listener participantListener = (Listener) payload;
                int defaultInt = CallTileView.DEFAULT_INT;
                // Options are offered only for participants other than the local one.
                if (participant instanceof ParticipantData) {
                    ParticipantData data = (ParticipantData) participant;
                    if (!data.localParticipant) {
                        if (participantListener != null) {
                            // The final flag is the inverse of microphoneEnabled, so a participant
                            // with the microphone off yields true.
                            participantListener.onEvent(new ParticipantEvent.TalvoZo(new TalvoZoData(data.id, data.name, data.avatar, data.pinned, !data.microphoneEnabled)));
                        }
                        // The press counts as handled for a remote participant even when no
                        // listener is attached.
                        handled = true;
                    }
                }
                return handled;
            case 1:
                SlashCommandAdapter slashCommandAdapter = (SlashCommandAdapter) target;
                SlashCommandItem slashCommandItem = (SlashCommandItem) payload;
                int slashStable = SlashCommandAdapter.SlashCommandViewHolder.$stable;
                SlashCommandLongClickListener slashCommandLongClickListener = slashCommandAdapter.listener;
                if (slashCommandLongClickListener != null) {
                    // The command is sent only if the adapter has a listener, yet this case always
                    // reports the press handled.
                    slashCommandLongClickListener.onCommandLongClick(slashCommandItem.command);
                }
                return true;
            case 2:
                CustomStatusDefinitionsData customStatusDefinitionsData = (CustomStatusDefinitionsData) target;
                CustomStatusAdapter statusAdapter = (CustomStatusAdapter) payload;
                int viewTypeStatus = CustomStatusAdapter.StatusViewHolder.VIEW_TYPE_STATUS;
                // Only RECENT statuses react; any other type returns false.
                if (customStatusDefinitionsData.statusType == CustomStatusType.RECENT) {
                    statusAdapter.onRecentLongClick.invoke(customStatusDefinitionsData);
                    handled = true;
                }
                return handled;
            case 3:
                DraftItemListener draftItemListener = (DraftItemListener) target;
                DraftMessageItem draftMessageItem = ((DraftsAdapter.DraftViewHolder) payload).item;
                // An unset item stops the handler here, so no discard is reported; throw null
                // raises NullPointerException if the call returns.
                if (draftMessageItem == null) {
                    Intrinsics.l("data");
                    throw null;
                }
                draftItemListener.onDraftDiscarded(draftMessageItem);
                return true;
            case 4:
                PreferencesFragment preferencesFragment = (PreferencesFragment) target;
                FragmentPreferencesBinding preferenceItemBinding = (FragmentPreferencesBinding) payload;
                ClipboardHelper clipboardHelper = preferencesFragment.copyPasteTextHelper;
                if (clipboardHelper == null) {
                    Intrinsics.l("copyPasteTextHelper");
                    throw null;
                }
                // The text currently shown in the value view is what gets copied, followed by a
                // copied snackbar.
                CharSequence text = preferenceItemBinding.valueView.getText();
                clipboardHelper.copyToClipboard(text);
                FragmentUiKt.showCopiedSnackbar(preferencesFragment);
                return true;
            case 5:
                UserProfileBottomSheetDialogFragment profileFragment = (UserProfileBottomSheetDialogFragment) target;
                UserProfileData userProfileData = (UserProfileData) payload;
                List<String> profileStrings = UserProfileBottomSheetDialogFragment.stringList;
                // Kind 5 copies the profile email; the default branch below copies the description
                // instead.
                profileFragment.getCopyPasteTextHelper().copyToClipboard(userProfileData.email);
                FragmentUiKt.showCopiedSnackbar(profileFragment);
                return true;
            default:
                // Every kind above 5, and any negative kind, lands here.
                UserProfileBottomSheetDialogFragment descriptionFragment = (UserProfileBottomSheetDialogFragment) target;
                FragmentUserDetailsBottomSheetBinding profileItemBinding = (FragmentUserDetailsBottomSheetBinding) payload;
                List<String> descriptionStrings = UserProfileBottomSheetDialogFragment.stringList;
                descriptionFragment.getCopyPasteTextHelper().copyToClipboard(profileItemBinding.valueView.getDescription());
                FragmentUiKt.showCopiedSnackbar(descriptionFragment);
                return true;
        }
    }
}
