/*
 * A single View.OnClickListener shared by many screens. The kind chosen at construction picks one
 * branch in onClick, and that branch casts target and payload to its own types. Branches range
 * from editor toolbar and call actions to custom status, notification settings and list item
 * callbacks. Each branch returns or throws after its own work, so one click runs one handler.
 */
package app.dispatch3;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import app.navigation.args.FragmentAction;
import app.text.ClipboardHelper;
import app.customstatus.CustomStatusData;
import app.customstatus.CustomStatusExpiry;
import app.customstatus.CustomStatusViewModel;
import app.binding.ChannelNotificationViewHolder;
import app.ui.binding.SetStatusBinding;
import databinding.WorkerRecord;
import datetime.CustomDateTime;
import app.provider.DeepLinkUrisKt;
import app.preview.FileUserInfo;
import app.list.HomeListAdapter;
import app.list.ListActions;
import app.list.UiChannelAction;
import app.list.UiSectionHeader;
import app.invite.EmailAdapter;
import app.conversation.messages.MessageData;
import app.conversation.actions.UiMessageItem;
import app.nav.ToCallsFragment;
import app.channel.data.NotificationPreference;
import options.Option;
import picker.OptionViewHolder;
import app.saveditems.SavedMessageItem;
import app.saveditems.SavedMessagesAdapter;
import app.channel.members2.ThreadReplyViewHolder;
import app.calls.scope.DateTimeUtils;
import app.auth.FragmentUiKt;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.alrilia.R;
import com.alrilia.azteceditor.toolbar.AztecToolbar;
import com.alrilia.azteceditor.toolbar.ToolbarAction;
import com.alrilia.feature.calls.CallIntentData;
import com.alrilia.feature.calls.service.CallAction;
import com.alrilia.feature.calls.ui.group.TalvoZoData;
import com.alrilia.feature.calls.ui.group.TalvoZoDialog;
import com.alrilia.feature.calls.ui.incoming.IncomingCallFragment;
import com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment;
import com.alrilia.feature.conversation.LinkActionsBottomSheetDialogFragment;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment;
import com.alrilia.feature.custom_status.clear_after.ClearAfter;
import com.alrilia.feature.custom_status.set_status.SetStatusFragment;
import com.alrilia.feature.home.ChannelActionsBottomSheetDialogFragment;
import com.alrilia.feature.newmessage.SearchResult;
import com.alrilia.feature.newmessage.SearchResultsAdapter;
import com.alrilia.feature.settings.NotificationsScheduleFragment;
import com.alrilia.feature.settings.PauseNotificationsFragment;
import com.alrilia.feature.workspace.NotificationSchedule;

import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

public final class DispatchingClickListener implements View.OnClickListener {
  /**
   * Branch selector: 0 to 16 pick a specific handler, and any other value falls to the
   * option-selection default.
   */
  public final int kind;
  /**
   * This is usually a fragment, view holder, adapter, binding or callback. A type that does not
   * match kind throws ClassCastException on click.
   */
  public final Object target;
  public final Object payload;

