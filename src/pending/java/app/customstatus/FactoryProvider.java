/*
 * Builds a new CustomStatusRepository on every get call from four injected providers: a Retrofit
 * instance, a users DAO, workspace preferences and an emojis repository. Each provider is asked
 * once per get, in that order, so whether the parts are shared between repositories depends on how
 * those providers are scoped.
 */
package app.customstatus;

import app.callback.EmojisRepository;
import app.workspace.WorkspacePreferences;

import conversation.integrations.Factory;
import conversation.integrations.InstanceProvider;

import javax.inject.Provider;

import network.Retrofit;

import ui.UsersDao;

public final class FactoryProvider implements Factory {

    public final Provider<Retrofit> containerProvider;
    public final Provider<UsersDao> dataProvider;
    public final Provider<WorkspacePreferences> sessionProvider;
    public final Provider<EmojisRepository> settingsProvider;

    public FactoryProvider(Provider container, Provider data, InstanceProvider session, Provider settings) {
        this.containerProvider = container;
        this.dataProvider = data;
        this.sessionProvider = session;
        this.settingsProvider = settings;
    }

    @Override
    public final Object get() {
        Retrofit container = this.containerProvider.get();
        UsersDao data = this.dataProvider.get();
        WorkspacePreferences session = this.sessionProvider.get();
        EmojisRepository settings = this.settingsProvider.get();
        // The argument order matches the repository constructor: Retrofit, DAO, preferences, then
        // emojis.
        return new CustomStatusRepository(container, data, session, settings);
    }
}
