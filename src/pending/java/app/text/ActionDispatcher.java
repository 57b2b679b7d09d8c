/*
 * Runs one of six small callbacks chosen by $kind, each using a receiver and an argument captured
 * at construction plus the single invoke argument. Kind 0 rewrites a mention match inside an
 * Editable, and kinds 1 and 2 forward a continuation to DAO default implementations. Kind 3 acts
 * on a scheduled message according to the chosen ScheduleOption, and kind 4 folds a result Either
 * for InitialViewModel. Every other kind removes a thread id from ThreadsViewModel's pending
 * reads. The casts in each branch are the only check that receiver and argument fit the kind, so a
 * mismatch shows up as a ClassCastException inside invoke.
 */
package app.text;

import android.text.Editable;

import app.navigation.args.FragmentAction;
import app.database.FileDao;
import ui.PendingDeleteDao;
import app.database.UserDao;
import ui.UsersDao;
import app.dispatch.DispatchLambda;
import app.entities.DndPeriodEntity;
import app.feature.handlers.CallsEffectHandler;
import app.feature.handlers.Either;
import app.home.navigation.HomeNavigationView;
import app.schedule.ScheduleCallback;
import app.scheduling.ScheduleMessageDialogItem;
import app.scheduling.ScheduledMessageItem;
import app.scheduled.ScheduleOption;
import app.drafts.DeleteScheduledMessage;
import app.drafts.SendNowScheduledContinuation;
import app.drafts.TempMessagesViewModel;
import app.threads3.ThreadsViewModel;
import app.auth.FragmentUiKt;
import app.workspace.WorkspacePreferences;

import app.calls.scope.w0_2;

import com.alrilia.R;
import com.alrilia.core.exception.Failure;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageFragment;
import com.alrilia.feature.home.navigation.NavigationActions;
import com.alrilia.feature.initial.InitialViewModel;

import ep.k1_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.MatchResult;

public final class ActionDispatcher implements Function1 {
    /**
     * Selects the branch in invoke; any value outside 0..4 takes the default branch.
     */
    public final int $kind;
    /**
     * What the callback acts on; its runtime type is fixed by $kind: an Editable, a DAO, a
     * fragment or a view model.
     */
    public final Object receiver;
    /**
     * Second captured value, cast per kind to workspace preferences, a file id, an entity array, a
     * scheduled item, a completion callback or a thread id.
     */
    public final Object argument;

