/*
 * A single-argument Kotlin callback whose classId picks one of several unrelated handlers, each
 * reading owner and captured as the types it needs. The handlers cover function composition,
 * adapting a suspending call so it yields Unit, scrolling the emoji grid to a category, and
 * passing an upload failure on. They also cover running the action chosen for a draft and
 * switching workspace before a callback. The argument type also changes with the id, so the id,
 * both fields and what callers pass must match, or a cast fails with ClassCastException.
 */
package app.feature.handlers;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.attachment2.AttachmentItem;

import app.auth.DialogActionRunner;

import app.auth.FragmentUiKt;

import app.callback.EmojiCategory;
import app.callback.EmojiContainer;

import app.coroutines.DispatcherHolder;

import app.draft.DraftSaveAction;

import app.draft.action.DraftAction;

import app.drafts.SendDraftMessageContinuation;
import app.drafts.TempMessagesViewModel;

import app.lead.DispatchLambda;

import app.upload.UploadViewModel;
import app.upload.UploadViewModel.FailureHandler;

import app.users.CommonUtils;

import app.workspace.SwitchWorkspaceUseCase;

import kotlin.NoWhenBranchMatchedException;
import com.alrilia.R;
import com.alrilia.core.exception.Failure;
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiPickerDialogFragment;
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftsFragment;
import com.alrilia.feature.home.drafts_and_scheduled.items.DraftMessageItem;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment;
import com.alrilia.feature.initial.InitialViewModel;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

public final class CallsEffectHandler implements Function1 {
    public final int classId;
    public final Object captured;
    public final Object owner;

