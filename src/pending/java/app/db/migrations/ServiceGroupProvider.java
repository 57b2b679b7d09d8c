/*
 * Dagger factory with two constructors, each of which fixes caseIndex and gives the four providers
 * and module different roles. With index 0, from the RpcHelper constructor, get() builds a
 * FileManager. With index 1, from the other constructor, get() builds a
 * ChannelNotificationSettingsViewModel and reads module itself as a Provider. Each get() pulls
 * fresh values from its providers and constructs a new object, keeping no result.
 */
package app.db.migrations;

import android.content.Context;

import java.io.File;

import app.channel.SetChannelMutedUseCase;
import app.channel.SetChannelMutedUseCaseFactory;
import app.channel.UpdateChannelNotificationSettingsUseCase;
import app.channel.data.ChannelsRepository;
import app.files.api.FilesApi;
import javax.inject.Provider;
import app.livekit.RpcHelper;
import app.workspace.WorkspacePreferences;
import channel.notification.settings.ChannelNotificationSettingsViewModel;
import ui.AttachmentDao;

public final class ServiceGroupProvider implements dagger.internal.Factory {
   public final int caseIndex;
   public final Provider firstProvider;
   public final Provider secondProvider;
   public final Provider thirdProvider;
   public final Provider fourthProvider;
   public final Object module;

    /**
     * caseIndex 1. The providers supply, in order, AttachmentDao, WorkspacePreferences,
     * SetChannelMutedUseCase and UpdateChannelNotificationSettingsUseCase. module must be a
     * Provider that yields ChannelsRepository.
     */
    public ServiceGroupProvider(Provider firstProvider, dagger.internal.DelegateFactory secondProvider, SetChannelMutedUseCaseFactory thirdProvider, Provider fourthProvider, Provider module) {
        caseIndex = 1;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.module = module;
    }
   /**
    * For index 0, the providers supply, in order, the Context, the FilesApi, the root directory
    * and the root cache directory that are passed to FileManager.
    */
   public ServiceGroupProvider(RpcHelper module, Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider) {
      this.caseIndex = 0;
      this.module = module;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
      this.thirdProvider = thirdProvider;
      this.fourthProvider = fourthProvider;
   }



   @java.lang.Override
   public final java.lang.Object get() {
      switch(this.caseIndex) {
         case 0:
            RpcHelper rpcHelper = (RpcHelper)module;
            Context context = (Context)this.firstProvider.get();
            FilesApi fileApi = (FilesApi)this.secondProvider.get();
            File rootDir = (File)this.thirdProvider.get();
            File rootCacheDir = (File)this.fourthProvider.get();
            // getClass() forces a NullPointerException when the RpcHelper is null. The four
            // Intrinsics checks then reject any null dependency before FileManager is constructed.
            rpcHelper.getClass();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileApi, "fileApi");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rootDir, "rootDir");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rootCacheDir, "rootCacheDir");
            return new app.files.FileManager(context, fileApi, rootDir, rootCacheDir);
          // Only the first constructor sets caseIndex 1, and its module parameter is typed
          // Provider, so the cast below holds. Unlike case 0, no null checks run on these
          // dependencies.
          default: {
              var attachmentDao = (AttachmentDao)this.firstProvider.get();
              var workspacePreferences = (WorkspacePreferences)this.secondProvider.get();
              var setChannelMutedUseCase = (SetChannelMutedUseCase)this.thirdProvider.get();
              var updateSettingsUseCase = (UpdateChannelNotificationSettingsUseCase)this.fourthProvider.get();
              var channelsRepository = (ChannelsRepository)((Provider)this.module).get();
              return new ChannelNotificationSettingsViewModel(attachmentDao, workspacePreferences, setChannelMutedUseCase, updateSettingsUseCase, channelsRepository);
          }
      }
   }
}
