/*
 * Handles the end of a push token request. On success it stores the token locally, then registers
 * it with the workspace repository in a coroutine launched on the use case.
 */
package notifications;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.alrilia.feature.notifications.RegisterPushTokenUseCase;

import java.util.Objects;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class NotificationTokenListener implements OnCompleteListener<String> {
    public final RegisterPushTokenUseCase notifier;

    public NotificationTokenListener(RegisterPushTokenUseCase registerPushTokenUseCase) {
        this.notifier = registerPushTokenUseCase;
    }

    @Override
    public final void onComplete(Task<String> task) {
        RegisterPushTokenUseCase notifier = this.notifier;
        // A failed task is ignored, so nothing is saved or registered.
        if (task.isSuccessful()) {
            Object result = task.getResult();
            Objects.requireNonNull(result);
            String token = (String) result;
            notifier.getPushTokenStore().savePushToken(token);
            // The use case itself acts as the coroutine scope. The token is saved before the
            // launch, so it is stored whatever the registration outcome.
            BuildersKt.launch(notifier, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> notifier.getWorkspaceRepository().registerPushToken(token, (kotlin.coroutines.Continuation) continuation));
        }
    }
}
