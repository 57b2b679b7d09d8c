/*
 * Reacts to the outcome of saving or unsaving an item: success does nothing, failure posts an
 * error to the messages view model with a message chosen by the removing flag, and any other
 * Either throws l9_2.
 */
package app.conversation.actions;

import app.feature.handlers.Either;
import com.google.android.gms.internal.measurement.l9_2;
import com.alrilia.R;
import com.alrilia.core.exception.Failure;
import com.alrilia.core.exception.FailureUtilsKt;
import com.alrilia.feature.conversation.MessagesViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SaveItemResultHandler implements Function1 {
    public final boolean removing;
    public final MessagesViewModel conversationActions;

    public SaveItemResultHandler(boolean z, MessagesViewModel conversationActions) {
        this.removing = z;
        this.conversationActions = conversationActions;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Either either = (Either) obj;
        // A null result throws at this parameter check.
        Intrinsics.checkNotNullParameter(either, "it");
        if (!(either instanceof Either.Success)) {
            if (!(either instanceof Either.Failure)) {
                throw new l9_2();
            }
            MessagesViewModel messagesViewModel = this.conversationActions;
            boolean z = this.removing;
            int i = R.string.failure_to_save_item;
            // Example: removing true selects failure_to_remove_saved_item, and false keeps
            // failure_to_save_item; withStatusCode attaches the failure's status code before the
            // error is posted.
            if (z) {
                i = R.string.failure_to_remove_saved_item;
            }
            messagesViewModel.postFailure(FailureUtilsKt.withStatusCode((Failure) ((Either.Failure) either).error, i));
        }
        return Unit.INSTANCE;
    }
}
