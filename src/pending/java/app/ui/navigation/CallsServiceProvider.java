/*
 * Builds a new CallViewModel on each get() call from ten dependencies. Eight come in through the
 * constructor. The constructor itself sets the other two to the shared SimpleProvider and
 * ExceptionChainProvider holder instances. Each source is resolved once per get() and passed in a
 * fixed order that must match CallViewModel's constructor.
 */
package app.ui.navigation;

import app.audio2.AudioSwitchManager;
import app.calls.CallsRepository;
import app.calls.CallsRepositoryFactory;
import app.di.factories2.SimpleProvider;
import app.di.factories2.TempNotificationsManager;
import app.calls.direct.DirectCallsManager;
import app.workspace.WorkspacePreferences;

import calls.group.GroupCallsManager;

import channel.data.ChannelsRepository;

import com.alrilia.feature.calls.CallViewModel;

import proximity.ExceptionChainProvider;
import proximity.StatsTracker;
import proximity.StatsTrackerProvider;
import proximity.UncaughtExceptionChain;

import sound.CallSounds;
import sound.CallSoundsFactory;

public final class CallsServiceProvider implements un.d_2 {
    /**
     * Field names do not tell what each source supplies; the type argument does.
     */
    public final no.a_2<DirectCallsManager> chatProvider;
    public final no.a_2<GroupCallsManager> participantProvider;
    public final no.a_2<WorkspacePreferences> mediaProvider;
    public final no.a_2<ChannelsRepository> settingsProvider;
    public final no.a_2<CallsRepository> notificationProvider;
    public final no.a_2<AudioSwitchManager> workspaceProvider;
    public final no.a_2<CallSounds> userProvider;
    public final no.a_2<TempNotificationsManager> callRepositoryProvider;
    public final no.a_2<UncaughtExceptionChain> dispatcherProvider;
    public final no.a_2<StatsTracker> statsProvider;

    /**
     * Four of these parameters have concrete declared types but are stored in fields of the common
     * source type; only these eight are supplied by the caller.
     */
    public CallsServiceProvider(
        no.a_2 chatProvider,
        no.a_2 participantProvider,
        un.b_2 mediaProvider,
        no.a_2 settingsProvider,
        CallsRepositoryFactory notificationProvider,
        no.a_2 workspaceProvider,
        CallSoundsFactory userProvider,
        StatsTrackerProvider statsProvider) {
        this.chatProvider = chatProvider;
        this.participantProvider = participantProvider;
        this.mediaProvider = mediaProvider;
        this.settingsProvider = settingsProvider;
        this.notificationProvider = notificationProvider;
        this.workspaceProvider = workspaceProvider;
        this.userProvider = userProvider;
        this.statsProvider = statsProvider;

        // Through SimpleProvider, each get() of this class receives a newly built
        // TempNotificationsManager.
        SimpleProvider simpleProvider = SimpleProvider.InstanceHolder.instance;
        this.callRepositoryProvider = simpleProvider;
        ExceptionChainProvider exceptionChainProvider = ExceptionChainProvider.InstanceHolder.instance;
        this.dispatcherProvider = exceptionChainProvider;
    }

    @Override
    public Object get() {
        // Argument order differs from the field declarations: statsProvider's value is passed
        // before dispatcherProvider's, and the last three values are passed without casts.
        return new CallViewModel(
            (DirectCallsManager ) this.chatProvider.get(),
            (GroupCallsManager ) this.participantProvider.get(),
            (WorkspacePreferences ) this.mediaProvider.get(),
            (ChannelsRepository) this.settingsProvider.get(),
            (CallsRepository) this.notificationProvider.get(),
            (AudioSwitchManager) this.workspaceProvider.get(),
            (CallSounds) this.userProvider.get(),
            this.callRepositoryProvider.get(),
            this.statsProvider.get(),
            this.dispatcherProvider.get());
    }
}
