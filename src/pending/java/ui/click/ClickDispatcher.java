/*
 * Routes a view click to one of twenty-four actions chosen by caseId, so that one listener class
 * serves conversation, call, channel, status, emoji, search and navigation screens. The
 * constructor stores a screen object (target) and the item or helper that the action works on
 * (payload). onClick casts both objects to the types its branch expects, then forwards the click
 * to a callback, a view model or a fragment. The casts are unchecked, so whoever builds a
 * ClickDispatcher must pair each caseId with matching target and payload types, or onClick throws
 * ClassCastException.
 */
package ui.click;

import app.users.b_2;

import app.auth.FragmentUiKt;
import app.auth.ViewExtensionsKt;
import app.ui.binding.DialogFragmentChannelActionsBinding;
import com.alrilia.databinding.ChannelNotificationSettingsBinding;
import binding.DialogFragmentMessageFailedActionsBinding;
import com.alrilia.databinding.MessageInputBinding;
import app.ui.binding.SetStatusBinding;
import app.binding.TimeAndDatePickerBinding;
import app.callback.CustomEmojiUi;
import app.callback.EmojiPickerAdapter;
import app.callback.EmojiValueItem;
import app.channel.NavigationIntentsKt;
import app.channel.data.NotificationPreference;
import app.channel.members2.ThreadReplyViewHolder;
import conversation.integrations.AppCommand;
import app.conversation.messages.MessageData;
import app.conversation.actions.UiMessageItem;
import app.list.HomeListAdapter;
import app.list.UiSectionHeader;
import app.nav.DeclineCallCoroutine;
import app.calls.incoming.IncomingCallViewModel;
import app.navigation.ChannelBrowserAdapter;
import app.navigation.args.Workspaces;
import app.navigation3.NavigationAdapter;
import app.navitems.NavigationItem;
import app.saveditems.SavedMessageItem;
import app.saveditems.SavedMessagesAdapter;
import app.work2.CancelAction;
import app.work2.ConfirmAction;
import app.workspace.factories.MentionAdapter;
import app.workspace.factories.MentionClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.f1_2;

import calls.group.ParticipantEvent;

import com.google.android.material.snackbar.Snackbar;
import com.alrilia.R;
import com.alrilia.azteceditor.AztecText;
import com.alrilia.core.platform.BaseDialogFragment;
import com.alrilia.core.platform.conversation_flexbox.ConversationFlexboxLayout;
import com.alrilia.core.platform.conversation_flexbox.ConversationItem2;
import com.alrilia.feature.auth.signup.select.WorkspaceSelectFragment;
import com.alrilia.feature.calls.AlriliaCallsViewModel;
import com.alrilia.feature.calls.service.CallAction;
import com.alrilia.feature.calls.ui.group.TalvoZoData;
import com.alrilia.feature.calls.ui.group.TalvoZoDialog;
import com.alrilia.feature.calls.ui.incoming.IncomingCallFragment;
import com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment;
import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.LinkActionsBottomSheetDialogFragment;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.conversation.MessageDetailsFragment;
import com.alrilia.feature.conversation.MessageFailedActionsBottomSheetDialogFragment;
import com.alrilia.feature.conversation.data.ConversationItem;
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;
import com.alrilia.feature.custom_status.CustomStatusActivity;
import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment;
import com.alrilia.feature.custom_status.set_status.SetStatusFragment;
import com.alrilia.feature.custom_views.MessageInputContainerView;
import com.alrilia.feature.home.ChannelActionsBottomSheetDialogFragment;
import com.alrilia.feature.newmessage.SearchResult;
import com.alrilia.feature.newmessage.SearchResultsAdapter;
import com.alrilia.feature.settings.NotificationsScheduleFragment;
import com.alrilia.feature.workspace.NotificationSchedule;

import ep.k1_2;
import kotlin.jvm.functions.Function1;
import qo.p_2;

import reactions.ReactionItem;
import reactions.list.ReactionViewHolder;

import search.filters.FilterItem;
import search.filters.SearchFilterAdapter;

import v1.k_2;

