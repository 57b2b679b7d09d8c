/*
 * Each get() call creates a fresh JoinChannelUseCase from a ChannelsRepository and
 * WorkspacePreferences, which are drawn from the two constructor-supplied sources. It then sets
 * the use case's context from the shared EditorFactoryHolder instance.
 */
package channel.members;

import app.usecase.EditorFactoryHolder;
import app.usecase.CoroutineContexts;
import app.workspace.WorkspacePreferences;
import channel.data.ChannelsRepository;

public final class ChannelMessageProvider implements un.d_2 {
    public final no.a_2<ChannelsRepository> clientProvider;
    public final no.a_2<WorkspacePreferences> timelineProvider;
    public final no.a_2<CoroutineContexts> editorProvider;

    public ChannelMessageProvider(no.a_2 clientProvider, un.b_2 timelineProvider) {
        EditorFactoryHolder editor = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
        this.clientProvider = clientProvider;
        this.timelineProvider = timelineProvider;
        // The third source is fixed rather than injected, so every use case built here gets its
        // context from the same singleton.
        this.editorProvider = editor;
    }

    @Override
    public final Object get() {
        ChannelsRepository clientInstance = clientProvider.get();
        WorkspacePreferences timelineInstance = timelineProvider.get();

        JoinChannelUseCase pingUseCase = new JoinChannelUseCase(clientInstance, timelineInstance);
        // The cast to CoroutineContexts is assigned after the use case is built.
        pingUseCase.contextProvider = (CoroutineContexts) editorProvider.get();

        return pingUseCase;
    }
}