  /**
   * Arguments are taken as target, kind, payload, which differs from the field declaration order.
   */
  public DispatchingClickListener(
      Object target,
      int kind,
      Object payload) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void onClick(View view) {
    // kind selects which of the captured click handlers runs
    switch (kind) {
      case 0: {
        ToolbarAction item = (ToolbarAction) payload;
        AztecToolbar.onToolbarActionClick(((AztecToolbar) target), item);
        return;
      }
      case 1: {
        final TalvoZoDialog dialog = (TalvoZoDialog) target;
        final TalvoZoData item = (TalvoZoData) payload;
        androidx.fragment.app.Fragment baseFragment = (androidx.fragment.app.Fragment) dialog;
        int rid = R.string.remove_from_call;
        int msgResId = R.string.remove_participant_from_call;
        int positiveButton = R.string.remove_participant;
        int negativeButton = R.string.channel_confirmation_dialog_negative_button;
        Object[] formatArgs = new Object[] {item.getName()};
        // The positive action is a FragmentAction of kind 1 carrying the participant. The dialog
        // itself only asks, and nothing happens to the participant until that action runs.
        final FragmentAction onPositiveClicked =
            new FragmentAction(baseFragment, 1, item);
        // The participant's name fills the message's format argument, and the result is checked
        // non-null before the dialog is shown.
        String msg = baseFragment.g0(msgResId, formatArgs);
        Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
        FragmentUiKt.showDefaultDialog(baseFragment, rid, msg, positiveButton, negativeButton, onPositiveClicked);
        return;
      }
      case 2: {
        final IncomingCallFragment incomingCallFragment = (IncomingCallFragment) target;
        final CallAction.ReceiveIncomingCall call =
            (CallAction.ReceiveIncomingCall) payload;
        // The incoming call's id, type and workspace are copied into join data and sent to the
        // calls destination through the fragment's nav controller.
        var action =   new CallIntentData.JoinCallData(
                call.callId,
                call.callType,
                call.workspaceId,
                true
        );
        var data = new ToCallsFragment(action);
        NavHostFragment.findNavController(incomingCallFragment).navigate(data);
        return;
      }
      case 3: {
        final ChannelNotificationViewHolder viewHolder =
            (ChannelNotificationViewHolder) target;
        final ChannelNotificationSettingsFragment fragment =
            (ChannelNotificationSettingsFragment) payload;
        NotificationPreference newValue;
        // The toggle state is read at click time: checked maps to ALL_MENTIONS and unchecked to
        // USER_MENTION.
        if (viewHolder.allMentionsToggle.isChecked()) {
          newValue = NotificationPreference.ALL_MENTIONS;
        } else {
          newValue = NotificationPreference.USER_MENTION;
        }
        fragment.getViewModel().setMentionPreference(newValue);
        return;
      }
      case 4: {
        final LinkActionsBottomSheetDialogFragment fragment =
            (LinkActionsBottomSheetDialogFragment) target;
        String item = (String) payload;
        final androidx.fragment.app.FragmentActivity activity = fragment.requireActivity();
        // Empty text shows a toast instead of opening the share chooser. The dismiss call below runs on
        // both paths.
        if(item.length() == 0) {
          // Duration 0 is Toast.LENGTH_SHORT.
          Toast.makeText(activity, R.string.text_to_share_is_empty, 0).show();
        }
        else {
          // A plain-text SEND intent is wrapped in a chooser titled with the share string, so the
          // user picks the receiving app.
          Intent intent = new Intent();
          intent.setAction("android.intent.action.SEND");
          intent.setType("text/plain");
          intent.putExtra("android.intent.extra.TEXT", item);
          activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_title), null));
        }
        fragment.dismiss();
        return;
      }
      case 5: {
        final MessageActionsBottomSheetDialogFragment fragment =
            (MessageActionsBottomSheetDialogFragment) target;
        final MessageData messageState =
            ((MessageData) payload);
        kotlin.jvm.functions.Function2 onActionClick = fragment.onActionClick;
        // The action callback is optional. When it is unset, the sheet still dismisses without
        // reporting the action and opId.
        if(onActionClick != null) {
          onActionClick.invoke(messageState.action, messageState.opId);
        }
        fragment.dismiss();
        return;
      }
      case 6: {
        final ThreadReplyViewHolder viewHolder =
                (ThreadReplyViewHolder) target;
        final UiMessageItem item = (UiMessageItem) payload;
        // The item is handed to the holder's callback unchanged.
        viewHolder.callback.onMessageClick(item);
        return;
      }
      case 7: {
        MaterialTimePicker picker = (MaterialTimePicker) target;
        final ClearAfterFragment fragment = (ClearAfterFragment) payload;
        MaterialTimePicker pickedTime = picker;
        // The picked hour is reduced modulo 24 before conversion. For example, 13:45 stays hour
        // 13, minute 45 and is turned into milliseconds in the workspace time zone.
        int hour = pickedTime.getHour() % 24;
        int minute = pickedTime.getMinute();
        CustomDateTime customDateTime = fragment.customDateTime;
        if(customDateTime != null) {
          long customDateTimeMillis = customDateTime.toMillis(hour, minute, fragment.getWorkspaceTimezone());
          // A result of -1 marks a rejected time, and the field shows an error. Otherwise the
          // formatted time replaces the text and any earlier error is cleared.
          if(customDateTimeMillis != -1L) {
            ViewBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            TextView textView1 = ((WorkerRecord) binding).customTimeText;
            textView1.requestFocus();
            textView1.setError(null);
            textView1.setText(DateTimeUtils.formatShortTime(customDateTimeMillis, fragment.getWorkspaceTimezone()));
          }
          else {
            ViewBinding binding1 = fragment.binding;
            Intrinsics.checkNotNull(binding1);
            TextView textView2 = ((WorkerRecord) binding1).customTimeText;
            textView2.requestFocus();
            String error = fragment.getString(R.string.cant_set_past_time);
            textView2.setError(error);
          }
        }

        // This update runs whether or not customDateTime was set and whatever toMillis returned.
        // expiration must already be initialized, or the click throws.
        CustomStatusViewModel customStatusViewModel = fragment.viewModel();
        String expiration = fragment.expiration;
        if (expiration == null) {
          Intrinsics.throwUninitializedPropertyAccessException("expiration");
          throw null;
        }

        customStatusViewModel.updateCustomStatus(expiration, fragment.customDateTime);
        return;
      }
      case 8: {
        final SetStatusBinding binding = (SetStatusBinding) target;
        final SetStatusFragment fragment = (SetStatusFragment) payload;

        // The text watcher is detached while the status is reset and attached again at the end, so
        // the two calls must stay paired.
        binding.statusInput.removeTextChangedListener(fragment.textWatcher);
        CustomStatusViewModel viewModel = fragment.getViewModel();
        // clear the status text and set it to never expire
        MutableStateFlow statusFlow;
        Object currentStatus;
        String value;
        long expiresAt;
        // compareAndSet retries until no other writer changed the value in between, which is the
        // usual MutableStateFlow update loop. The new value holds two empty strings, the NEVER
        // clear-after value and the expiry computed from it.
        do {
          statusFlow = viewModel.customStatus;
          currentStatus = statusFlow.getValue();
          ClearAfter never = ClearAfter.NEVER;
          value = never.getValue();
          expiresAt = CustomStatusExpiry.expiresAt(null, never.getValue(), viewModel.workspaceTimezone);
        } while (!statusFlow.compareAndSet(currentStatus, new CustomStatusData(expiresAt, "", value, "")));
        MutableStateFlow savedFlow;
        Object currentSaved;
        // hasSavedStatus becomes true exactly when savedStatus currently holds a value.
        do {
          savedFlow = viewModel.hasSavedStatus;
          currentSaved = savedFlow.getValue();
        } while (!savedFlow.compareAndSet(currentSaved, viewModel.savedStatus.getValue() != null));
        binding.statusInput.addTextChangedListener(fragment.textWatcher);
        return;
      }
      case 9: {
        final kotlin.jvm.functions.Function1 onUserClick = (kotlin.jvm.functions.Function1) target;
        final FileUserInfo item = (FileUserInfo) payload;
        // Only the user's id is passed on, not the whole FileUserInfo.
        onUserClick.invoke(item.userId);
        return;
      }
      case 10: {
        final ChannelActionsBottomSheetDialogFragment fragment = (ChannelActionsBottomSheetDialogFragment) target;
        final UiChannelAction channelContract = (UiChannelAction) payload;
        ClipboardHelper clipboardHelper = fragment.copyPasteTextHelper;
        if(clipboardHelper != null) {
          // The copied link is the workspace deep-link URI built from the channel's workspace and
          // channel ids.
          Uri uri = DeepLinkUrisKt.workspaceUriBuilder(channelContract.workspaceId, channelContract.channelId).build();
          Intrinsics.checkNotNullExpressionValue(uri, "build(...)");
          String link = uri.toString();
          Intrinsics.checkNotNullExpressionValue(link, "toString(...)");
          clipboardHelper.copyToClipboard(link);
          // The copied-text snackbar appears only on API 32 and below, and only when the parent's
          // r0 view is non-null. The copy itself happens on every version.
          if(Build.VERSION.SDK_INT <= 32) {
            androidx.fragment.app.Fragment parent = fragment.h0;
            if((parent == null ? null : parent.r0) != null) {
              // Duration -1 is Snackbar.LENGTH_SHORT.
              Snackbar.make((parent == null ? null : parent.r0), R.string.copy_text_copied, -1).k();
            }
          }
          fragment.dismiss();
          return;
        }
        // This is reached only when copyPasteTextHelper is null, and the click then throws instead
        // of dismissing.
        Intrinsics.throwUninitializedPropertyAccessException("copyPasteTextHelper");
        throw null;
      }
      case 11: {
        final kotlin.jvm.functions.Function1 onEmailClick = (kotlin.jvm.functions.Function1) target;
        final EmailAdapter.EmailViewHolder item = (EmailAdapter.EmailViewHolder) payload;
        String email = item.data;
        // A holder not yet bound with an email throws instead of ignoring the click.
        if(email != null) {
          onEmailClick.invoke(email);
          return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("data");
        throw null;
      }
      case 12: {
        final HomeListAdapter.SectionHeaderViewHolder section = (HomeListAdapter.SectionHeaderViewHolder) target;
        final HomeListAdapter homeListAdapter = (HomeListAdapter) payload;
        UiSectionHeader header = section.data;
        if (header != null) {
          // Clicks on the UNREAD_DEFAULT header do nothing. Any other header asks the listener to
          // flip its expanded state, so an expanded section is sent false.
          if (!Intrinsics.areEqual(header.sectionId, "UNREAD_DEFAULT")) {
            ListActions listener = homeListAdapter.listener;
            // data is read again before use and must still be non-null.
            header = section.data;
            if (header == null) {
              Intrinsics.throwUninitializedPropertyAccessException("data");
              throw null;
            }
            listener.setStatus(header.sectionId, !header.isExpanded);
          }
          return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("data");
        throw null;
      }
      case 13:
        final SearchResultsAdapter resultsAdapter = (SearchResultsAdapter) target;
        final SearchResult.Group2 resultGroup = (SearchResult.Group2) payload;
        // The group object from the payload goes to the adapter's group click handler.
        resultsAdapter.onGroupClick.b(resultGroup);
        return;

      case 14: {
        final SavedMessagesAdapter.SavedMessageViewHolder savedMessageViewHolder = (SavedMessagesAdapter.SavedMessageViewHolder) target;
        final SavedMessagesAdapter savedMessagesAdapter = (SavedMessagesAdapter) payload;
        final SavedMessageItem savedMessage = (SavedMessageItem) savedMessageViewHolder.message;
        // A holder with no message ignores the click silently, unlike the null cases in other
        // branches, which throw.
        if (savedMessage != null) {
          savedMessagesAdapter.onMessageClick.b(savedMessage);
          return;
        }
        return;
      }
      case 15: {
        final NotificationsScheduleFragment fragment = (NotificationsScheduleFragment) target;
        final Dialog dialog = (Dialog) payload;
        NotificationSchedule.DndDays weekdays = NotificationSchedule.DndDays.WEEKDAYS;
        // Weekdays are set on the schedule view model before the dialog closes.
        fragment.getViewModel().setDndDays(weekdays);
        dialog.dismiss();
        return;
      }
      case 16: {
        MaterialTimePicker picker = (MaterialTimePicker) target;
        final PauseNotificationsFragment fragment = (PauseNotificationsFragment) payload;
        MaterialTimePicker pickedTime = picker;
        // Hour and minute are read the same way as in the clear-after picker, but here a null
        // dateTime throws instead of being skipped.
        int hour = pickedTime.getHour() % 24;
        int minute = pickedTime.getMinute();
        CustomDateTime dateTime = fragment.dateTime;
        if(dateTime != null) {
          long customDateTimeMillis = dateTime.toMillis(hour, minute, fragment.getWorkspaceTimezone());
          // The arguments go in the order hour, millis, minute. No past-time check happens here,
          // so a -1 result is passed through to the fragment.
          fragment.updateDateTimeText(hour, customDateTimeMillis, minute);
          return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dateTime");
        throw null;
      }
      default: {
        // Any kind outside 0 to 16 lands here, so it must carry an OptionViewHolder and an Option.
        final OptionViewHolder holder  = (OptionViewHolder) target;
        final Option option = (Option) payload;

        // Only the option's value goes to the listener.
        holder.listener.onOptionSelected(option.value);
        return;
      }
    }
  }
}
