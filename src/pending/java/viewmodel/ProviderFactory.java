/*
 * Builds one of four objects from the value its delegate provider yields, chosen by the switchId
 * fixed at construction. Every get() calls delegate.get() anew, so cases 0 to 2 return a fresh
 * wrapper on each call, while the default case returns the delegate's object itself.
 */
package viewmodel;

import app.audio.AudioDeviceManager;

import app.audio2.AudioRouteController;

import app.upload.MediaCompressor;

import app.workspace.WorkspacePreferences;

import dagger.internal.Factory;

import java.util.Map;

import network.OkHttpConnectionWarmer;

import kotlin.jvm.internal.Intrinsics;

public final class ProviderFactory implements Factory {

    /** Switch option. */
    public final int switchId;

    /** Delegate. */
    public final javax.inject.Provider delegate;

    public ProviderFactory(javax.inject.Provider delegate, int switchId) {
        this.switchId = switchId;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        // Any switchId other than 0, 1 or 2, negatives included, reaches default: with switchId 5
        // the delegate's value is cast to OkHttpConnectionWarmer and returned.
        switch (switchId) {
            case 0:
                Object viewModels = delegate.get();
                Map map = (Map) viewModels;
                return new ViewModelFactory(map);
            case 1:
                Object audioManager = delegate.get();
                AudioDeviceManager audio = (AudioDeviceManager) audioManager;
                return new AudioRouteController(audio);
            case 2:
                Object preferences = delegate.get();
                WorkspacePreferences workspacePreferences = (WorkspacePreferences) preferences;
                return new MediaCompressor(workspacePreferences);
            default:
                Object okHttpConnectionWarmer = delegate.get();
                OkHttpConnectionWarmer warmer = (OkHttpConnectionWarmer) okHttpConnectionWarmer;
                // A null from the delegate throws here rather than being returned.
                Intrinsics.checkNotNullParameter(warmer, "okHttpConnectionWarmer");
                return warmer;
        }
    }
}