    public ActionDispatcher(Object receiver, int kind, Object argument) {
        this.$kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        switch (this.$kind) {
            case 0:
                Editable editable = (Editable) this.receiver;
                WorkspacePreferences workspacePreferences = (WorkspacePreferences) this.argument;
                MatchResult matchResult = (MatchResult) arg;
                Intrinsics.checkNotNullParameter(matchResult, "it");
                int start = matchResult.getRange().getFirst();
                // The match range is inclusive, so end is one past the last matched character.
                IntRange intRange = new IntRange(start, matchResult.getRange().getLast() + 1);
                // Two characters come off each side; a match shorter than 4 characters makes
                // substring throw.
                String inner = matchResult.getValue().substring(2, matchResult.getValue().length() - 2);
                Intrinsics.checkNotNullExpressionValue(inner, "substring(...)");
                // Returns without editing the text when zo.s_2.C0 accepts the inner text.
                if (zo.s_2.C0(inner)) {
                    return Unit.INSTANCE;
                }
                int end = intRange.getLast();
                // The span goes on the original match bounds first, and the match is then replaced
                // by its raw inner text with no label lookup.
                LinkSpans.applyMentionSpan(editable, workspacePreferences, start, end);
                editable.replace(start, end, inner);
                return Unit.INSTANCE;
            case 1:
                PendingDeleteDao pendingDeleteDao = (PendingDeleteDao) this.receiver;
                String fileId = (String) this.argument;
                Continuation fileContinuation = (Continuation) arg;
                // getClass() makes a null receiver fail here with a NullPointerException before
                // the DAO call.
                pendingDeleteDao.getClass();
                // The DAO call's return value is passed straight back, so whatever it returns, a
                // suspension marker included, reaches the caller unchanged.
                return FileDao.DefaultImpls.updateSizeForFile(pendingDeleteDao, fileId, fileContinuation);
            case 2:
                UserDao userDao = (UserDao) this.receiver;
                DndPeriodEntity[] entities = (DndPeriodEntity[]) this.argument;
                Continuation usersContinuation = (Continuation) arg;
                // Same null guard on the receiver as in kind 1.
                userDao.getClass();
                return UsersDao.DefaultImpls.replaceUsersInWorkspace(userDao, entities, usersContinuation);
            case 3:
                ScheduledMessageFragment scheduledMessageFragment = (ScheduledMessageFragment) this.receiver;
                ScheduledMessageItem scheduledMessageItem = (ScheduledMessageItem) this.argument;
                ScheduleOption scheduleOption = (ScheduleOption) arg;
                int defaultIndex = ScheduledMessageFragment.DEFAULT_INDEX;
                // Each ScheduleOption subtype triggers a different action on the scheduled
                // message; an option of any other type does nothing and still returns Unit.
                if (scheduleOption instanceof ScheduleOption.DailyOption) {
                    HomeNavigationView hostActivity = scheduledMessageFragment.getHostActivity();
                    // Without a host activity the daily option does nothing.
                    if (hostActivity != null) {
                        NavigationActions.DefaultImpls.openChannel(hostActivity, scheduledMessageItem.channelId, scheduledMessageItem.scheduledMessageId, false, 4);
                    }
                } else {
                    if (scheduleOption instanceof ScheduleOption.MonthlyOption) {
                        TempMessagesViewModel viewModel = scheduledMessageFragment.getViewModel();
                        String scheduledMessageId = scheduledMessageItem.scheduledMessageId;
                        Intrinsics.checkNotNullParameter(scheduledMessageId, "scheduledMessageId");
                        // Hands SendNowScheduledContinuation, built from the view model and the
                        // scheduled message id, to k1_2.p.
                        k1_2.p(a2.b_2.y(viewModel), w0_2.b, null, new SendNowScheduledContinuation(viewModel, scheduledMessageId, null), 2);
                    } else if (scheduleOption instanceof ScheduleOption.WeeklyOption) {
                        ScheduleMessageDialogItem dialogItem = ScheduledMessageItem.toDialogItem(scheduledMessageItem);
                        scheduledMessageFragment.getClass();
                        int dialogStable = ScheduleMessagesBottomSheetDialogFragment.$stable;
                        ScheduleMessagesBottomSheetDialogFragment dialogFragment = ScheduleMessagesBottomSheetDialogFragment.Companion.newInstance(dialogItem, true, dialogItem.otherMember);
                        // The onScheduled callback is assigned before b1 is called, so it is
                        // already in place when the dialog is shown.
                        dialogFragment.onScheduled = new ScheduleCallback(scheduledMessageFragment, dialogItem);
                        dialogFragment.b1(scheduledMessageFragment.Y(), "ScheduleMessageBottomSheetDialog");
                    } else if (scheduleOption instanceof ScheduleOption.DefaultOption) {
                        TempMessagesViewModel viewModel2 = scheduledMessageFragment.getViewModel();
                        Intrinsics.checkNotNullParameter(scheduledMessageItem, "scheduledMessageItem");
                        // Follows the same pattern as the monthly branch, but passes
                        // DeleteScheduledMessage with the whole item and a true flag.
                        k1_2.p(a2.b_2.y(viewModel2), w0_2.b, null, new DeleteScheduledMessage(viewModel2, scheduledMessageItem, true, null), 2);
                    } else if (scheduleOption instanceof ScheduleOption.CustomOption) {
                        String title = scheduledMessageFragment.getString(R.string.schedule_message_options_dialog_delete_title);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                        String message = scheduledMessageFragment.getString(R.string.delete_message_info);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        String confirmLabel = scheduledMessageFragment.getString(R.string.delete);
                        Intrinsics.checkNotNullExpressionValue(confirmLabel, "getString(...)");
                        // Nothing is deleted directly here; the confirmation dialog receives a
                        // FragmentAction of kind 4 for the item as its action.
                        FragmentUiKt.showConfirmDialog(scheduledMessageFragment, title, message, confirmLabel, null, null, new FragmentAction(scheduledMessageFragment, 4, scheduledMessageItem), 56);
                    }
                }
                return Unit.INSTANCE;
            case 4:
                InitialViewModel initialViewModel = (InitialViewModel) this.receiver;
                Function0 onDone = (Function0) this.argument;
                Either result = (Either) arg;
                Intrinsics.checkNotNullParameter(result, "result");
                // onDone goes only to the second handler, so only that side of the Either can
                // reach it.
                result.fold(new DispatchLambda(19, initialViewModel), new CallsEffectHandler(initialViewModel, 6, onDone));
                return Unit.INSTANCE;
            default:
                ThreadsViewModel threadsViewModel = (ThreadsViewModel) this.receiver;
                String threadId = (String) this.argument;
                Failure failure = (Failure) arg;
                // The Failure itself is ignored; only the captured thread id is removed from
                // pendingReadIds.
                threadsViewModel.pendingReadIds.remove(threadId);
                return Unit.INSTANCE;
        }
    }
}
