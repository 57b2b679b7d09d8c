/*
 * Handles a tap on a recipient chip in the new message screen. It removes the chip view and then
 * undoes what the chip stood for. A channel chip clears the selected channel and puts the screen
 * back into search mode. A user chip drops that user from the view model's selection and then
 * either resubmits the remaining selection or resets the search views. In every case it ends by
 * recomputing whether sending is allowed from the view model's query and selection state.
 */
package app.newmessage.ui;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import com.alrilia.R;
import com.alrilia.feature.custom_views.MessageInputContainerView;
import com.alrilia.feature.newmessage.NewMessageFragment;
import com.alrilia.feature.newmessage.NewMessageViewModel;

import app.conversation.messages.ClearSelectedChannelCoroutineKt;
import app.conversation.actions.ConversationViewModel;
import com.alrilia.databinding.NewMessageBinding;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class ChipRemoveClickListener implements View.OnClickListener {

    public final FlexboxLayout chipGroup;
    public final Chip chip;
    public final NewMessageFragment fragment;
    /**
     * onClick checks channelId first and looks at userId only when channelId is null.
     */
    public final String channelId;
    public final String userId;

    public ChipRemoveClickListener(FlexboxLayout chipGroup, Chip chip, NewMessageFragment fragment, String channelId, String userId) {
        this.chipGroup = chipGroup;
        this.chip = chip;
        this.fragment = fragment;
        this.channelId = channelId;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        boolean hasContent = true;
        // The view is removed before any state changes, so the chip disappears even if a later
        // step throws.
        this.chipGroup.removeView(this.chip);
        String channelId = this.channelId;
        if (channelId != null) {
            NewMessageViewModel newMessageViewModel = this.fragment.getViewModel();
            if (newMessageViewModel == null) {
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it never runs.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            newMessageViewModel.setSelectedChannelId(null);
            ConversationViewModel conversationViewModel = this.fragment.getConversationViewModel();
            if (conversationViewModel != null) {
                // Clearing the conversation view model's channel is skipped when the fragment has
                // no conversation view model.
                ClearSelectedChannelCoroutineKt.clearSelectedChannel(conversationViewModel);
            }
            // Both fragment flags are reset here, before any view below is updated.
            this.fragment.setRestored(false);
            this.fragment.setScheduleEnabled(false);
            ViewBinding viewBinding = this.fragment.getBinding();
            Intrinsics.checkNotNull(viewBinding);
            NewMessageBinding newMessageBinding = (NewMessageBinding) viewBinding;
            View tvChannelCaption = newMessageBinding.tvChannelCaption;
            // isRestored was set false just above, so the caption always becomes GONE.
            tvChannelCaption.setVisibility(this.fragment.isRestored() ? View.VISIBLE : View.GONE);
            View rvSearchResults = newMessageBinding.rvSearchResults;
            rvSearchResults.setVisibility(View.VISIBLE);
            View layoutScheduleMessage = newMessageBinding.layoutScheduleMessage;
            layoutScheduleMessage.setVisibility(View.GONE);
            newMessageBinding.etSearch.setHint(R.string.message_new_search_hint_improved);
            View tvPostingNotAllowed = newMessageBinding.tvPostingNotAllowed;
            tvPostingNotAllowed.setVisibility(View.GONE);
            this.fragment.getInputContainer().setVisible(true);
            View etSearch = this.fragment.getBinding().etSearch;
            // Focus the search field now if it is laid out, otherwise after its next layout
            if (ViewCompat.isLaidOut(etSearch) && !etSearch.isLayoutRequested()) {
                this.fragment.getBinding().etSearch.requestFocus();
            } else {
                // The listener removes itself on its first call, so focus is requested once, on
                // the next layout pass, and not on any later one.
                etSearch.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        v.removeOnLayoutChangeListener(this);
                        v.requestFocus();
                    }
                });
            }
        } else if (this.userId != null) {
            NewMessageViewModel newMessageViewModel = this.fragment.getViewModel();
            if (newMessageViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Set<String> selectedUserIds = newMessageViewModel.getSelectedUsers();
            String id = this.userId;
            selectedUserIds.remove(id);
            // The set is read again after the removal; when no users remain, the loading flag is
            // set to true.
            if (newMessageViewModel.getSelectedUsers().isEmpty()) {
                newMessageViewModel.getLoading().setValue(true);
            }
            // If hasSelection still reports a selection, it is resubmitted with both flags false;
            // otherwise the search list is shown, the schedule layout is hidden and the search
            // hint is restored.
            if (newMessageViewModel.hasSelection()) {
                newMessageViewModel.submitSelection(newMessageViewModel.getSelectedUsers(), false, false, null);
            } else {
                ViewBinding viewBinding = this.fragment.getBinding();
                Intrinsics.checkNotNull(viewBinding);
                NewMessageBinding newMessageBinding = (NewMessageBinding) viewBinding;
                View rvSearchResults = newMessageBinding.rvSearchResults;
                rvSearchResults.setVisibility(View.VISIBLE);
                View layoutScheduleMessage = newMessageBinding.layoutScheduleMessage;
                layoutScheduleMessage.setVisibility(View.GONE);
                newMessageBinding.etSearch.setHint(R.string.message_new_search_hint_improved);
            }
            // In the user case the search field is re-enabled whichever branch ran above.
            ViewBinding viewBinding = this.fragment.getBinding();
            Intrinsics.checkNotNull(viewBinding);
            ((NewMessageBinding) viewBinding).etSearch.setEnabled(true);
        }
        // If neither channelId nor userId is set, only the chip removal and this final step run.
        MessageInputContainerView inputContainer = this.fragment.getInputContainer();
        NewMessageViewModel newMessageViewModel = this.fragment.getViewModel();
        if (newMessageViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // hasContent stays true unless there is neither a query nor a selection: hasQuery false
        // with hasSelection false gives false, while either one being true keeps sending allowed.
        if (!newMessageViewModel.hasQuery() && !newMessageViewModel.hasSelection()) {
            hasContent = false;
        }
        // The allowed flag is set before updateSendEnabled is called.
        inputContainer.setSendAllowed(hasContent);
        inputContainer.updateSendEnabled();
    }
}
