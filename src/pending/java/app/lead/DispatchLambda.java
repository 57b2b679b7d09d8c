/*
 * Implements one Kotlin Function1 whose invoke runs one of six bodies. These cover pin entry on
 * the lead verification screen, a delete-message confirmation, running a delete callback with a
 * stored id, folding an Either result, sending to a chosen recipient, and storing user groups.
 * owner and extra are cast to the types that body expects, so a value built with the wrong kind
 * fails with ClassCastException when invoked. Every body returns Unit.INSTANCE.
 */
package app.lead;

import android.widget.TextView;

import app.action.DispatchAction;
import app.auth.FragmentUiKt;
import app.auth.ViewExtensionsKt;
import app.auth3.ActivateLeadCodeJob;
import app.auth3.AuthViewModel;
import app.ui.binding.FragmentVerifyLeadBinding;
import app.callbacks.ActionDispatcher2;
import app.feature.handlers.Either;
import app.ui.base.CallbackDispatcher;
import app.usergroup.UserGroupRepository;

import app.calls.scope.w0_2;

import com.google.android.gms.internal.measurement.l9_2;
import com.alrilia.R;
import com.alrilia.feature.auth.signup.lead.VerifyLeadFragment;
import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.custom_views.PinEvent;
import com.alrilia.feature.initial.InitialViewModel;
import com.alrilia.feature.newmessage.SearchResult;
import com.alrilia.feature.share.recipient.ChooseRecipientFragment;

import ep.k1_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import share.flow.Recipient;

// Several one-argument callbacks share this class; kind selects which body runs.
public final class DispatchLambda implements Function1 {
    /**
     * Values 0 to 4 pick an explicit case; any other value falls through to the user-group body.
     */
    public final int kind;
    /**
     * Holds the receiver the chosen body acts on: a fragment, view model, repository or function,
     * depending on kind.
     */
    public final Object owner;
    /**
     * Holds the second captured value for the chosen body, such as a view binding, message
     * fragment, id, search result or workspace id.
     */
    public final Object extra;

    public DispatchLambda(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object objExtra = this.extra;
        Object objOwner = this.owner;
        switch (kind) {
            case 0:
                VerifyLeadFragment verifyFragment = (VerifyLeadFragment) objOwner;
                FragmentVerifyLeadBinding binding = (FragmentVerifyLeadBinding) objExtra;
                PinEvent event = (PinEvent) obj;
                Intrinsics.checkNotNullParameter(event, "event");
                // A completed pin stamps codeSubmittedAt before ActivateLeadCodeJob is built from
                // the view model, email and code and passed to k1_2.p. The fragment is then put
                // into its loading state.
                if (event instanceof PinEvent.Completed) {
                    AuthViewModel viewModel = verifyFragment.getViewModel();
                    String email = verifyFragment.getArgs().getEmail();
                    Intrinsics.checkNotNullExpressionValue(email, "getEmail(...)");
                    String code = ((PinEvent.Completed) event).code;
                    Intrinsics.checkNotNullParameter(code, "code");
                    viewModel.codeSubmittedAt = System.currentTimeMillis();
                    k1_2.p(a2.b_2.y(viewModel), w0_2.b, null, new ActivateLeadCodeJob(viewModel, email, code, null), 2);
                    verifyFragment.setLoading(true);
                } else {
                    // Only Completed and Edited are handled; any other PinEvent throws l9_2.
                    if (!Intrinsics.areEqual(event, PinEvent.Edited.INSTANCE)) {
                        throw new l9_2();
                    }
                    // Editing the code hides the previous error.
                    TextView tvError = binding.tvError;
                    Intrinsics.checkNotNullExpressionValue(tvError, "tvError");
                    ViewExtensionsKt.hide(tvError);
                }
                return Unit.INSTANCE;
            case 1:
                MessageActionsBottomSheetDialogFragment sheet = (MessageActionsBottomSheetDialogFragment) objOwner;
                BaseMessagesFragment messagesFragment = (BaseMessagesFragment) objExtra;
                String messageId = (String) obj;
                Intrinsics.checkNotNullParameter(messageId, "messageId");
                String title = sheet.getString(R.string.delete_message);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String message = sheet.getString(R.string.delete_message_info);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                String confirmText = sheet.getString(R.string.delete);
                Intrinsics.checkNotNullExpressionValue(confirmText, "getString(...)");
                // The dialog's confirm callback is a DispatchAction of kind 2 over the messages
                // fragment and this messageId. Nothing is deleted until the user confirms.
                FragmentUiKt.showConfirmDialog$default(sheet, title, message, confirmText, null, null, new DispatchAction(messagesFragment, 2, messageId), 56);
                return Unit.INSTANCE;
            case 2:
                Function1 deleteAction = (Function1) objOwner;
                String id = (String) objExtra;
                // The incoming value must be a non-null Unit and is otherwise ignored; the id
                // comes from extra, not from the argument.
                Intrinsics.checkNotNullParameter((Unit) obj, "it");
                deleteAction.invoke(id);
                return Unit.INSTANCE;
            case 3:
                InitialViewModel initialViewModel = (InitialViewModel) objOwner;
                Function0 action = (Function0) objExtra;
                Either result = (Either) obj;
                Intrinsics.checkNotNullParameter(result, "result");
                // Both handlers are built up front and handed to fold, which picks the one
                // matching the result. The Function0 from extra goes only to the
                // CallbackDispatcher.
                result.fold(new ActionDispatcher2(23, initialViewModel), new CallbackDispatcher(11, action));
                return Unit.INSTANCE;
            case 4:
                ChooseRecipientFragment recipientFragment = (ChooseRecipientFragment) objOwner;
                SearchResult user = (SearchResult) objExtra;
                String dmChannelId = (String) obj;
                Intrinsics.checkNotNullParameter(dmChannelId, "dmChannelId");
                // The recipient pairs the DM channel id passed in with the display name of the
                // SearchResult captured in extra.
                recipientFragment.sendAndClose(new Recipient(dmChannelId, user.name));
                return Unit.INSTANCE;
            default:
                UserGroupRepository userGroupRepository = (UserGroupRepository) objOwner;
                String workspaceId = (String) objExtra;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "list");
                // The stored workspace id and the incoming list are passed together, so the list
                // is filed under the workspace this callback was created for.
                userGroupRepository.storeUserGroups(workspaceId, list, true);
                return Unit.INSTANCE;
        }
    }
}
