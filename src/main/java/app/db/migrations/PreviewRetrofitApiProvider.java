package app.db.migrations;

import android.content.Context;

import app.callback.CustomEmojiApi;
import app.converters.ChannelTypeConverter;
import app.inject.ContextProvider;
import app.livekit.ServiceFactory;
import app.network.coroutines.ContactRepository;
import app.workspace.WorkspaceApi;
import retention.RetentionApi;

/**
 * delegate must be a RetrofitProvider for cases 0 to 2 (CustomEmojiApi, RetentionApi,
 * WorkspaceApi) and a ChannelTypeConverter for any other index. What contextProvider must yield
 * follows the same split.
 */
public final class PreviewRetrofitApiProvider implements dn.d_2 {
   public final int caseIndex;
   public final Object delegate;
   public final ContextProvider contextProvider;
   public PreviewRetrofitApiProvider(Object delegate, ContextProvider contextProvider, int caseIndex) {
      this.caseIndex = caseIndex;
      this.delegate = delegate;
      this.contextProvider = contextProvider;
   }
   @Override
   public final Object get() {
      switch(this.caseIndex) {
         case 0: {
            var retrofitProvider = ((RetrofitProvider)delegate);
             // In the API cases, contextProvider must yield a ContactRepository, not a Context.
             var contactRepository = ((ContactRepository)contextProvider.get());
             var customEmojiApi = ServiceFactory.create(retrofitProvider, contactRepository, "retrofit", CustomEmojiApi.class, "create(...)");
             return (((CustomEmojiApi)customEmojiApi));
         }
        case 1: {
            var retrofitProvider = ((RetrofitProvider)delegate);
            var contactRepository = ((ContactRepository)contextProvider.get());
            var customEmojiApi = ServiceFactory.create(retrofitProvider, contactRepository, "retrofit", RetentionApi.class, "create(...)");
            return (((RetentionApi)customEmojiApi));
        }
        case 2: {
            var retrofitProvider = ((RetrofitProvider)delegate);
            var contactRepository = ((ContactRepository)contextProvider.get());
            var customEmojiApi = ServiceFactory.create(retrofitProvider, contactRepository, "retrofit", WorkspaceApi.class, "create(...)");
            return (((WorkspaceApi)customEmojiApi));
        }
        default: {
            // Any index outside 0..2 lands here and needs a ChannelTypeConverter delegate and a
            // Context provider, or the casts throw.
            var channelTypeConverter = ((ChannelTypeConverter)delegate);
            var context = (Context)this.contextProvider.get();
            channelTypeConverter.getClass();
            ro.j_2.f(context, "context");
            // The preview folder sits under the files directory here, and under the cache
            // directory in PreviewCacheProvider.
            return new java.io.File(context.getFilesDir(), "alrilia_preview_files");
         }
      }
   }
}
