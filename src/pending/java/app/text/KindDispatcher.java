/*
 * Another single-argument callback switched on $kind, holding a receiver and an argument captured
 * at construction. Kind 0 turns a match into its inner text covered by a BlockActionsSpan, and
 * kind 1 shares a file. Kind 2 passes a custom-typed copy of a reminder to a callback, and kind 3
 * folds an Either for NewMessageViewModel. Kind 4 runs a suspending block, and any other kind
 * removes a thread id from pending reads.
 */
package app.text;

import android.text.Editable;

import app.callbacks.CallbackDispatcher;
import app.conversation.actions.ResultDispatcher;
import app.feature.handlers.Either;
import app.threads3.ThreadsViewModel;
import app.threads.dao.ThreadDao;
import app.workspace.WorkspacePreferences;

import com.alrilia.core.exception.Failure;
import com.alrilia.feature.conversation.files.FileShareFragment;
import com.alrilia.feature.conversation.remind_me.MessageReminder;
import com.alrilia.feature.newmessage.NewMessageViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.MatchResult;

public final class KindDispatcher implements Function1 {
    public final int $kind;
    public final Object receiver;
    public final Object argument;

    public KindDispatcher(Object receiver, int kind, Object argument) {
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
                IntRange intRange = new IntRange(start, matchResult.getRange().getLast() + 1);
                // Three characters come off the front and two off the back, so a match needs at
                // least 5 characters; for example, a 10-character match yields 5 inner characters.
                String inner = matchResult.getValue().substring(3, matchResult.getValue().length() - 2);
                Intrinsics.checkNotNullExpressionValue(inner, "substring(...)");
                // Returns without editing when zo.s_2.C0 accepts the inner text.
                if (zo.s_2.C0(inner)) {
                    return Unit.INSTANCE;
                }
                zo.j_2 linkPattern = LinkSpans.pattern;
                Intrinsics.checkNotNullParameter(editable, "<this>");
                Intrinsics.checkNotNullParameter(workspacePreferences, "wc");
                BlockActionsSpan blockActionsSpan = new BlockActionsSpan(workspacePreferences);
                int end = intRange.getLast();
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the span is set on the match bounds
                // before the replacement below.
                SpanUtils.setSpanSafely(editable, blockActionsSpan, start, end, 33);
                editable.replace(start, end, inner);
                return Unit.INSTANCE;
            case 1:
                FileShareFragment fileShareFragment = (FileShareFragment) this.receiver;
                String target = (String) this.argument;
                String it = (String) arg;
                int stable = FileShareFragment.$stable;
                Intrinsics.checkNotNullParameter(it, "it");
                // The invoke argument is only null-checked; the file shared is the target captured
                // at construction.
                fileShareFragment.shareFile(target);
                return Unit.INSTANCE;
            case 2:
                Function1 callback = (Function1) this.receiver;
                MessageReminder messageReminder = (MessageReminder) this.argument;
                // The callback receives a copy of the reminder made with ReminderType.CUSTOM and
                // the Long argument; a non-Long argument fails the cast.
                callback.invoke(MessageReminder.copy$default(messageReminder, MessageReminder.ReminderType.CUSTOM, ((Long) arg).longValue(), 15));
                return Unit.INSTANCE;
            case 3:
                NewMessageViewModel newMessageViewModel = (NewMessageViewModel) this.receiver;
                Function1 onResult = (Function1) this.argument;
                Either either = (Either) arg;
                Intrinsics.checkNotNullParameter(either, "it");
                // onResult is wired into both handlers, so either outcome can report through it.
                either.fold(new ResultDispatcher(4, either, newMessageViewModel, onResult), new CallbackDispatcher(22, onResult));
                return Unit.INSTANCE;
            case 4:
                ThreadDao threadDao = (ThreadDao) this.receiver;
                Function1 block = (Function1) this.argument;
                Continuation continuation = (Continuation) arg;
                // getClass() throws on a null DAO before the block runs.
                threadDao.getClass();
                Object invokeResult = block.invoke(continuation);
                // COROUTINE_SUSPENDED is passed up so the caller suspends too; any other result of
                // the block is discarded in favour of Unit.
                return invokeResult == CoroutineSingletons.COROUTINE_SUSPENDED ? invokeResult : Unit.INSTANCE;
            default:
                ThreadsViewModel threadsViewModel = (ThreadsViewModel) this.receiver;
                String threadId = (String) this.argument;
                Failure failure = (Failure) arg;
                // The Failure is ignored; only the captured thread id leaves pendingReadIds.
                threadsViewModel.pendingReadIds.remove(threadId);
                return Unit.INSTANCE;
        }
    }
}
