/*
 * Routes each click to one branch chosen by id, and each branch casts target to the screen or
 * holder it serves, so a mismatched id and target throw ClassCastException. Ids 0 to 11 serve the
 * invite, contacts, shared-message, profile, channels, report, report-issues, search, sort,
 * preview, single-day schedule and notifications screens, and any other id runs the share send.
 * Every branch reads its state from target at click time rather than at construction. The clicked
 * view is never read.
 */
package app.invite;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.f1_2;

import app.attachment.PermissionsKt;
import app.attachment.SortOption;
import app.auth.ViewExtensionsKt;
import com.alrilia.databinding.FragmentShareBinding;
import app.conversation.messages.SharedMessageViewHolder;
import app.drafts.TempMessagesViewModel;
import app.drafts.UploadFilesContinuation;
import app.notifications.NotificationScheduleSingleDayFragmentArgs;
import share.flow.ShareViewModel;
import app.share.flow.ShareViewModelSaveContinuation;

import app.calls.scope.w0_2;

import callbacks.FragmentLambda;

import com.alrilia.R;
import com.alrilia.feature.home.invite.InvitePeopleFragment;
import com.alrilia.feature.home.invite.contacts.SelectContactsFragment;
import com.alrilia.feature.profile.ProfileFragment;
import com.alrilia.feature.profile.profilechannel.ProfileChannelsActivity;
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaFragment;
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaIssuesFragment;
import com.alrilia.feature.search.SearchActivity;
import com.alrilia.feature.search.SortByBottomSheetDialogFragment;
import com.alrilia.feature.search.preview.MessagesPreviewActivity;
import com.alrilia.feature.search.preview.MessagesPreviewFragment;
import com.alrilia.feature.settings.NotificationScheduleSingleDayFragment;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.NotificationsFragment;
import com.alrilia.feature.settings.OnSingleDateEndClickCoroutine;
import com.alrilia.feature.share.ShareFragment;
import com.alrilia.feature.workspace.NotificationSchedule;
import com.alrilia.feature.workspace.NotificationSettings;
import com.alrilia.feature.workspace.Workspace;

import do_.g_2;

import ep.k1_2;

import app.runtime.f0_2;

import l4.i0_2;

import lambdas.FragmentListLambda;

import message.ui.ContentType;
import message.ui.MessageAttachmentUI;

import androidx.viewbinding.ViewBinding;

import v1.r_2;

import zo.s_2;

import java.util.Calendar;
import java.util.List;

// Shared click listener for several screens; id selects the handler, target is the screen object.
public final class ActionClickListener implements View.OnClickListener {
  /**
   * Ids 0 to 11 each have their own case; any other value, including negatives, falls to the share
   * branch.
   */
  public final int id;
  /**
   * Its runtime type must match the cast in the branch that id selects.
   */
  public final Object target;

  public ActionClickListener(int i, Object obj) {
    this.id = i;
    this.target = obj;
  }

