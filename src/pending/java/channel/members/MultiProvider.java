/*
 * One provider serves two unrelated objects, chosen by `type`. Type 0 builds an
 * `AddMembersViewModel` from the four providers. Any other type builds a `SendMessageUseCase` from
 * the first three providers and then sets its coroutine contexts from the fourth. Each `get` call
 * pulls values from the providers and constructs a new object. What each provider must yield
 * depends on `type`, so providers wired in another order make the casts throw
 * `ClassCastException`.
 */
package channel.members;

import com.alrilia.feature.workspace.WorkspaceRepository;
import app.conversation.SendMessageUseCase;
import app.insets.WorkspaceAnalytics;
import app.usecase.CoroutineContexts;
import app.workspace.WorkspacePreferences;
import channel.data.ChannelsRepository;
import com.alrilia.feature.conversation.data.MessagesRepository;
import home.OpenDirectChannelWithUserUseCase;
import users.UsersRepository;

public final class MultiProvider implements un.d_2 {
    /**
     * Only 0 has its own branch; every other value, negative ones included, takes the default
     * branch.
     */
    public final int type;
    public final no.a_2 firstProvider;
    public final no.a_2 secondProvider;
    public final no.a_2 thirdProvider;
    public final no.a_2 fourthProvider;

    /**
     * The providers are positional, and their expected result types change with `type`.
     */
    public MultiProvider(no.a_2 firstProvider, no.a_2 secondProvider, no.a_2 thirdProvider, no.a_2 fourthProvider, int type) {
        this.type = type;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0: {
                UsersRepository usersRepository = (UsersRepository) firstProvider.get();
                ChannelsRepository channelsRepository = (ChannelsRepository) secondProvider.get();
                OpenDirectChannelWithUserUseCase openDirectChannel = (OpenDirectChannelWithUserUseCase) thirdProvider.get();
                WorkspaceRepository workspaceRepository = (WorkspaceRepository) fourthProvider.get();

                return new AddMembersViewModel(usersRepository, channelsRepository, openDirectChannel, workspaceRepository);
            }
            default: {
                WorkspacePreferences workspacePreferences = (WorkspacePreferences) firstProvider.get();
                MessagesRepository messagesRepository = (MessagesRepository) secondProvider.get();
                WorkspaceAnalytics workspaceAnalytics = (WorkspaceAnalytics) thirdProvider.get();

                SendMessageUseCase sendMessageUseCase = new SendMessageUseCase(workspacePreferences, messagesRepository, workspaceAnalytics);
                // The contexts are assigned after construction rather than passed to the
                // constructor, so the use case has no `contextProvider` until this line runs.
                sendMessageUseCase.contextProvider = (CoroutineContexts) fourthProvider.get();

                return sendMessageUseCase;
            }
        }
    }
}
