/*
 * Receives the completed push-token task and ignores failed ones. On success it saves the token in
 * the use case's push-token store, then launches a coroutine in the use case's scope that runs
 * ExtractPushTokenCoroutine with the same token.
 */
package app.notifications2;

import app.rpc.RpcCompleteListener;
import app.rpc.RpcResponse;
import com.alrilia.feature.notifications.RegisterPushTokenUseCase;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

public final class TokenTaskListener implements RpcCompleteListener {
    public final RegisterPushTokenUseCase registerPushTokenUseCase;

    public TokenTaskListener(RegisterPushTokenUseCase registerPushTokenUseCase) {
        this.registerPushTokenUseCase = registerPushTokenUseCase;
    }

    @Override
    public final void onComplete(RpcResponse task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            Object result = task.getResult();
            // A successful task with a null result throws here, before anything is saved.
            Intrinsics.checkNotNull(result);
            String token = (String) result;
            RegisterPushTokenUseCase useCase = this.registerPushTokenUseCase;
            // The save is synchronous and happens before the launch, so the store already holds
            // the token when the coroutine starts.
            useCase.getPushTokenStore().savePushToken(token);
            BuildersKt.launch(useCase, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new ExtractPushTokenCoroutine(useCase, token).run((Continuation) continuation));
        }
    }
}
