/*
 * Serves as one click listener for many screens, with kind choosing the action and deciding which
 * types target and payload are cast to. Most kinds forward the bound item of a list holder or
 * sheet to a callback, often skipping the call when the item, id or listener is null. Others
 * update mention notification settings, confirm a reminder time, guard the recipient limit when
 * sharing a message, or throttle repeated preview clicks. Kotlin lateinit properties that are
 * still unset end the click with UninitializedPropertyAccessException, and a kind paired with
 * objects of the wrong types fails with ClassCastException.
 */
package app.ui.item;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import app.chat.attachments.AttachmentAdapter;
import app.chat.attachments.FileEventListener;

import app.message.InteractiveElementsAdapter;

import com.alrilia.databinding.ChannelNotificationSettingsBinding;
import app.binding.ComposerBinding;
import app.binding.TimeAndDatePickerBinding;

import app.call.ui.ExternalParticipantRequestUI;

import app.calls.scope.DateTimeUtils;

import app.users.CommonUtils;

import app.auth.MoveTouchListener;
import app.auth.ViewExtensionsKt;

import com.alrilia.R;
import com.alrilia.core.text.EditTextWithImageAndRelativeSpanRemoveInputFilter;
import com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.conversation.remind_me.dialog.EmitEventCoroutine;
import com.alrilia.feature.conversation.remind_me.dialog.RemindMeViewModel;
import com.alrilia.feature.conversation.share.MessageShareActivity;
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;
import com.alrilia.feature.home.ChannelActionsBottomSheetDialogFragment;
import com.alrilia.feature.newmessage.NewMessageViewModel;

import app.channel.data.NotificationPreference;

import app.conversation.actions.UiMessageItem;

import app.channel.members2.ThreadReplyViewHolder;

import app.list.UiChannelAction;

import app.searchresult.SearchResultAdapter;

import app.listener.EmojiListAdapter;

import app.messages.listeners.CallHandler;

import app.emoji.EmojiItem;

import message.ui.MessageAttachmentUI;

import app.search.SearchResultItem;

import users.Member;
import users.MemberViewHolder;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.Calendar;

