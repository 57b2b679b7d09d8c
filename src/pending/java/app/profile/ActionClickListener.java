/*
 * Routes taps from unrelated screens through one View.OnClickListener. The constructor stores an
 * integer selector and an untyped target, and onClick casts the target to the class that selector
 * expects before acting on it. The branches cover the profile sheet, report submission, search,
 * sort choice, search results, notification schedule and settings, and sharing. Two of them hand
 * work to k1_2.p along with a view-model scope instead of doing it inline. A kind and target that
 * don't match make the cast throw ClassCastException at click time.
 */
package app.profile;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.f1_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.attachment.SortOrder;

import app.auth.ViewExtensionsKt;

import app.ui.binding.ChatInputBinding;
import com.alrilia.databinding.ReportToAlriliaBinding;

import app.channel.NavigationIntentsKt;

import app.notifications.NotificationScheduleSingleDayFragmentArgs;

import app.report.alrilia.ReportToAlriliaArgs;
import app.report.alrilia.ReportToAlriliaViewModel;

import app.searchresult.SearchResultAdapter;

import app.users.CommonUtils;

import app.workspace.WorkspacePreferences;

import app.calls.scope.w0_2;

import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.alrilia.R;
import com.alrilia.core.exception.Failure;
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;
import com.alrilia.feature.report.ReportDetails;
import com.alrilia.feature.report.report_to_alrilia.OnSubmitClickedLambda;
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaFragment;
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaIntentData;
import com.alrilia.feature.search.SearchActivity;
import com.alrilia.feature.search.SortByBottomSheetDialogFragment;
import com.alrilia.feature.settings.NotificationScheduleSingleDayFragment;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.NotificationsFragment;
import com.alrilia.feature.settings.NotificationsScheduleFragment;
import com.alrilia.feature.settings.OnSingleDateStartClickCoroutine;
import com.alrilia.feature.share.ShareFragment;
import com.alrilia.feature.workspace.NotificationSchedule;
import com.alrilia.feature.workspace.NotificationSettings;
import com.alrilia.feature.workspace.Workspace;

import ep.k1_2;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

import kotlin.Lazy;