    /**
     * This form takes the id first and requires owner to be a Function1, which fits the ids whose
     * owner is a function.
     */
    public CallsEffectHandler(int classId, Object captured, Function1 owner) {
        this.classId = classId;
        this.captured = captured;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // This is used only by the default case, as the flag for a non-empty workspace id.
        int i = 0;
        switch (this.classId) {
            case 0:
                // Composition: captured runs first, its result goes to owner, and owner's result
                // is returned.
                return ((Function1) this.owner).invoke(((Function1) this.captured).invoke(obj));
            case 1: {
                Function1 function1 = (Function1) this.owner;
                Continuation continuation = (Continuation) obj;
                Object result = function1.invoke(continuation);
                // A suspended call passes COROUTINE_SUSPENDED up so the caller waits. Any finished
                // result is replaced by Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? unit : result;
            }
            case 2: {
                LinearLayoutManager layoutManager = (GridLayoutManager) this.owner;
                EmojiContainer emojiContainer = (EmojiContainer) this.captured;
                int position = ((Integer) obj).intValue();
                int i2 = EmojiPickerDialogFragment.INITIAL_INDEX;
                // Adapter position of the selected category: sum of the emoji counts of all categories before it
                int offset = 0;
                // Example: category sizes 20, 35 and 10 with position 2 give 20 + 35 = 55.
                // Position 0 gives 0, a position past the end sums every category, and a negative
                // one makes take throw.
                for (Object category : CollectionsKt.take((Iterable) emojiContainer.categories, position)) {
                    offset += ((EmojiCategory) category).emojiItems.size();
                }
                // Offset 0 aligns the category's first emoji with the grid's start edge.
                layoutManager.scrollToPositionWithOffset(offset, 0);
                return unit;
            }
            case 3: {
                UploadViewModel uploadViewModel = (UploadViewModel) this.owner;
                AttachmentItem attachmentItem = (AttachmentItem) this.captured;
                Failure failure = (Failure) obj;
                // The failure, view model and attachment go into a new FailureHandler. It is
                // handed, with the view model's viewScope, to BuildersKt.p, and that call's return
                // value becomes this callback's result.
                return BuildersKt.p(uploadViewModel.viewScope, null, null, new FailureHandler(uploadViewModel, failure, attachmentItem, null), 3);
            }
            case 4: {
                Function1 function12 = (Function1) this.owner;
                Continuation continuation2 = (Continuation) obj;
                Object result2 = function12.invoke(continuation2);
                // This is the same adaptation as id 1: the result is Unit unless the call
                // suspended.
                return result2 != CoroutineSingletons.COROUTINE_SUSPENDED ? unit : result2;
            }
            case 5: {
                DraftsFragment draftsFragment = (DraftsFragment) this.owner;
                DraftMessageItem draftMessageItem = (DraftMessageItem) this.captured;
                DraftAction draftAction = (DraftAction) obj;
                int i2 = DraftsFragment.REQUEST_CODE;
                // Action types not matched below are ignored and still return Unit.
                if (draftAction instanceof DraftAction.EditDraft) {
                    draftsFragment.openDraft(draftMessageItem);
                } else if (draftAction instanceof DraftAction.SendNow) {
                    TempMessagesViewModel tempMessagesViewModel = (TempMessagesViewModel) draftsFragment.viewModel.getValue();
                    // Sending is wrapped in a SendDraftMessageContinuation and handed to
                    // BuildersKt.p with the view model's scope and DispatcherHolder.dispatcher.
                    BuildersKt.p(CommonUtils.viewModelScope(tempMessagesViewModel), DispatcherHolder.dispatcher, null, new SendDraftMessageContinuation(tempMessagesViewModel, draftMessageItem, null), 2);
                } else if (draftAction instanceof DraftAction.ScheduleDraft) {
                    int i3 = ScheduleMessagesBottomSheetDialogFragment.DEFAULT_INDEX;
                    ScheduleMessagesBottomSheetDialogFragment newInstance = ScheduleMessagesBottomSheetDialogFragment.Companion.newInstance(null, false, draftMessageItem.getOtherMember());
                    // The callback is set before show, so it is in place once the sheet appears.
                    newInstance.onScheduled = new DraftSaveAction(draftsFragment, draftMessageItem);
                    newInstance.show(draftsFragment.getParentFragmentManager(), "ScheduleMessageBottomSheetDialog");
                } else if (draftAction instanceof DraftAction.DeleteDraftMessage) {
                    String string = draftsFragment.getString(R.string.draft_bottom_sheet_delete_draft);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    String string2 = draftsFragment.getString(R.string.draft_bottom_sheet_delete_draft_info);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    String string3 = draftsFragment.getString(R.string.delete);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    // Nothing is deleted here. The fragment and draft go to a DialogActionRunner
                    // with id 6, which is passed to the confirm dialog.
                    FragmentUiKt.showConfirmDialog$default(draftsFragment, string, string2, string3, null, null, new DialogActionRunner(draftsFragment, 6, draftMessageItem), 56);
                }
                return unit;
            }
            default: {
                InitialViewModel initialViewModel = (InitialViewModel) this.owner;
                Function0 function0 = (Function0) this.captured;
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str2, "workspaceId");
                // Example: "w1" passes the callback, inside a DispatchLambda, to the switch use
                // case. An empty id skips the switch and runs the callback at once.
                if (str2.length() > 0) {
                    i = 1;
                }
                if (i != 0) {
                    Intrinsics.checkNotNullParameter(function0, "callback");
                    SwitchWorkspaceUseCase.Params params = new SwitchWorkspaceUseCase.Params(str2);
                    DispatchLambda dispatchLambda = new DispatchLambda(initialViewModel, 3, function0);
                    initialViewModel.switchWorkspaceUseCase.invoke(params, dispatchLambda);
                } else {
                    if (i != 0) {
                        throw new NoWhenBranchMatchedException();
                    }
                    function0.invoke();
                }
                return unit;
            }
        }
    }

    /**
     * This form sets the same fields with owner first and places no Function1 requirement on it,
     * so ids whose owner is a layout manager, view model or fragment can be built this way.
     */
    public CallsEffectHandler(Object owner, int classId, Object captured) {
        this.classId = classId;
        this.owner = owner;
        this.captured = captured;
    }
}
