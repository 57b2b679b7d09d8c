/*
 * Dagger factory whose second provider changes meaning with caseIndex. For 0, 1 and 2 it creates
 * CustomEmojiApi, RetentionApi or WorkspaceApi from that provider's Retrofit. For any other index
 * it returns a File named alrilia_preview_files, built from that provider's Context under the
 * app's files directory. The delegate is cast to RetrofitProvider in the API cases and to
 * ChannelTypeConverter otherwise, so it too must match the index.
 */
package app.db.migrations;

import android.content.Context;

import app.callback.CustomEmojiApi;
import app.converters.ChannelTypeConverter;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.workspace.WorkspaceApi;
import retention.RetentionApi;

public final class PreviewRetrofitApiProvider implements dagger.internal.Factory {
   public final int caseIndex;
   public final Object delegate;
   public final Provider contextProvider;
   public PreviewRetrofitApiProvider(Object delegate, Provider contextProvider, int caseIndex) {
      this.caseIndex = caseIndex;
      this.delegate = delegate;
      this.contextProvider = contextProvider;
   }
   @Override
   public final Object get() {
      switch(this.caseIndex) {
         case 0: {
            // This cast throws ClassCastException when the delegate is not a RetrofitProvider,
            // before the Retrofit is read.
            var retrofitProvider = ((RetrofitProvider)delegate);
             // In the API cases, contextProvider must yield a Retrofit, not a Context.
             var contactRepository = ((Retrofit)contextProvider.get());
             var customEmojiApi = contactRepository.create(CustomEmojiApi.class);
             return (((CustomEmojiApi)customEmojiApi));
         }
        case 1: {
            var retrofitProvider = ((RetrofitProvider)delegate);
            var contactRepository = ((Retrofit)contextProvider.get());
            var customEmojiApi = contactRepository.create(RetentionApi.class);
            return (((RetentionApi)customEmojiApi));
        }
        case 2: {
            var retrofitProvider = ((RetrofitProvider)delegate);
            var contactRepository = ((Retrofit)contextProvider.get());
            var customEmojiApi = contactRepository.create(WorkspaceApi.class);
            return (((WorkspaceApi)customEmojiApi));
        }
        default: {
            var channelTypeConverter = ((ChannelTypeConverter)delegate);
            var context = (Context)this.contextProvider.get();
            channelTypeConverter.getClass();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            // PreviewCacheProvider's default branch uses getCacheDir(), but this path sits under
            // getFilesDir().
            return new java.io.File(context.getFilesDir(), "alrilia_preview_files");
         }
      }
   }
}
