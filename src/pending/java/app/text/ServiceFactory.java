/*
 * Creates one of thirteen kinds of object per get() call from a single injected source, selected
 * by kind. Most kinds cast the source's value to a context, workspace preferences, a repository or
 * a use case and pass it to a constructor. Kinds 10 and 11 return the supplied object itself, with
 * a default when it is null. Any kind other than 0 to 11 builds an ApiClient.
 */
package app.text;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.api.ApiClient;
import app.audio3.AudioCacheImpl;
import app.audio3.SharedPrefsAudioPreferences;
import app.cake.GetCakeTokenUseCase;
import app.calls.domain.CallEventsReceiver;
import app.connectivity.ConnectivityMonitor;
import app.http.HttpEventListener;
import app.channel.members.MembersViewModel;
import app.call.sound.SoundPlayer;
import app.workspace.ActiveWorkspaceStore;
import app.workspace.WorkspacePreferences;

import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.conversation.remind_me.dialog.RemindMeViewModel;
import com.alrilia.feature.profile.manage_cake.ManageCakeWebViewModel;

import okhttp3.OkHttpClient;

public final class ServiceFactory implements dn.d_2 {
    public final int kind;
    /**
     * The only source, read afresh on every get() call.
     */
    public final co.a_2 provider;

    public ServiceFactory(co.a_2 provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new ClipboardHelper((WorkspacePreferences) this.provider.get());
            case 1:
                return new AudioCacheImpl((Context) this.provider.get());
            case 2:
                return new SharedPrefsAudioPreferences((Context) this.provider.get());
            case 3:
                return new CallEventsReceiver((bp.f0_2) this.provider.get());
            case 4:
                return new SoundPlayer((Context) this.provider.get());
            case 5:
                return new MembersViewModel((MessagesRepository) this.provider.get());
            case 6:
                return new RemindMeViewModel((ActiveWorkspaceStore) this.provider.get());
            case 7:
                return new ManageCakeWebViewModel((GetCakeTokenUseCase) this.provider.get());
            case 8:
                return new AnalyticsTracker((WorkspacePreferences) this.provider.get());
            case 9:
                return new ConnectivityMonitor((Context) this.provider.get());
            case 10:
                HttpEventListener httpEventListener = (HttpEventListener) this.provider.get();
                // A null from the source becomes a NoOpHttpEventListener, so this kind never
                // returns null.
                return httpEventListener == null ? new HttpEventListener.NoOpHttpEventListener() : httpEventListener;
            case 11:
                OkHttpClient okHttpClient = (OkHttpClient) this.provider.get();
                // A null client is replaced by a new OkHttpClient with default settings.
                return okHttpClient == null ? new OkHttpClient() : okHttpClient;
            default:
                // Kind 12 and any other unmatched value land here; the client goes in as supplied,
                // without the null fallback used by kind 11.
                return new ApiClient((OkHttpClient) this.provider.get());
        }
    }
}
