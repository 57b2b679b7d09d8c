package notifications;

import androidx.compose.ui.platform.CoroutineBuildersKt;

import com.alrilia.feature.notifications.RegisterPushTokenUseCase;

import java.util.Objects;

import tasks.OnCompleteListener;
import tasks.Task;

public final class NotificationTokenListener implements OnCompleteListener {
    public final RegisterPushTokenUseCase notifier;

    public NotificationTokenListener(RegisterPushTokenUseCase registerPushTokenUseCase) {
        this.notifier = registerPushTokenUseCase;
    }

    @Override
    public final void onComplete(Task task) {
        RegisterPushTokenUseCase notifier = this.notifier;
        // A failed task is dropped with no retry and no record.
        if (task.isSuccessful()) {
            Object result = task.getResult();
            // A successful task with a null result throws here instead of storing null.
            Objects.requireNonNull(result);
            String token = (String) result;
            // The token is saved locally before registration is launched, so it is kept whatever
            // the registration outcome.
            notifier.pushTokenStore.save(token);
            CoroutineBuildersKt.launch(notifier, null, null, new TokenRegistration(notifier, token, null), 3);
        }
    }
}
