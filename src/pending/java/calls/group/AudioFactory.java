/*
 * Single factory class whose kind field, fixed at construction, picks which object get builds from
 * the same three providers: 0 a group-calls manager, 1 a workspace data holder, 2 an upload
 * manager, and any other value an audio provider. What each provider must yield depends on kind,
 * and a mismatch surfaces as a ClassCastException at get time.
 */
package calls.group;

import android.content.Context;
import android.media.AudioAttributes;

import app.calls.CallsRepository;
import app.database.dao.ChannelsDao;
import app.database.dao.WorkspaceUsersDao;
import app.ui.navigation.CallEventsReceiver;
import app.workspace.WorkspacePreferences;
import app.workspace.state.WorkspaceDataHolder;

import livekit.AudioAttributesHolder;

import audioswitch.AudioProvider;
import audioswitch.CacheConfig;

import com.alrilia.feature.workspace.WorkspaceRepository;

import factories.Factory;

import inject.Provider;

import runtime.Intrinsics;

import upload.UploadManager;

import app.usecase.CoroutineContexts;
import app.usecase.UseCase;

public final class AudioFactory implements Factory {
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    /**
     * Selector for get; e.g. kind 2 reads preferences and repository from the first two providers
     * and coroutine contexts from the third.
     */
    public final int kind;

    public AudioFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, int kind) {
        super();
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Provider thirdProvider = this.thirdProvider;
        Provider secondProvider = this.secondProvider;
        Provider firstProvider = this.firstProvider;
        switch (kind) {
            case 0:
                return new GroupCallsManager((Context) firstProvider.get(), (CallsRepository) secondProvider.get(), (CallEventsReceiver) thirdProvider.get());
            case 1:
                return new WorkspaceDataHolder((WorkspacePreferences) firstProvider.get(), (WorkspaceUsersDao) secondProvider.get(), (ChannelsDao) thirdProvider.get());
            case 2:
                UseCase idk = new UploadManager((WorkspacePreferences) firstProvider.get(), (WorkspaceRepository) secondProvider.get());
                // Set after construction because the constructor only takes preferences and
                // repository.
                idk.contextProvider = (CoroutineContexts) thirdProvider.get();
                return idk;
            default:
                // Here the second provider may yield null, and that null chooses between returning
                // a ready player and building one from the handler.
                AudioProvider audioPlayer = (AudioProvider) secondProvider.get();
                AudioAttributesHolder audioOutputType = (AudioAttributesHolder) thirdProvider.get();
                Provider<CacheConfig> audioSwitchHandler = firstProvider;
                Intrinsics.f("audioSwitchHandler", audioSwitchHandler);
                Intrinsics.f("audioOutputType", audioOutputType);
                // Without a given player, the switch handler is configured from the output type
                if (audioPlayer == null) {
                    Object handler = audioSwitchHandler.get();
                    // The handler is changed in place: mode, content type, usage and stream type
                    // are copied from the output type.
                    CacheConfig config = ((CacheConfig) handler);
                    config.mode = audioOutputType.mode;
                    AudioAttributes attrs = audioOutputType.attributes;
                    config.contentType = attrs.getContentType();
                    config.usage = attrs.getUsage();
                    int type = audioOutputType.audioStreamType;
                    // Calling getClass on the handler throws NullPointerException if the first
                    // provider returned null.
                    config.getClass();
                    config.audioStreamType = type;

                    Intrinsics.e("audioSwitchHandler.get()\u2026audioStreamType\n        }", handler);
                    // The same object configured above is returned, so it must be both a
                    // CacheConfig and an AudioProvider.
                    return (AudioProvider) handler;
                } else {
                    // A supplied player is returned as is, and the handler provider is never
                    // consulted.
                    return audioPlayer;
                }
        }
    }
}
