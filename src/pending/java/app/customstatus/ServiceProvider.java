/*
 * Creates a WorkspaceApi from the held Retrofit instance when invoked. Both branches of the kind
 * switch create the same service, so every kind value gives the same result, and each invoke makes
 * a fresh create call.
 */
package app.customstatus;

import app.workspace.WorkspaceApi;

import kotlin.jvm.functions.Function0;

import network.Retrofit;

public final class ServiceProvider implements Function0 {

    public final Retrofit container;
    public final int kind;

    public ServiceProvider(Retrofit container, int kind) {
        this.kind = kind;
        this.container = container;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return (WorkspaceApi) this.container.create(WorkspaceApi.class);
            default:
                return (WorkspaceApi) this.container.create(WorkspaceApi.class);
        }
    }
}
