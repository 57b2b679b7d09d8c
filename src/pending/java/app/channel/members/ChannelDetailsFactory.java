/*
 * Builds either an add-members view model or a pending-message use case from five injected
 * providers, chosen by an index fixed at construction. get() checks the index once. For the use
 * case it reads providers one to four into the constructor and then the fifth for the context, so
 * either branch calls all five providers on every get().
 */
package app.channel.members;

import com.alrilia.feature.database.AlriliaDatabase;
import com.alrilia.feature.workspace.WorkspaceRepository;

import app.home.OpenDirectChannelWithUserUseCase;
import app.callback.EmojisRepository;
import app.channel.data.ChannelsRepository;
import app.interactor.ContextProvider;
import app.interactor.UseCase;
import app.messages.MessageWriter;
import app.messages2.MarkMessageAsPendingUseCase;

import ui2.ChannelDao;
import app.database.dao.MessagesDao;

import users.UsersRepository;

/**
 * Index 0 builds the add-members view model. Every other index builds the pending-message use
 * case.
 */
public final class ChannelDetailsFactory implements dn.d_2 {
    /**
     * The same provider slot carries different types per branch: the first is a UsersRepository
     * for index 0 but a MessagesDao otherwise.
     */
    public final co.a_2 firstProvider;
    public final co.a_2 secondProvider;
    public final co.a_2 thirdProvider;
    public final co.a_2 fourthProvider;
    public final co.a_2 fifthProvider;
    public final int index;

    public ChannelDetailsFactory(co.a_2 first, co.a_2 second, co.a_2 third, co.a_2 fourth, co.a_2 fifth, int index) {
        this.index = index;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
        this.fifthProvider = fifth;
    }

    @Override
    public final Object get() {
        int index = this.index;
        if (index == 0) {
            return new AddMembersViewModel((UsersRepository) this.firstProvider.get(), (ChannelsRepository) this.secondProvider.get(), (OpenDirectChannelWithUserUseCase) this.thirdProvider.get(), (WorkspaceRepository) this.fourthProvider.get(), (EmojisRepository) this.fifthProvider.get());
        }
        // The first four providers feed the constructor. The fifth supplies the coroutine context,
        // which is assigned after construction and before return.
        UseCase markMessageAsPendingUseCase = new MarkMessageAsPendingUseCase((MessagesDao) this.firstProvider.get(), (ChannelDao) this.secondProvider.get(), (AlriliaDatabase) this.thirdProvider.get(), (MessageWriter) this.fourthProvider.get());
        // A fifth value that is not a ContextProvider makes this cast throw after the use case and
        // its four inputs were already created.
        markMessageAsPendingUseCase.contextProvider = (ContextProvider) this.fifthProvider.get();
        return markMessageAsPendingUseCase;
    }
}
