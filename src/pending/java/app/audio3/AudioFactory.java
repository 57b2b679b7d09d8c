/*
 * Builds, on each get(), the object picked by the index fixed at construction, reading the values
 * it needs from the four stored providers. Indexes 0 to 3 each construct one class from all four
 * values. Any other index yields a CommWorkaround, which depends on a flag, an audio type and the
 * platform level, and registers it for closing.
 */
package app.audio3;

import android.os.Build;

import app.channel.GetChannelUseCase;
import app.channel.data.ChannelsRepository;
import app.interactor.ContextProvider;
import app.interactor.UseCase;
import retrofit2.Retrofit;
import app.share.providers.FileRepository;
import app.text.MessageTextFormatter;
import app.workspace.WorkspacePreferences;

import conversation.integrations.IntegrationsRepository;
import conversation.integrations.IntegrationsViewModel;

import com.alrilia.feature.conversation.data.MessagesRepository;

import media.AudioType;

import comm.CommWorkaround;
import comm.CommWorkaroundImpl;
import comm.NoOpCommWorkaround;

import workarounds.CommWorkaroundCloseable;

import closeables.CloseableManager;

import ui.AttachmentDao;
import ui2.ChannelDao;
import ui.FileDao;

public final class AudioFactory implements dn.d_2 {
    public final co.a_2 firstProvider;
    public final co.a_2 secondProvider;
    public final co.a_2 thirdProvider;
    public final co.a_2 fourthProvider;
    /**
     * Picks the branch of get(). Indexes outside 0 to 3, negative ones included, take the default
     * branch.
     */
    public final int index;

    public AudioFactory(co.a_2 first, co.a_2 second, co.a_2 third, co.a_2 fourth, int index) {
        this.index = index;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                return new AlriliaAudioPlayer((AudioPlayerFactory) this.firstProvider.get(), (bp.f0_2) this.secondProvider.get(), (AudioPreferences) this.thirdProvider.get(), (UpdateLocalAudioFileUseCase) this.fourthProvider.get());
            case 1:
                WorkspacePreferences workspaceContext = (WorkspacePreferences) this.firstProvider.get();
                // The preferences are read first but passed last. The ContextProvider is not a
                // constructor argument, so it is set on the field before the use case is returned.
                UseCase getChannelUseCase = new GetChannelUseCase(
                        (ChannelsRepository) this.secondProvider.get(),
                        (AttachmentDao) this.thirdProvider.get(),
                        workspaceContext);
                getChannelUseCase.contextProvider = (ContextProvider) this.fourthProvider.get();
                return getChannelUseCase;
            case 2:
                return new IntegrationsViewModel((IntegrationsRepository) this.firstProvider.get(), (MessagesRepository) this.secondProvider.get(), (WorkspacePreferences) this.thirdProvider.get(), (MessageTextFormatter) this.fourthProvider.get());
            case 3:
                return new FileRepository((Retrofit) this.firstProvider.get(), (FileDao) this.secondProvider.get(), (ChannelDao) this.thirdProvider.get(), (MessagesRepository) this.fourthProvider.get());
            default:
                boolean booleanValue = ((Boolean) this.firstProvider.get()).booleanValue();
                AudioType audioType = (AudioType) this.secondProvider.get();
                CloseableManager closeableManager = (CloseableManager) this.thirdProvider.get();
                // The workaround is used only when the flag is false, the device runs API level 30
                // or higher and the audio type's value is 3. For example, flag false with level 29
                // gives the no-op. Every other combination returns NoOpCommWorkaround without
                // reading the fourth provider.
                if (booleanValue || Build.VERSION.SDK_INT < 30 || audioType.value != 3) {
                    return new NoOpCommWorkaround();
                }
                Object obj = this.fourthProvider.get();
                // The fourth provider's object is cast to CommWorkaroundImpl, wrapped in a
                // CommWorkaroundCloseable and added to the CloseableManager before it is returned
                // as a CommWorkaround.
                closeableManager.add(new CommWorkaroundCloseable((CommWorkaroundImpl) obj));
                ro.j_2.c(obj);
                return (CommWorkaround) obj;
        }
    }
}