  @Override
  public final void onClick(View view) {
    int i = this.id;
    Activity activity = null;
    // Starts true and is cleared only in the share branch, where it decides whether the pending
    // resend runs.
    boolean z = true;
    Object obj = this.target;
    switch (i) {
      case 0: {
        InvitePeopleFragment invitePeopleFragment = (InvitePeopleFragment) obj;
        // The same one-permission list goes both to requestPermissions and to the
        // FragmentListLambda.
        List list = a2.b_2.C("android.permission.READ_CONTACTS");
        PermissionsKt.requestPermissions(invitePeopleFragment, list, R.string.permission_request_contacts_rationale,
            new FragmentListLambda(invitePeopleFragment, 4, list), new FragmentLambda(23, invitePeopleFragment), false);
        return;
      }
      case 1: {
        SelectContactsFragment selectContactsFragment = (SelectContactsFragment) obj;
        f1_2.p(selectContactsFragment).p();
        return;
      }
      case 2: {
        SharedMessageViewHolder holder = (SharedMessageViewHolder) obj;
        MessageAttachmentUI attachment = holder.attachment;
        // Nothing opens when the holder has no attachment or the attachment has no url; a present
        // url is always opened as an image.
        if (attachment != null) {
          String url = attachment.url;
          if (url != null) {
            holder.attachmentListener.onOpenAttachment(url, ContentType.IMAGE);
          }
        }
        return;
      }
      case 3: {
        ProfileFragment profileFragment = (ProfileFragment) obj;
        h.j_2 hostActivity = profileFragment.X();
        // The click is ignored when X() returns null or when the returned object's e() returns
        // null.
        if (hostActivity != null) {
          f0_2 dispatcher = hostActivity.e();
          if (dispatcher != null) {
            dispatcher.d();
          }
        }
        return;
      }
      case 4: {
        // The activity finishes directly, without setting a result.
        Activity channelsActivity = (ProfileChannelsActivity) obj;
        channelsActivity.finish();
        return;
      }
      case 5: {
        ReportToAlriliaFragment reportFragment = (ReportToAlriliaFragment) obj;
        h.j_2 hostActivity = reportFragment.X();
        if (hostActivity != null) {
          f0_2 dispatcher = hostActivity.e();
          if (dispatcher != null) {
            dispatcher.d();
          }
        }
        return;
      }
      case 6: {
        ReportToAlriliaIssuesFragment issuesFragment = (ReportToAlriliaIssuesFragment) obj;
        issuesFragment.J0().e().d();
        return;
      }
      case 7: {
        h.j_2 searchActivity = (SearchActivity) obj;
        searchActivity.e().d();
        return;
      }
      case 8: {
        ((SortByBottomSheetDialogFragment) obj).sortListener.onSortSelected(SortOption.NEWEST);
        return;
      }
      case 9: {
        MessagesPreviewFragment previewFragment = (MessagesPreviewFragment) obj;
        r_2 hostActivity = previewFragment.X();
        // activity stays null unless the host is a MessagesPreviewActivity, and a null activity
        // makes the click a no-op.
        if (hostActivity instanceof MessagesPreviewActivity) {
          activity = (MessagesPreviewActivity) hostActivity;
        }
        if (activity != null) {
          // With a bundle holding extra_channel_id, the activity returns RESULT_OK (-1) with that
          // id under EXTRA_CHANNEL_ID and finishes. A missing bundle or id throws
          // IllegalStateException.
          BaseBundle bundle = previewFragment.A;
          if (bundle != null) {
            String channelId = bundle.getString("extra_channel_id");
            if (channelId != null) {
              activity.setResult(-1, new Intent().putExtra("EXTRA_CHANNEL_ID", channelId));
              activity.finish();
              return;
            }
          }
          throw new IllegalStateException("No channel id");
        }
        return;
      }
      case 10: {
        NotificationScheduleSingleDayFragment singleDayFragment = (NotificationScheduleSingleDayFragment) obj;
        NotificationSettingsViewModel viewModel = singleDayFragment.getViewModel();
        // The day comes from the fragment's navigation args and selects which day's schedule
        // supplies the end time.
        String day = ((NotificationScheduleSingleDayFragmentArgs) ((g_2) singleDayFragment.args).getValue()).getDay();
        NotificationSettings settings = viewModel.notificationSettings.d();
        // A null settings value, a null schedule or an unparsable end time each skip the launch
        // with no feedback.
        if (settings != null) {
          NotificationSchedule schedule = settings.schedule;
          if (schedule != null) {
            Calendar calendar = NotificationSettingsViewModel.parseTime(
                NotificationSettingsViewModel.scheduleForDay(schedule, day).endTime);
            if (calendar != null) {
              // The parsed end-time calendar goes into OnSingleDateEndClickCoroutine, which is
              // handed to k1_2.p with a2.b_2.y(viewModel).
              k1_2.p(a2.b_2.y(viewModel), null, null,
                  new OnSingleDateEndClickCoroutine(viewModel, calendar, null), 3);
            }
          }
        }
        return;
      }
      case 11: {
        NotificationsFragment notificationsFragment = (NotificationsFragment) obj;
        l4.m_2 navController = f1_2.p(notificationsFragment);
        Bundle bundle = new Bundle();
        i0_2 destination = navController.g();
        // Navigation happens only when g() is non-null and its f returns non-null for
        // action_open_schedule; otherwise nothing happens. The bundle passed along is empty.
        if (destination != null && destination.f(R.id.action_open_schedule) != null) {
          navController.m(R.id.action_open_schedule, bundle, null);
        }
        return;
      }
      default: {
        ShareFragment shareFragment = (ShareFragment) obj;
        ViewBinding binding = shareFragment.getBinding();
        ProgressBar progressBar = ((FragmentShareBinding) binding).progressBar;
        // The progress bar is shown and the send button disabled before either send path, and
        // nothing in this branch turns them back.
        ViewExtensionsKt.show(progressBar);
        ViewBinding binding2 = shareFragment.getBinding();
        ((FragmentShareBinding) binding2).sendButton.setEnabled(false);
        // With attachments, the uris go to UploadFilesContinuation through k1_2.p with w0_2.b and
        // false. With none, sendMessage runs directly.
        if (!shareFragment.attachmentUris.isEmpty()) {
          TempMessagesViewModel sessionViewModel = shareFragment.getSessionViewModel();
          List uris = shareFragment.attachmentUris;
          boolean z2 = false;
          k1_2.p(a2.b_2.y(sessionViewModel), w0_2.b, null, new UploadFilesContinuation(sessionViewModel, uris, z2, null), 2);
        } else {
          shareFragment.sendMessage();
        }
        ShareViewModel shareViewModel = shareFragment.getShareViewModel();
        Workspace workspace = (Workspace) shareViewModel.workspaceState.getValue();
        // A missing workspace or a null id becomes the empty string, so the check below always
        // gets a non-null value.
        String childId = workspace != null ? workspace.id : null;
        if (childId == null) {
          childId = "";
        }
        // The resend runs only when s_2.C0 returns false for both the workspace id and the
        // conversation value, with a null conversation value replaced by the empty string.
        if (!s_2.C0(childId)) {
          String value = (String) shareViewModel.conversationFlow.getValue();
          String value2 = value != null ? value : "";
          if (s_2.C0(value2)) {
            z = false;
          }
          if (z) {
            // Runs in order resetFor, sendPending and then the save continuation launch, all with
            // the same workspace id and conversation value.
            shareViewModel.fileUploadingService.resetFor(childId, value2);
            shareViewModel.messagePublishingService.sendPending(childId, value2);
            k1_2.p(a2.b_2.y(shareViewModel), null, null, new ShareViewModelSaveContinuation(shareViewModel, null), 3);
            return;
          }
          return;
        }
        return;
      }
    }
  }
}
