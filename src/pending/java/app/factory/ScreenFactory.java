/*
 * Assembles a DirectCallsManager from five providers that are stored at construction and queried
 * on each get(). Each call therefore builds a new manager from whatever the providers return at
 * that moment. Nothing is cached between calls.
 */
package app.factory;

import android.content.Context;

import app.calls.CallsRepository;
import app.calls.ProviderFactory;
import app.di.Factory;
import app.di.Provider;
import app.di2.AndroidApplicationProvider;
import app.ui.navigation.CallEventsReceiver;

import members.GetUserDetailsUseCase;
import members.MessageSchedulerFactory;

public final class ScreenFactory implements Factory {
    public final Provider<Context> contextProvider;

    public final Provider<CallsRepository> repositoryProvider;

    public final Provider<CallEventsReceiver> cacheProvider;

    public final Provider<PeerConnectionFactoryHolder> stateProvider;

    public final Provider<GetUserDetailsUseCase> schedulerProvider;

    /**
     * Three parameters arrive as concrete provider types but are kept only as Provider references.
     * From then on only their get() results matter.
     */
    public ScreenFactory(AndroidApplicationProvider contextProvider,
                         ProviderFactory repositoryProvider,
                         Provider cacheProvider,
                         Provider stateProvider,
                         MessageSchedulerFactory schedulerProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.cacheProvider = cacheProvider;
        this.stateProvider = stateProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Object get() {
        // The providers are read in field order: context, calls repository, call events receiver,
        // peer-connection holder, then user-details use case. This order has to match the
        // parameter order of the DirectCallsManager constructor.
        return new DirectCallsManager(contextProvider.get(), repositoryProvider.get(), cacheProvider.get(), stateProvider.get(), schedulerProvider.get());
    }
}