// Shared click listener; kind selects which screen action runs on the captured target.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Read on every click; values 0 to 7 pick fixed branches, and any other value falls to the
     * share branch.
     */
    public final int kind;
    /**
     * Typed as Object so one listener class can serve unrelated screens; its runtime class must
     * fit the branch chosen by kind.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment = (UserProfileBottomSheetDialogFragment) target;
                // T0 runs first. Afterwards, onProfileChanged is called only if field h0 holds a
                // ProfileActionListener; otherwise the click ends there.
                userProfileBottomSheetDialogFragment.T0();
                Object parentFragment = userProfileBottomSheetDialogFragment.h0;
                ProfileActionListener profileActionListener = parentFragment instanceof ProfileActionListener ? (ProfileActionListener) parentFragment : null;
                if (profileActionListener != null) {
                    profileActionListener.onProfileChanged();
                    return;
                }
                return;
            case 1:
                ReportToAlriliaFragment reportToAlriliaFragment = (ReportToAlriliaFragment) target;
                ViewBinding viewBinding = reportToAlriliaFragment.getBinding();
                // Each binding read is null-checked, so a click after the binding is cleared
                // throws NullPointerException instead of touching stale views.
                Objects.requireNonNull(viewBinding);
                ((ReportToAlriliaBinding) viewBinding).submitButton.setProgressVisible(true);
                ViewBinding viewBinding2 = reportToAlriliaFragment.getBinding();
                Objects.requireNonNull(viewBinding2);
                View blockingView = ((ReportToAlriliaBinding) viewBinding2).blockingView;
                blockingView.setVisibility(0);
                ReportToAlriliaViewModel viewModel = reportToAlriliaFragment.getViewModel();
                ViewBinding viewBinding3 = reportToAlriliaFragment.getBinding();
                Objects.requireNonNull(viewBinding3);
                String additionalDetail = ((ReportToAlriliaBinding) viewBinding3).additionalDetailInput.getText().toString();
                ReportToAlriliaIntentData intentData = ((ReportToAlriliaArgs) reportToAlriliaFragment.argsDelegate.getValue()).getIntentData();
                WorkspacePreferences workspacePreferences = viewModel.workspaceContext;
                String activeUserId = workspacePreferences.getActiveUserId();
                // Null ids become empty strings, so the check and message below always receive a
                // String.
                if (activeUserId == null) {
                    activeUserId = "";
                }
                String activeWorkspaceId = workspacePreferences.getActiveWorkspaceId();
                if (activeWorkspaceId == null) {
                    activeWorkspaceId = "";
                }
                // When C0 is true for either id, a generic error failure is posted to the view
                // model and an IllegalStateException carrying both ids goes to tb.c_2.a().b; the
                // submit lambda is never built.
                if (zo.s_2.C0(activeUserId) || zo.s_2.C0(activeWorkspaceId)) {
                    viewModel.postFailure(new Failure.StatusCodeFailure(R.string.erorr_message_generic));
                    tb.c_2.a().b(new IllegalStateException("No workspace or user id: wId: " + activeWorkspaceId + ", uId: " + activeUserId));
                    return;
                }
                // The issue text is the view model's issueText value cast to String; the detail is
                // the input field's text at the moment of the click.
                ReportDetails reportDetails = new ReportDetails((String) viewModel.issueText.getValue(), additionalDetail);
                // Submission goes to k1_2.p as an OnSubmitClickedLambda holding the intent data,
                // both ids and the details, along with the view model's scope, w0_2.b and a final
                // 2.
                k1_2.p(CommonUtils.viewModelScope(viewModel), w0_2.b, null, new OnSubmitClickedLambda(intentData, viewModel, activeUserId, activeWorkspaceId, reportDetails, null), 2);
                return;
            case 2:
                SearchActivity searchActivity = (SearchActivity) target;
                ChatInputBinding multiSlotBinding = searchActivity.binding;
                MentionsEditable mentionsText = ((MentionsEditText) multiSlotBinding.mentionsEditText).getMentionsText();
                // The query is the plain text pulled from the mentions-aware field; the mentions
                // list is hidden only after the search call returns.
                searchActivity.performSearch(SearchActivity.extractPlainText(mentionsText));
                ChatInputBinding multiSlotBinding2 = searchActivity.binding;
                RecyclerView recyclerViewMentions = (RecyclerView) multiSlotBinding2.recyclerViewMentions;
                ViewExtensionsKt.setGone(recyclerViewMentions);
                return;
            case 3:
                ((SortByBottomSheetDialogFragment) target).bindingDelegate.b(SortOrder.MOST_RELEVANT);
                return;
            case 4:
                SearchResultAdapter searchResultAdapter = (SearchResultAdapter) target;
                // Passes the adapter's current sortOrder field to its onAvatarClick callback.
                searchResultAdapter.onAvatarClick.b(searchResultAdapter.sortOrder);
                return;
            case 5:
                NotificationScheduleSingleDayFragment notificationScheduleSingleDayFragment = (NotificationScheduleSingleDayFragment) target;
                NotificationSettingsViewModel viewModel2 = notificationScheduleSingleDayFragment.getViewModel();
                // The day comes from the fragment's lazily resolved navigation arguments.
                String day = ((NotificationScheduleSingleDayFragmentArgs) ((Lazy) notificationScheduleSingleDayFragment.dayArgsDelegate).getValue()).getDay();
                NotificationSettings settings = viewModel2.notificationSettings.d();
                NotificationSchedule schedule;
                Calendar calendar;
                // Any missing link returns quietly: no settings, no schedule, or parseTime giving
                // null for field a of that day's time slot.
                if (settings == null || (schedule = settings.schedule) == null || (calendar = NotificationSettingsViewModel.parseTime(NotificationSettingsViewModel.getTimeSlot(schedule, day).a)) == null) {
                    return;
                }
                // Only a parsed Calendar reaches OnSingleDateStartClickCoroutine, which goes to
                // k1_2.p with the view model's scope, two nulls and a final 3.
                k1_2.p(CommonUtils.viewModelScope(viewModel2), null, null, new OnSingleDateStartClickCoroutine(viewModel2, calendar, null), 3);
                return;
            case 6:
                NotificationsFragment notificationsFragment = (NotificationsFragment) target;
                // Passes a fixed notification channel id string.
                NavigationIntentsKt.openChannelNotificationSettings(notificationsFragment.L0(), "alrilia_calls_notification_id");
                return;
            case 7:
                NotificationsScheduleFragment notificationsScheduleFragment = (NotificationsScheduleFragment) target;
                // Calls p() on whatever f1_2.p returns for this fragment; nothing else is touched.
                f1_2.p(notificationsScheduleFragment).p();
                return;
            default:
                ShareFragment shareFragment = (ShareFragment) target;
                Workspace workspace = (Workspace) shareFragment.getShareViewModel().workspaceState.getValue();
                // With no workspace in the share view model's state, the click does nothing.
                if (workspace != null) {
                    l4.m_2 findNavController = f1_2.p(shareFragment);
                    HashMap hashMap = new HashMap();
                    String workspaceId = workspace.id;
                    if (workspaceId == null) {
                        // A null workspace id throws IllegalArgumentException before any bundle is
                        // built.
                        throw new IllegalArgumentException("Argument \"workspaceId\" is marked as non-null but was passed a null value.");
                    }
                    hashMap.put("workspaceId", workspaceId);
                    l4.i0_2 graph = findNavController.g();
                    // The destination call is made only if g() gives a non-null graph and its f
                    // lookup of fromShareToChooseRecipient is non-null; otherwise the click is
                    // dropped.
                    if ((graph != null ? graph.f(R.id.fromShareToChooseRecipient) : null) != null) {
                        Bundle bundle = new Bundle();
                        // The map always holds workspaceId here, so the bundle gets that single
                        // string before m is called with null as its third argument.
                        if (hashMap.containsKey("workspaceId")) {
                            bundle.putString("workspaceId", (String) hashMap.get("workspaceId"));
                        }
                        findNavController.m(R.id.fromShareToChooseRecipient, bundle, null);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
