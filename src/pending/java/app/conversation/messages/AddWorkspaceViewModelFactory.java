package app.conversation.messages;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.di2.ColorSchemeProvider;
import com.alrilia.feature.workspace.WorkspaceRepository;
import emoji.EmojiRepository;

/**
 * Creates a WorkspaceEmojiViewModel on each get(). The third argument comes from a
 * ColorSchemeProvider stored as Provider<CoroutineDispatcher>, so that type must be assignable.
 */
public final class AddWorkspaceViewModelFactory implements Factory {
    public final Provider<WorkspaceRepository> workspaceProvider;
    public final Provider<EmojiRepository> provider;
    public final Provider<CoroutineDispatcher> provider2;

    public AddWorkspaceViewModelFactory(Provider<WorkspaceRepository> workspaceProvider, Provider<EmojiRepository> provider, ColorSchemeProvider provider2) {
        this.workspaceProvider = workspaceProvider;
        this.provider = provider;
        this.provider2 = provider2;
    }

    @Override
    public final Object get() {
        return new WorkspaceEmojiViewModel(
            this.workspaceProvider.get(),
            this.provider.get(),
            this.provider2.get()
        );
    }
}
