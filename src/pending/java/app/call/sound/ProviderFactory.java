/*
 * Builds one of several objects on demand from a single injected provider, with the integer label
 * fixed at construction choosing which one. Each get() reads the provider's value, casts it to the
 * type that label expects and wraps it in a new object. Label 4 is the exception: it hands back
 * the factory already held by the provider's value rather than creating anything.
 */
package app.call.sound;

import android.net.ConnectivityManager;

import app.audio.ComparisonUtils;
import app.workspace.WorkspacePreferences;

import audio.CustomAudioProcessing;

import livekit.org.webrtc.ExternalAudioProcessingFactory;

import network.NetworkStateMonitor;

import reactions.ReactionsRepository;
import reactions.UsersReactionViewModel;

import recurrence.RecurrenceTextFormatter;

import ui.ConversationDao;

public final class ProviderFactory implements dn.d_2 {
    public final int label;
    public final co.a_2 provider;

    public ProviderFactory(co.a_2 provider, int label) {
        this.label = label;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // The provider's value must match the type the label expects, or the cast throws
        // ClassCastException.
        switch (this.label) {
            case 0:
                SoundPlayer soundPlayer = (SoundPlayer) this.provider.get();
                return new CallSoundController(soundPlayer);
            case 1:
                ConversationDao conversationDao = (ConversationDao) this.provider.get();
                return new ComparisonUtils(conversationDao);
            case 2:
                WorkspacePreferences workspacePreferences = (WorkspacePreferences) this.provider.get();
                return new RecurrenceTextFormatter(workspacePreferences);
            case 3:
                ReactionsRepository reactionsRepository = (ReactionsRepository) this.provider.get();
                return new UsersReactionViewModel(reactionsRepository);
            case 4:
                CustomAudioProcessing customAudioProcessing = (CustomAudioProcessing) this.provider.get();
                ExternalAudioProcessingFactory externalAudioProcessingFactory = customAudioProcessing.factory;
                be.a_2.g(externalAudioProcessingFactory);
                return externalAudioProcessingFactory;
            // Every label other than 0 to 4, not just 5, lands here and builds a network monitor.
            default:
                ConnectivityManager connectivityManager = (ConnectivityManager) this.provider.get();
                return new NetworkStateMonitor(connectivityManager);
        }
    }
}
