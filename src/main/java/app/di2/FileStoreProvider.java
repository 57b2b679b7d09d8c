/*
 * Assembles a FileManager from four injected pieces: a Context, a FilesApi, and two File roots,
 * one for stored files and one for cached files. Each get() call first pulls all four providers,
 * then null-checks every value, and only then constructs the FileManager. A separate FileManager
 * is therefore created per call. The FilesModule is touched only to confirm it is not null.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import app.files.api.FilesApi;
import app.files2.FileManager;

import java.io.File;

public final class FileStoreProvider implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<FilesApi> fileApiProvider;
    public final modules.FilesModule module;
    public final Provider<File> rootCacheDirProvider;
    public final Provider<File> rootDirProvider;

    public FileStoreProvider(modules.FilesModule fileModule, Provider<Context> provider,
            Provider<FilesApi> provider2, Provider<File> provider3, Provider<File> provider4) {
        // Both directory providers have the type Provider<File>, so only the argument order (third
        // is rootDir, fourth is rootCacheDir) keeps them from being swapped.
        this.module = fileModule;
        this.contextProvider = provider;
        this.fileApiProvider = provider2;
        this.rootDirProvider = provider3;
        this.rootCacheDirProvider = provider4;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        FilesApi filesApi = this.fileApiProvider.get();
        File file = this.rootDirProvider.get();
        File file2 = this.rootCacheDirProvider.get();
        this.module.getClass();
        // Each check throws NullPointerException naming the parameter when a provider returned
        // null, and this happens before any FileManager exists.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filesApi, "fileApi");
        Intrinsics.checkNotNullParameter(file, "rootDir");
        Intrinsics.checkNotNullParameter(file2, "rootCacheDir");
        return new FileManager(context, filesApi, file, file2);
    }
}
