/*
 * Builds a new ArchiveChannelUseCase on every get() call. The repository and workspace preferences
 * come from the two sources passed to the constructor. The use case's context field is then set
 * from a fixed EditorFactoryHolder instance.
 */
package channel.members;

import app.usecase.EditorFactoryHolder;
import app.usecase.CoroutineContexts;
import app.workspace.WorkspacePreferences;
import channel.data.ChannelsRepository;

public final class AltMessageProvider implements un.d_2 {
    public final no.a_2<ChannelsRepository> clientProvider;
    public final no.a_2<WorkspacePreferences> timelineProvider;
    public final no.a_2<CoroutineContexts> editorProvider;

    public AltMessageProvider(no.a_2 clientProvider, un.b_2 timelineProvider) {
        EditorFactoryHolder contextHolder = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
        this.clientProvider = clientProvider;
        this.timelineProvider = timelineProvider;
        // This field is not a constructor parameter; it always holds the shared
        // EditorFactoryInstance singleton.
        this.editorProvider = contextHolder;
    }

    @Override
    public final Object get() {
        ChannelsRepository chatClient = clientProvider.get();
        WorkspacePreferences timeline = timelineProvider.get();

        ArchiveChannelUseCase pingUseCase = new ArchiveChannelUseCase(chatClient, timeline);
        // The context is set after construction, so the use case's constructor runs without it.
        pingUseCase.contextProvider = editorProvider.get();

        return pingUseCase;
    }
}
