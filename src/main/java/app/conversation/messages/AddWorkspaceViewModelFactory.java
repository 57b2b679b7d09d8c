package app.conversation.messages;

import app.di2.ColorSchemeProvider;
import com.alrilia.feature.workspace.WorkspaceRepository;
import emoji.EmojiRepository;

/**
 * Creates a WorkspaceEmojiViewModel on each get(). The third argument comes from a
 * ColorSchemeProvider stored as no.a_2<mp.a0_2>, so that type must be assignable.
 */
public final class AddWorkspaceViewModelFactory implements un.d_2 {
    public final no.a_2<WorkspaceRepository> workspaceProvider;
    public final no.a_2<EmojiRepository> provider;
    public final no.a_2<mp.a0_2> provider2;

    public AddWorkspaceViewModelFactory(no.a_2<WorkspaceRepository> workspaceProvider, no.a_2<EmojiRepository> provider, ColorSchemeProvider provider2) {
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
