/*
 * Dagger factory that reads a Context from contextProvider and, by caseIndex, acts on it in one of
 * two ways. For index 0 it wraps the Context in a new ContextComponent, and the delegate must be
 * an ApplicationHolder. For any other index it returns a File named alrilia_preview_files under
 * the context's cache directory, and the delegate must be a ChannelTypeConverter.
 */
package app.db.migrations;

import android.content.Context;

import java.io.File;

import app.converters.ChannelTypeConverter;
import app.core.ContextComponent;
import javax.inject.Provider;

public final class PreviewCacheProvider implements dagger.internal.Factory {
   public final int caseIndex;
   public final Object delegate;
   public final Provider contextProvider;
   public PreviewCacheProvider(Object delegate, Provider contextProvider, int caseIndex) {
      this.caseIndex = caseIndex;
      this.delegate = delegate;
      this.contextProvider = contextProvider;
   }
   @Override
   public final Object get() {
      switch(this.caseIndex) {
         case 0: {
            var applicationHolder = ((ApplicationHolder)delegate);
            var context = (Context)this.contextProvider.get();
             applicationHolder.getClass();
              kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
              return new ContextComponent(context);
         }
         default: {
            var channelTypeConverter = ((ChannelTypeConverter)delegate);
            var context = (Context)this.contextProvider.get();
            channelTypeConverter.getClass();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            // The File is only a path: nothing here creates the directory, and each call returns a
            // new File object.
            return new File(context.getCacheDir(), "alrilia_preview_files");
         }
      }
   }
}
