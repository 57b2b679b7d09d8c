/*
 * Builds one of several objects from a single upstream ContextProvider; kind decides what type the
 * upstream value is cast to and what is built from it. Each get call asks the upstream provider
 * once. Every kind except 7 wraps that value in a newly constructed instance. Kind 7 instead
 * returns the AudioAttributes held by the supplied AudioType, and any kind above 7 builds a
 * ContextHelper.
 */
package app.ui.base;

import android.content.Context;
import android.media.AudioAttributes;

import app.annotations2.NetworkStatusMonitor;
import app.audio.ComparisonUtils;
import app.auth3.AuthManager;
import app.auth3.AuthViewModel;
import app.data.notifications.NotificationSyncApi;
import app.data.notifications.NotificationSyncRepository;
import app.di.providers.ContextModule;

import audio.AudioType;

import conversation.integrations.Provider;

import helpers.ContextHelper;

import inject.ContextProvider;

import kotlin.jvm.internal.Intrinsics;

import messages.LinkPreviewRepository;

import report.ReportApi;
import report.ReportRepository;

import ui.LinkPreviewDao;

public final class ProviderFactory implements Provider {
  public final int kind;
  /**
   * Upstream source; its get result must match the type the chosen kind casts to, or get throws
   * ClassCastException.
   */
  public final ContextProvider provider;

  public ProviderFactory(ContextProvider provider, int kind) {
    this.kind = kind;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    int kind = this.kind;
    ContextProvider provider = this.provider;
    switch (kind) {
      case 0:
        Context context = (Context) provider.get();
        return new PushTokenStore(context);
      case 1:
        Context monitorContext = (Context) provider.get();
        return new NetworkStatusMonitor(monitorContext);
      case 2:
        AuthManager authManager = (AuthManager) provider.get();
        return new AuthViewModel(authManager);
      case 3:
        Context moduleContext = (Context) provider.get();
        return new ContextModule(moduleContext);
      case 4:
        LinkPreviewDao linkPreviewDao = (LinkPreviewDao) provider.get();
        return new LinkPreviewRepository(linkPreviewDao);
      case 5:
        NotificationSyncApi notificationSyncApi = (NotificationSyncApi) provider.get();
        return new NotificationSyncRepository(notificationSyncApi);
      case 6:
        ReportApi reportApi = (ReportApi) provider.get();
        return new ReportRepository(reportApi);
      case 7:
        AudioType audioType = (AudioType) provider.get();
        // Fails with the parameter name if the upstream AudioType is null, then checks that its
        // attributes are present before returning them.
        Intrinsics.checkNotNullParameter(audioType, "audioType");
        AudioAttributes audioAttributes = audioType.attributes;
        ComparisonUtils.checkNotNull(audioAttributes);
        return audioAttributes;
      default:
        Context helperContext = (Context) provider.get();
        // A null upstream Context is rejected here, before the helper is built.
        Intrinsics.checkNotNullParameter(helperContext, "context");
        return new ContextHelper(helperContext);
    }
  }
}
