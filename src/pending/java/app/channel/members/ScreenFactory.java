/*
 * Builds one of eight objects on demand from three injected providers, choosing by an index fixed
 * at construction. get() switches on the index and either passes all three resolved values to a
 * constructor, or passes the first two and then assigns the third as the use case's
 * contextProvider. Every call resolves the providers again and returns a new instance. In each
 * branch the values are read first, second, then third.
 */
package app.channel.members;

import android.content.Context;

import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.initial.ExtractReferrerUseCase;
import com.alrilia.feature.workspace.WorkspaceRepository;

import app.callback.EmojisRepository;
import app.channel.data.ChannelsRepository;
import app.home.SecondaryWorkspacesReadStatusUseCase;
import app.interactor.ContextProvider;
import app.interactor.UseCase;
import app.messages2.MessageApi;
import app.messages2.RemoveReplyFromChannelUseCase;
import app.navigation.args2.PinnedMessagesRepository;
import app.navigation.args2.PinnedMessagesViewModel;
import retrofit2.Retrofit;
import app.text.MessageTextFormatter;
import app.usergroup.UserGroupRepository;
import app.workspace.WorkspacePreferences;

import credentials.RefreshTokenUseCase;

import reactions.ReactionsApi;
import reactions.ReactionsRepository;

import sessions.WorkspaceSessionRepository;

import ui.ReactionsDao;
import ui.UserGroupDao;

/**
 * The index picks the object built. Index 7 and any other unlisted value build
 * WorkspaceSessionRepository.
 */
public final class ScreenFactory implements dn.d_2 {
    /**
     * The type in the first slot varies widely by index, for example a ChannelsRepository in case
     * 0, a Context in case 4 and a Retrofit in case 6.
     */
    public final co.a_2 firstProvider;
    public final co.a_2 secondProvider;
    /**
     * In the default branch the third provider is a constructor argument as well, a
     * RefreshTokenUseCase rather than a context.
     */
    public final co.a_2 thirdProvider;
    public final int index;

    /**
     * Only stores the providers; none is called before get().
     */
    public ScreenFactory(co.a_2 first, co.a_2 second, co.a_2 third, int index) {
        this.index = index;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                // For the use cases in cases 0, 2, 3 and 4, the third provider supplies the
                // coroutine context, which is assigned after construction.
                UseCase leaveChannelUseCase = new LeaveChannelUseCase((ChannelsRepository) this.firstProvider.get(), (WorkspacePreferences) this.secondProvider.get());
                // A wrong type from the third provider makes this cast throw after
                // LeaveChannelUseCase was already built.
                leaveChannelUseCase.contextProvider = (ContextProvider) this.thirdProvider.get();
                return leaveChannelUseCase;
            case 1:
                // Cases 1, 5 and 6 pass all three providers to the constructor, in order.
                return new PinnedMessagesViewModel((WorkspacePreferences) this.firstProvider.get(), (PinnedMessagesRepository) this.secondProvider.get(), (MessageTextFormatter) this.thirdProvider.get());
            case 2:
                UseCase removeReplyFromChannelUseCase = new RemoveReplyFromChannelUseCase((MessageApi) this.firstProvider.get(), (MessagesRepository) this.secondProvider.get());
                removeReplyFromChannelUseCase.contextProvider = (ContextProvider) this.thirdProvider.get();
                return removeReplyFromChannelUseCase;
            case 3:
                // The first provider is resolved before the second, even though it is passed as
                // the second constructor argument.
                WorkspaceRepository workspaceRepository = (WorkspaceRepository) this.firstProvider.get();
                UseCase secondaryWorkspacesReadStatusUseCase = new SecondaryWorkspacesReadStatusUseCase((WorkspacePreferences) this.secondProvider.get(), workspaceRepository);
                secondaryWorkspacesReadStatusUseCase.contextProvider = (ContextProvider) this.thirdProvider.get();
                return secondaryWorkspacesReadStatusUseCase;
            case 4:
                // Case 4 is the only branch that needs an Android Context, read from the first
                // provider.
                UseCase extractReferrerUseCase = new ExtractReferrerUseCase((Context) this.firstProvider.get(), (WorkspacePreferences) this.secondProvider.get());
                extractReferrerUseCase.contextProvider = (ContextProvider) this.thirdProvider.get();
                return extractReferrerUseCase;
            case 5:
                return new ReactionsRepository((ReactionsApi) this.firstProvider.get(), (ReactionsDao) this.secondProvider.get(), (EmojisRepository) this.thirdProvider.get());
            case 6:
                // WorkspacePreferences comes from the second provider in cases 0, 3, 4 and 6, but
                // from the first in case 1 and the default.
                return new UserGroupRepository((Retrofit) this.firstProvider.get(), (WorkspacePreferences) this.secondProvider.get(), (UserGroupDao) this.thirdProvider.get());
            default:
                // Like cases 1, 5 and 6, this branch passes all three values to the constructor
                // and sets no context.
                return new WorkspaceSessionRepository((WorkspacePreferences) this.firstProvider.get(), (WorkspaceRepository) this.secondProvider.get(), (RefreshTokenUseCase) this.thirdProvider.get());
        }
    }
}
