/*
 * Reacts to the outcome of a thread follow or unfollow request: success does nothing, and failure
 * posts an error to the messages view model with a message chosen by the unfollowing flag.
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

public final class FollowThreadResultHandler implements Function1 {
    public final boolean unfollowing;
    public final MessagesViewModel conversationActions;

    public FollowThreadResultHandler(boolean z, MessagesViewModel conversationActions) {
        this.unfollowing = z;
        this.conversationActions = conversationActions;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Either either = (Either) obj;
        Intrinsics.checkNotNullParameter(either, "it");
        if (!(either instanceof Either.Success)) {
            if (!(either instanceof Either.Failure)) {
                // Any Either that is neither Success nor Failure ends in throwing l9_2.
                throw new l9_2();
            }
            MessagesViewModel messagesViewModel = this.conversationActions;
            boolean z = this.unfollowing;
            int i = R.string.failure_to_follow_thread_message;
            // Example: unfollowing true selects failure_to_unfollow_thread_message, and false
            // keeps failure_to_follow_thread_message; withStatusCode then attaches the failure's
            // status code before the error is posted.
            if (z) {
                i = R.string.failure_to_unfollow_thread_message;
            }
            messagesViewModel.postFailure(FailureUtilsKt.withStatusCode((Failure) ((Either.Failure) either).error, i));
        }
        return Unit.INSTANCE;
    }
}
