/*
 * Provider that builds a new object on each get from eleven injected providers, with the object's
 * type chosen by kind. Kind 0 builds a ChannelDetailsViewModel, and every other kind builds a
 * FilePreviewRepository. The same eleven slots are cast to different types for each kind, so
 * whoever constructs this provider must order the providers to fit the kind. Every get call calls
 * get on all eleven providers before constructing the object.
 */
package channeldetails;

import android.content.Context;

import java.io.File;

import app.channel.data.ChannelsRepository;
import app.channel.members.AddChannelMemberUseCase;
import app.channel.members.LeaveChannelUseCase;
import app.channel.SetChannelHiddenUseCase;
import app.channel.SetChannelMutedUseCase;
import app.callback.EmojisRepository;
import app.files.FileStore;
import app.files.api.FilesApi;
import app.files2.FilePreviewRepository;
import app.files2.FilePreviewStore;
import app.filepreview.WorkspaceDataSource;
import app.navigation.args2.PinnedMessagesRepository;
import app.workspace.WorkspacePreferences;
import app.workspace.factories.MentionsRepository;
import com.alrilia.feature.workspace.WorkspaceRepository;
import ui.AttachmentDao;
import ui.AttachmentsDao;
import dao.FilesDao;
import ui.SettingsDao;
import ui.UsersDao;

import co.a_2;
import dn.d_2;

import com.alrilia.feature.channel.details.ChannelDetailsViewModel;

public final class ChannelModuleProvider implements d_2 {
    public final a_2 dependency10;
    public final a_2 dependency11;
    public final a_2 dependency1;
    public final a_2 dependency2;
    public final a_2 dependency3;
    public final a_2 dependency4;
    public final a_2 dependency5;
    public final a_2 dependency6;
    public final a_2 dependency7;
    public final a_2 dependency8;
    public final a_2 dependency9;
    /**
     * Fixed at construction: 0 selects the view model, and any other value selects the file
     * preview repository.
     */
    public final int kind;

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // Slot order follows the ChannelDetailsViewModel parameters, from AttachmentDao in
                // slot 1 to MentionsRepository in slot 11. A provider of the wrong type throws
                // ClassCastException here.
                return new ChannelDetailsViewModel((AttachmentDao) this.dependency1.get(), (WorkspacePreferences) this.dependency2.get(), (AddChannelMemberUseCase) this.dependency3.get(), (SetChannelHiddenUseCase) this.dependency4.get(), (SetChannelMutedUseCase) this.dependency5.get(), (LeaveChannelUseCase) this.dependency6.get(), (ChannelsRepository) this.dependency7.get(), (PinnedMessagesRepository) this.dependency8.get(), (WorkspaceRepository) this.dependency9.get(), (EmojisRepository) this.dependency10.get(), (MentionsRepository) this.dependency11.get());
            default:
                // Slots 10 and 11 are both cast to File, so no cast checks their order. It must
                // match the constructor's parameter order.
                return new FilePreviewRepository((Context) this.dependency1.get(), (FilesApi) this.dependency2.get(), (WorkspaceDataSource) this.dependency3.get(), (FilesDao) this.dependency4.get(), (UsersDao) this.dependency5.get(), (AttachmentsDao) this.dependency6.get(), (SettingsDao) this.dependency7.get(), (FilePreviewStore) this.dependency8.get(), (FileStore) this.dependency9.get(), (File) this.dependency10.get(), (File) this.dependency11.get());
        }
    }

    /**
     * kind comes last, after the eleven providers, and every argument is stored as given.
     */
    public ChannelModuleProvider(a_2 dependency1, a_2 dependency2, a_2 dependency3, a_2 dependency4, a_2 dependency5, a_2 dependency6, a_2 dependency7, a_2 dependency8, a_2 dependency9, a_2 dependency10, a_2 dependency11, int i) {
        this.kind = i;
        this.dependency1 = dependency1;
        this.dependency2 = dependency2;
        this.dependency3 = dependency3;
        this.dependency4 = dependency4;
        this.dependency5 = dependency5;
        this.dependency6 = dependency6;
        this.dependency7 = dependency7;
        this.dependency8 = dependency8;
        this.dependency9 = dependency9;
        this.dependency10 = dependency10;
        this.dependency11 = dependency11;
    }
}
