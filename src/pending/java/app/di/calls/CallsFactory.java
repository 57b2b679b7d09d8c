/*
 * Builds a new CallsSession on each create call, taking the Context from the caller and the other
 * ten constructor arguments from the CallsModule's providers, which are read fresh every time,
 * with dispatcherA passed before dispatcherB.
 */
package app.di.calls;

import android.content.Context;

public final class CallsFactory implements CallsSession.Factory {
    public final CallsModule module;

    public CallsFactory(CallsModule callsModule) {
        this.module = callsModule;
    }

    @Override
    public final CallsSession create(Context context) {
        CallsModule module = this.module;
        return new CallsSession(context, module.callsController.get(), module.eglBase.get(), module.sessionFactory.get(), module.callsProvider.get(), module.dispatcherA.get(), module.dispatcherB.get(), module.audioProvider.get(), module.cameraProvider.get(), module.screenProvider.get(), module.peerProvider.get());
    }
}