/**
 * Kinds 0 through 11 have their own case; every other value falls to the member-click branch at
 * the end.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Arguments come as target, kind, payload, while the fields are listed kind first.
     */
    public ViewClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                ItemClickHolder itemClickHolder = (ItemClickHolder) target;
                ExternalParticipantRequestUI request = (ExternalParticipantRequestUI) payload;
                // onItemClick receives a copy made through copy$default with mask 63 rather than
                // the bound request itself.
                itemClickHolder.onItemClick.invoke(ExternalParticipantRequestUI.copy$default(request, 0L, 0, false, true, 63));
                return;
            case 1:
                ChannelNotificationSettingsBinding notificationBinding = (ChannelNotificationSettingsBinding) target;
                ChannelNotificationSettingsFragment settingsFragment = (ChannelNotificationSettingsFragment) payload;
                int settingsStable = ChannelNotificationSettingsFragment.$stable;
                View switchMentionOptions = notificationBinding.switchMentionOptions;
                // A fresh MoveTouchListener is set on the switch on every click, replacing any
                // earlier touch listener.
                switchMentionOptions.setOnTouchListener(new MoveTouchListener());
                // Checked maps to ALL_MENTIONS and unchecked to USER_MENTION, read at the moment
                // of the click.
                if (notificationBinding.switchMentionOptions.isChecked()) {
                    settingsFragment.getViewModel().setMentionPreference(NotificationPreference.ALL_MENTIONS);
                } else {
                    settingsFragment.getViewModel().setMentionPreference(NotificationPreference.USER_MENTION);
                }
                return;
            case 2:
                MessageActionsBottomSheetDialogFragment actionsFragment = (MessageActionsBottomSheetDialogFragment) target;
                String action = (String) payload;
                String messageId = actionsFragment.messageId;
                // Without a message id the action is dropped, but the sheet still has U0 called on
                // it.
                if (messageId != null) {
                    actionsFragment.actionHandler.handleAction(messageId, action);
                }
                actionsFragment.U0();
                return;
            case 3:
                UiMessageItem message = (UiMessageItem) target;
                ThreadReplyViewHolder replyHolder = (ThreadReplyViewHolder) payload;
                int emptyCount = ThreadReplyViewHolder.EMPTY_COUNT;
                // Clicks on deleted messages do nothing; otherwise the author id, not the message,
                // goes to the callback.
                if (!message.deleted) {
                    replyHolder.callback.onReplyClick(message.authorId);
                }
                return;
            case 4:
                FileEventListener fileListener = (FileEventListener) target;
                AttachmentAdapter.AttachmentViewHolder fileHolder = (AttachmentAdapter.FileViewHolder) payload;
                int itemType = AttachmentAdapter.FileViewHolder.ITEM_TYPE2;
                // The file listener may be absent, in which case removal is not reported.
                if (fileListener != null) {
                    fileListener.onFileRemoved(fileHolder.getItem());
                }
                return;
            case 5:
                TimeAndDatePickerBinding timeAndDate = (TimeAndDatePickerBinding) target;
                TimeAndDatePickerDialog dialog = (TimeAndDatePickerDialog) payload;
                int dialogStable = TimeAndDatePickerDialog.$stable;
                // Focus is cleared from both inputs before the view model validates the picked
                // time.
                timeAndDate.timeInput.clearFocus();
                timeAndDate.dateInput.clearFocus();
                RemindMeViewModel viewModel = dialog.getViewModel();
                // If validation fails the click does nothing further.
                if (viewModel.validateSelectedTime()) {
                    // pickedTime must hold a Calendar; its epoch milliseconds are converted with
                    // the view model's timezone before being wrapped in the event.
                    long selectedTime = DateTimeUtils.convertToTimeZone(((Calendar) viewModel.pickedTime.getValue()).getTimeInMillis(), viewModel.timezone);
                    RemindMeViewModel.RemindMeEvent.OnRemindMeTimeSelectedEvent event = new RemindMeViewModel.RemindMeEvent.OnRemindMeTimeSelectedEvent(selectedTime);
                    // The event is emitted from a coroutine in the view model scope, started with
                    // the default context and start mode.
                    BuildersKt.launch(CommonUtils.viewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new EmitEventCoroutine(viewModel, event, null));
                }
                return;
            case 6:
                InteractiveElementsAdapter.ViewHolder interactiveHolder = (InteractiveElementsAdapter.ViewHolder) target;
                InteractiveElementsAdapter elementsAdapter = (InteractiveElementsAdapter) payload;
                MessageAttachmentUI attachment = interactiveHolder.item;
                // An unset item throws UninitializedPropertyAccessException; throw null is never
                // reached because that call always throws.
                if (attachment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
                String imageUrl = attachment.getImageUrl();
                // Attachments without an image URL ignore the click.
                if (imageUrl != null) {
                    elementsAdapter.onImagePreviewClick.invoke(imageUrl);
                }
                return;
            case 7:
                MessageShareActivity messageShareActivity = (MessageShareActivity) target;
                ComposerBinding binding = (ComposerBinding) payload;
                NewMessageViewModel newMessageViewModel = messageShareActivity.newMessageViewModel;
                // newMessageViewModel is checked at each of its three reads, each check throwing
                // if it was never set.
                if (newMessageViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
                    throw null;
                }
                String selectedUserId = newMessageViewModel.selectedUserId;
                // A user picked earlier is cleared together with the search text and its chip.
                if (selectedUserId != null && !StringsKt.isBlank(selectedUserId)) {
                    NewMessageViewModel selectedModel = messageShareActivity.newMessageViewModel;
                    if (selectedModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
                        throw null;
                    }
                    selectedModel.selectedUserId = null;
                    messageShareActivity.clearSearchText();
                    messageShareActivity.removeLastChip();
                }
                NewMessageViewModel currentViewModel = messageShareActivity.newMessageViewModel;
                if (currentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
                    throw null;
                }
                // With maxChipCount 5 and five other users already selected, 5 >= 5 shows the
                // toast; with four selected the keyboard opens on the search input instead.
                if (currentViewModel.countOtherSelectedUsers() >= messageShareActivity.maxChipCount) {
                    // The duration 0 is Toast.LENGTH_SHORT; the message embeds the limit.
                    Toast.makeText(view.getContext(),
                            messageShareActivity.getString(R.string.message_new_max_recipients, Integer.valueOf(messageShareActivity.maxChipCount)),
                            0).show();
                } else {
                    EditTextWithImageAndRelativeSpanRemoveInputFilter etSearch = binding.editInput;
                    ViewExtensionsKt.showKeyboard(etSearch);
                }
                return;
            case 8:
                FilePreviewFragment previewFragment = (FilePreviewFragment) target;
                // payload is the action to run when the click passes the throttle.
                Function0 onClickAction = (Function0) payload;
                int previewStable = FilePreviewFragment.$stable;
                // Clicks within 500 ms of the last handled one are ignored.
                if (SystemClock.elapsedRealtime() - previewFragment.lastClickTime >= 500L) {
                    onClickAction.invoke();
                    // The time is read again after the action, so its run time counts: with the
                    // last at 10,000 ms, a click at 10,300 is ignored and one at 10,600 runs.
                    previewFragment.lastClickTime = SystemClock.elapsedRealtime();
                }
                return;
            case 9:
                ChannelActionsBottomSheetDialogFragment channelFragment = (ChannelActionsBottomSheetDialogFragment) target;
                UiChannelAction channelAction = (UiChannelAction) payload;
                // The channel id is passed to onLinkCopied before U0 is called on the sheet.
                channelFragment.onLinkCopied.invoke(channelAction.getChannelId());
                channelFragment.U0();
                return;
            case 10:
                EmojiListAdapter emojiAdapter = (EmojiListAdapter) target;
                EmojiListAdapter.EmojiViewHolder emojiViewHolder = (EmojiListAdapter.EmojiViewHolder) payload;
                int emojiViewType = EmojiListAdapter.EmojiViewHolder.EMOJI_VIEW_TYPE;
                // The adapter's listener receives the emoji directly; only the holder's emojiItem
                // is checked for being unset.
                CallHandler emojiListener = emojiAdapter.listener;
                EmojiItem emojiItem = emojiViewHolder.emojiItem;
                if (emojiItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emojiItem");
                    throw null;
                }
                emojiListener.onMessageReceived(emojiItem);
                return;
            case 11:
                SearchResultAdapter.SearchResultViewHolder resultHolder = (SearchResultAdapter.SearchResultViewHolder) target;
                SearchResultAdapter searchAdapter = (SearchResultAdapter) payload;
                SearchResultItem boundItem = resultHolder.boundItem;
                // A holder with no bound item ignores the click.
                if (boundItem != null) {
                    searchAdapter.onMessageClick.invoke(boundItem);
                }
                return;
            default:
                // Any kind not matched above lands here; the holder's member must be set or the
                // click throws.
                Function1 onMemberClick = (Function1) target;
                Member member = ((MemberViewHolder) payload).item;
                if (member == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
                onMemberClick.invoke(member);
                return;
        }
    }
}
