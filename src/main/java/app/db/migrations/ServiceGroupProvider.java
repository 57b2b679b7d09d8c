package app.db.migrations;

import android.content.Context;

import java.io.File;

import app.channel.SetChannelMutedUseCase;
import app.channel.SetChannelMutedUseCaseFactory;
import app.channel.UpdateChannelNotificationSettingsUseCase;
import app.channel.data.ChannelsRepository;
import app.files.api.FilesApi;
import app.inject.ContextProvider;
import app.livekit.RpcHelper;
import app.workspace.WorkspacePreferences;
import channel.notification.settings.ChannelNotificationSettingsViewModel;
import ui.AttachmentDao;

/**
 * Two unrelated bindings share this class. The constructor used fixes caseIndex, and caseIndex
 * fixes what each provider field must supply.
 */
public final class ServiceGroupProvider implements dn.d_2 {
   public final int caseIndex;
   public final ContextProvider firstProvider;
   public final ContextProvider secondProvider;
   public final ContextProvider thirdProvider;
   public final ContextProvider fourthProvider;
   public final Object module;

    /**
     * caseIndex 1. The providers supply, in order, AttachmentDao, WorkspacePreferences,
     * SetChannelMutedUseCase and UpdateChannelNotificationSettingsUseCase. module must be a
     * ContextProvider that yields ChannelsRepository.
     */
    public ServiceGroupProvider(ContextProvider firstProvider, dn.b_2 secondProvider, SetChannelMutedUseCaseFactory thirdProvider, ContextProvider fourthProvider, ContextProvider module) {
        caseIndex = 1;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.module = module;
    }
   /**
    * caseIndex 0. module is an RpcHelper, and the providers supply a Context, FilesApi, the root
    * directory and the root cache directory, in that order.
    */
   public ServiceGroupProvider(RpcHelper module, ContextProvider firstProvider, ContextProvider secondProvider, ContextProvider thirdProvider, ContextProvider fourthProvider) {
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
            // The casts follow constructor argument order. Swapping two providers fails with
            // ClassCastException only when get() runs, not when the object is built.
            RpcHelper rpcHelper = (RpcHelper)module;
            Context context = (Context)this.firstProvider.get();
            FilesApi fileApi = (FilesApi)this.secondProvider.get();
            File rootDir = (File)this.thirdProvider.get();
            File rootCacheDir = (File)this.fourthProvider.get();
            // getClass() only makes a null module throw before a FileManager is built.
            rpcHelper.getClass();
            ro.j_2.f(context, "context");
            ro.j_2.f(fileApi, "fileApi");
            ro.j_2.f(rootDir, "rootDir");
            ro.j_2.f(rootCacheDir, "rootCacheDir");
            return new app.files.FileManager(context, fileApi, rootDir, rootCacheDir);
          // Every dependency is fetched again on each call, so each call builds a new view model.
          default: {
              var attachmentDao = (AttachmentDao)this.firstProvider.get();
              var workspacePreferences = (WorkspacePreferences)this.secondProvider.get();
              var setChannelMutedUseCase = (SetChannelMutedUseCase)this.thirdProvider.get();
              var updateSettingsUseCase = (UpdateChannelNotificationSettingsUseCase)this.fourthProvider.get();
              var channelsRepository = (ChannelsRepository)((ContextProvider)this.module).get();
              return new ChannelNotificationSettingsViewModel(attachmentDao, workspacePreferences, setChannelMutedUseCase, updateSettingsUseCase, channelsRepository);
          }
      }
   }
}
