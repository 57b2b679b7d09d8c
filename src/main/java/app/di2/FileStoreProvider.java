package app.di2;

import android.content.Context;

import app.files.api.FilesApi;
import app.files2.FileManager;

import java.io.File;

public final class FileStoreProvider implements un.d_2 {
    public final no.a_2<Context> contextProvider;
    public final no.a_2<FilesApi> fileApiProvider;
    public final com.google.android.gms.internal.measurement.j1_2 module;
    public final no.a_2<File> rootCacheDirProvider;
    public final no.a_2<File> rootDirProvider;

    /**
     * provider3 is stored as rootDir and provider4 as rootCacheDir; passing them in swapped order
     * silently swaps the two directories.
     */
    public FileStoreProvider(com.google.android.gms.internal.measurement.j1_2 fileModule, no.a_2<Context> provider,
            no.a_2<FilesApi> provider2, no.a_2<File> provider3, no.a_2<File> provider4) {
        this.module = fileModule;
        this.contextProvider = provider;
        this.fileApiProvider = provider2;
        this.rootDirProvider = provider3;
        this.rootCacheDirProvider = provider4;
    }

    @Override
    public final Object get() {
        // All four dependencies are fetched again on every call, and each call builds a new
        // FileManager.
        Context context = this.contextProvider.get();
        FilesApi filesApi = this.fileApiProvider.get();
        File file = this.rootDirProvider.get();
        File file2 = this.rootCacheDirProvider.get();
        this.module.getClass();
        cp.k_2.f("context", context);
        cp.k_2.f("fileApi", filesApi);
        cp.k_2.f("rootDir", file);
        cp.k_2.f("rootCacheDir", file2);
        return new FileManager(context, filesApi, file, file2);
    }
}