/**
 * Click listener shared by several screens; {@code caseId} selects the action,
 * {@code target} and {@code payload} carry the objects it works on.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * The branch selector is read on every click. Values 0 to 22 each pick their own branch, and
     * any other value falls through to the reaction branch.
     */
    public final int caseId;

    /**
     * First object of the pair. Its runtime type must match the type that the branch for caseId
     * casts it to.
     */
    public final Object target;

    /**
     * Second object of the pair, cast per branch like target. Several branches read fields from it
     * at click time, not at construction.
     */
    public final Object payload;

    /**
     * The argument order differs from the field order: target comes first and caseId second.
     */
    public ClickDispatcher(Object target, int caseId, Object payload) {
        this.caseId = caseId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (caseId) {
            case 0:
                ((ConversationFlexboxLayout) target).onItemSelected.b((ConversationItem2) payload);
                return;

            // A non-null Workspaces argument makes the click finish the host activity, but only
            // when X returns one. A null argument takes the f1_2 path instead.
            case 1: {
                Workspaces args = (Workspaces) target;
                WorkspaceSelectFragment fragment = (WorkspaceSelectFragment) payload;
                if (args != null) {
                    Activity activity = fragment.X();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    f1_2.p(fragment).q();
                }
                return;
            }

            // The option id is wrapped in an OptionSelected event and handed to the calls view
            // model. The f1_2 call runs only after that event has been sent.
            case 2: {
                TalvoZoDialog dialog = (TalvoZoDialog) target;
                TalvoZoData data = (TalvoZoData) payload;
                ParticipantEvent.OptionSelected event = new ParticipantEvent.OptionSelected(data.getId());
                ((AlriliaCallsViewModel) dialog.callsViewModel.getValue()).onEvent(event);
                f1_2.p(dialog).p();
                return;
            }

            // Builds a DeclineCallCoroutine holding the view model and the incoming call. It then
            // passes that block, the scope from b_2.y and the view model's dispatcher to k1_2.p.
            case 3: {
                IncomingCallFragment fragment = (IncomingCallFragment) target;
                CallAction.ReceiveIncomingCall incomingCall = (CallAction.ReceiveIncomingCall) payload;
                IncomingCallViewModel viewModel = (IncomingCallViewModel) fragment.viewModel.getValue();
                a2.a_2 scope = b_2.y(viewModel);
                DeclineCallCoroutine block = new DeclineCallCoroutine(viewModel, incomingCall, null);
                k1_2.p(scope, viewModel.dispatcher, null, block, 2);
                return;
            }

            // The holder's data is read when the click happens and passed to the callback.
            case 4:
                ((Function1) target).b(((ChannelBrowserAdapter.ChannelViewHolder) payload).data);
                return;

            case 5: {
                ChannelNotificationSettingsBinding binding = (ChannelNotificationSettingsBinding) target;
                ChannelNotificationSettingsFragment fragment = (ChannelNotificationSettingsFragment) payload;
                // The hint is hidden first, and only then does the view model record EVERYTHING as
                // the channel's notification preference.
                binding.hintView.setVisibility(View.GONE);
                fragment.getViewModel().setPreference(NotificationPreference.EVERYTHING);
                return;
            }

            case 6: {
                LinkActionsBottomSheetDialogFragment fragment = (LinkActionsBottomSheetDialogFragment) target;
                String link = (String) payload;
                // The link is copied before U0 runs on the same fragment.
                fragment.copyPasteTextHelper.copy(link);
                fragment.U0();
                return;
            }

            case 7: {
                MessageActionsBottomSheetDialogFragment fragment = (MessageActionsBottomSheetDialogFragment) target;
                MessageData state = (MessageData) payload;
                // The action callback may be unset, in which case it is skipped. U0 runs in both
                // cases.
                p_2 onActionClick = fragment.onActionClick;
                if (onActionClick != null) {
                    onActionClick.p(state.action, state.message);
                }
                fragment.U0();
                return;
            }

            case 8: {
                // The fragment is cast to MessageDetailsFragment but used through
                // BaseMessagesFragment. It opens the item's message with false as the second
                // argument.
                BaseMessagesFragment fragment = (MessageDetailsFragment) target;
                ConversationItem item = (ConversationItem) payload;
                fragment.openMessage(item.message, false);
                return;
            }

            case 9: {
                DialogFragmentMessageFailedActionsBinding binding = (DialogFragmentMessageFailedActionsBinding) target;
                MessageFailedActionsBottomSheetDialogFragment fragment = (MessageFailedActionsBottomSheetDialogFragment) payload;
                // The keyboard is closed on the sheet's root view before the confirmation dialog
                // is built. The title, message and confirm label come from string resources, and
                // both ConfirmAction and CancelAction hold the fragment.
                ConstraintLayout root = binding.root;
                ViewExtensionsKt.closeKeyboard(root);
                String title = fragment.f0(R.string.delete_message);
                String message = fragment.f0(R.string.delete_message_info);
                String confirmText = fragment.f0(R.string.delete);
                FragmentUiKt.showConfirmationDialog(fragment, title, message, confirmText, null,
                        new ConfirmAction(20, fragment), new CancelAction(11, fragment), 24);
                return;
            }

            case 10: {
                ThreadReplyViewHolder holder = (ThreadReplyViewHolder) target;
                UiMessageItem item = (UiMessageItem) payload;
                holder.clickListener.onItemClick(item);
                return;
            }

            case 11: {
                MentionAdapter adapter = (MentionAdapter) target;
                AppCommand command = (AppCommand) payload;
                MentionClickListener listener = adapter.listener;
                // Without a listener the command click is dropped. The second argument from this
                // branch is null.
                if (listener != null) {
                    listener.onCommandClick(command, null);
                }
                return;
            }

            case 12: {
                TimeAndDatePickerBinding binding = (TimeAndDatePickerBinding) target;
                BaseDialogFragment fragment = (TimeAndDatePickerDialog) payload;
                // INVISIBLE, unlike GONE, keeps the time container's space in the layout while the
                // date container is shown. The indicator's target x is the clicked view's x,
                // reached over 200 ms.
                binding.timeContainer.setVisibility(View.INVISIBLE);
                binding.dateContainer.setVisibility(View.VISIBLE);
                // Slide the tab indicator under the clicked tab
                ((TimeAndDatePickerBinding) fragment.getBinding()).tabIndicator.animate().translationX(view.getX()).setDuration(200L);
                return;
            }

            case 13: {
                SetStatusFragment fragment = (SetStatusFragment) target;
                SetStatusBinding binding = (SetStatusBinding) payload;
                // The keyboard is hidden only when r0 is non-null; the status input loses focus
                // either way.
                View fragmentView = fragment.r0;
                if (fragmentView != null) {
                    ViewExtensionsKt.hideKeyboard(fragmentView);
                }
                binding.statusInput.clearFocus();
                Activity host = fragment.X();
                // Navigation to ClearAfterFragment happens only when the host is a
                // CustomStatusActivity. With any other host, or none, the click only hides the
                // keyboard and clears focus.
                CustomStatusActivity activity = host instanceof CustomStatusActivity ? (CustomStatusActivity) host : null;
                if (activity != null) {
                    ClearAfterFragment clearAfterFragment = new ClearAfterFragment();
                    NavigationIntentsKt.replaceFragment(activity, clearAfterFragment,
                            ((FragmentContainerView) activity.binding.fragmentContainer).getId(), true, true, 4);
                }
                return;
            }

            case 14: {
                MessageInputBinding binding = (MessageInputBinding) target;
                MessageInputContainerView inputView = (MessageInputContainerView) payload;
                // The keyboard is shown for the field from binding, while the slash goes into the
                // field read through inputView's own binding.
                AztecText metInputField = binding.metInputField;
                ViewExtensionsKt.showKeyboard(metInputField);
                AztecText inputField = inputView.getBinding().metInputField;
                // Start a bot command at the cursor
                inputField.getText().insert(inputField.getSelectionStart(), "/");
                inputField.requestFocus();
                return;
            }

            case 15: {
                EmojiValueItem item = (EmojiValueItem) target;
                EmojiPickerAdapter.EmojiValueViewHolder holder = (EmojiPickerAdapter.EmojiValueViewHolder) payload;
                // Only custom emoji pass along the drawable currently shown in the holder's image.
                // Standard emoji pass null, so the callback receives the emoji and null.
                Drawable drawable = item.emoji instanceof CustomEmojiUi ? holder.getBinding().emojiImage.getDrawable() : null;
                holder.onEmojiClick.p(item.emoji, drawable);
                return;
            }

            case 16: {
                ChannelActionsBottomSheetDialogFragment fragment = (ChannelActionsBottomSheetDialogFragment) target;
                DialogFragmentChannelActionsBinding binding = (DialogFragmentChannelActionsBinding) payload;
                // The channel name text is copied before any confirmation is shown.
                fragment.copyPasteTextHelper.copy(binding.nameText.getText());
                // Android 12L and older get an in-app confirmation of the copy; 13 shows its own
                if (Build.VERSION.SDK_INT <= 32) {
                    // The Snackbar appears only when h0 and its r0 are both non-null. U0 runs
                    // whether or not the Snackbar was shown.
                    k_2 parent = fragment.h0;
                    if (parent != null) {
                        View parentView = parent.r0;
                        if (parentView != null) {
                            Snackbar.make(parentView, R.string.copy_text_copied, Snackbar.LENGTH_SHORT).k();
                        }
                    }
                }
                fragment.U0();
                return;
            }

            case 17: {
                HomeListAdapter.SectionHeaderViewHolder holder = (HomeListAdapter.SectionHeaderViewHolder) target;
                HomeListAdapter adapter = (HomeListAdapter) payload;
                UiSectionHeader data = holder.data;
                String type = data.type;
                // The section type picks the route. CHANNELS_DEFAULT opens the section with a null
                // id, DMS_DEFAULT opens direct messages, and any other type opens the section by
                // holder.data.id. A null type also takes that last route, because equals is called
                // on the literal. For example, type "CUSTOM" with id "s1" calls openSection("s1").
                if ("CHANNELS_DEFAULT".equals(type)) {
                    adapter.actions.openSection(null);
                } else if ("DMS_DEFAULT".equals(type)) {
                    adapter.actions.openDirectMessages();
                } else {
                    adapter.actions.openSection(holder.data.id);
                }
                return;
            }

            case 18: {
                SearchResultsAdapter adapter = (SearchResultsAdapter) target;
                SearchResult.Direct result = (SearchResult.Direct) payload;
                adapter.onResultClick.b(result);
                return;
            }

            case 19: {
                SavedMessagesAdapter.SavedMessageViewHolder holder = (SavedMessagesAdapter.SavedMessageViewHolder) target;
                SavedMessagesAdapter adapter = (SavedMessagesAdapter) payload;
                SavedMessageItem item = holder.item;
                // The click is ignored unless the holder has an item and that item has a message
                // id. Only the id, not the whole item, reaches onMessageClick.
                if (item != null) {
                    String messageId = item.messageId;
                    if (messageId != null) {
                        adapter.onMessageClick.b(messageId);
                    }
                }
                return;
            }

            case 20: {
                SearchFilterAdapter adapter = (SearchFilterAdapter) target;
                FilterItem item = (FilterItem) payload;
                adapter.onFilterClick.b(item);
                return;
            }

            case 21: {
                NavigationAdapter.NavigationViewHolder holder = (NavigationAdapter.NavigationViewHolder) target;
                NavigationAdapter adapter = (NavigationAdapter) payload;
                NavigationItem item = holder.item;
                // A holder that has not yet been given an item ignores clicks.
                if (item != null) {
                    adapter.onItemClick.b(item);
                }
                return;
            }

            case 22: {
                NotificationsScheduleFragment fragment = (NotificationsScheduleFragment) target;
                Dialog dialog = (Dialog) payload;
                // The schedule is set to EVERY_DAY before the dialog is dismissed.
                fragment.getViewModel().setSchedule(NotificationSchedule.Mode.EVERY_DAY);
                dialog.dismiss();
                return;
            }

            // Reached by caseId 23 and by any value outside 0 to 22, negatives included. Only the
            // reaction's emoji goes to the listener.
            default: {
                ReactionViewHolder holder = (ReactionViewHolder) target;
                ReactionItem reaction = (ReactionItem) payload;
                holder.listener.onItemClick(reaction.emoji);
                return;
            }
        }
    }
}
