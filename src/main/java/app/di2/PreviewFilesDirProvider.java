/*
 * Builds one of two objects depending on which constructor was used. The two-argument constructor
 * sets kind 0, where get() resolves the cache directory path "chat_preview_files" under the
 * Context's cache directory. The single-argument constructor sets kind 1, where get() wraps the
 * WorkspaceUsersDao from the provider in a new UserUpsertUseCase and fills in its contextProvider.
 * The field types are loose Object and Provider values, so each branch casts them to the types it
 * needs.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import app.database.dao.WorkspaceUsersDao;
import app.events.usecase.UserUpsertUseCase;
import modules.AppModule;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;

import java.io.File;

public final class PreviewFilesDirProvider implements Factory {
    public final int kind;
    public final Object dependency;
    public final Provider provider;

    public PreviewFilesDirProvider(Provider provider) {
        // In kind 1 the EditorFactoryHolder singleton is stored as the dependency, and get() later
        // treats it as a Provider of CoroutineContexts.
        EditorFactoryHolder dispatcherFactory = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
        this.kind = 1;
        this.provider = provider;
        this.dependency = dispatcherFactory;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                AppModule appModule = (AppModule) this.dependency;
                Context context = (Context) this.provider.get();
                appModule.getClass();
                Intrinsics.checkNotNullParameter(context, "context");
                // Only a path object is made here; java.io.File does not create the directory on
                // disk.
                return new File(context.getCacheDir(), "chat_preview_files");
            default:
                WorkspaceUsersDao workspaceUsersDao = (WorkspaceUsersDao) this.provider.get();
                UseCase userUpsertUseCase = new UserUpsertUseCase(workspaceUsersDao);
                // The coroutine contexts are assigned after construction, so the use case holds no
                // contexts until this line has run.
                userUpsertUseCase.contextProvider = (CoroutineContexts) ((Provider) this.dependency).get();
                return userUpsertUseCase;
        }
    }

    public PreviewFilesDirProvider(AppModule appModule, Provider provider) {
        this.kind = 0;
        this.dependency = appModule;
        this.provider = provider;
    }
}
