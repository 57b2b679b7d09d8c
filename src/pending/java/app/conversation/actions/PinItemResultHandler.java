/*
 * Handles the result of a pin or unpin request: a failure posts an error whose message depends on
 * the removing flag, a success passes its value to a MessageLambda built with 6, and any other
 * Either throws l9_2.
 */
package app.conversation.actions;

import app.feature.handlers.Either;
import app.feature.lambdas.MessageLambda;
import com.google.android.gms.internal.measurement.l9_2;
import com.alrilia.R;
import com.alrilia.core.exception.Failure;
import com.alrilia.core.exception.FailureUtilsKt;
import com.alrilia.feature.conversation.MessagesViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PinItemResultHandler implements Function1 {
    /**
     * PinOrFollowCallback sets this from the same Boolean it puts into UnpinParams.
     */
    public final boolean removing;
    public final MessagesViewModel conversationActions;

    public PinItemResultHandler(boolean z, MessagesViewModel conversationActions) {
        this.removing = z;
        this.conversationActions = conversationActions;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Either either = (Either) obj;
        Intrinsics.checkNotNullParameter(either, "result");
        Function1 messageLambda = new MessageLambda(6);
        if (either instanceof Either.Failure) {
            Failure failure = (Failure) ((Either.Failure) either).error;
            Intrinsics.checkNotNullParameter(failure, "failure");
            // Example: removing true gives failure_to_remove_pinned_item and false gives
            // failure_to_pin_item; withStatusCode attaches the failure's status code before the
            // error is posted.
            this.conversationActions.postFailure(FailureUtilsKt.withStatusCode(failure, this.removing ? R.string.failure_to_remove_pinned_item : R.string.failure_to_pin_item));
        } else if (either instanceof Either.Success) {
            messageLambda.invoke(((Either.Success) either).value);
        } else {
            throw new l9_2();
        }
        return Unit.INSTANCE;
    }
}
