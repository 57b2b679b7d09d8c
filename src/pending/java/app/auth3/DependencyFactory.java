/*
 * Builds one of two objects on each get() from seven providers, picked by the selector passed last
 * to the constructor. A selector of 0 yields an AuthManager and any other value a
 * TempMessagesRepository. Both branches read all seven providers once, in constructor order, and
 * cast each value to the type the chosen constructor expects.
 */
package app.auth3;

import com.alrilia.feature.database.AlriliaDatabase;

import app.workspace.WorkspacePreferences;

import app.auth4.AuthService;
import app.auth.login.LoginUseCase;
import app.home.LogoutUseCase;
import app.ui2.CreateWorkspaceNameUseCase;
import app.socket.WebSocketService;
import app.draft.action.DraftApi;
import app.scheduled.ScheduledMessagesApi;
import app.drafts.TempMessagesRepository;

import javax.inject.Provider;
import dagger.internal.Factory;
import analytics.AnalyticsTracker;

import dao.DraftsDao;
import dao.FilesDao;
import dao.ScheduledMessageDao2;
import dao.FilesUploadJobDao;

public final class DependencyFactory implements Factory {
    public final Provider databaseProvider;
    public final Provider workspaceProvider;
    public final Provider channelProvider;
    public final Provider accessProvider;
    public final Provider chatProvider;
    public final Provider userProvider;
    public final Provider sessionProvider;
    public final int selector;

    /**
     * p1 is stored in sessionProvider and p7 in databaseProvider. The names do not fix the types:
     * p1 yields WorkspacePreferences when the selector is 0 and a DraftApi otherwise.
     */
    public DependencyFactory(Provider p1, Provider p2, Provider p3, Provider p4, Provider p5, Provider p6, Provider p7, int p8) {
        this.selector = p8;
        this.sessionProvider = p1;
        this.userProvider = p2;
        this.chatProvider = p3;
        this.accessProvider = p4;
        this.channelProvider = p5;
        this.workspaceProvider = p6;
        this.databaseProvider = p7;
    }

    @Override
    public final Object get() {
        // the selector decides which dependency this factory builds
        int index = this.selector;
        Provider databaseProvider = this.databaseProvider;
        Provider workspaceProvider = this.workspaceProvider;
        Provider channelProvider = this.channelProvider;
        Provider accessProvider = this.accessProvider;
        Provider chatProvider = this.chatProvider;
        Provider userProvider = this.userProvider;
        Provider sessionProvider = this.sessionProvider;
        // Negative selectors and selectors above 0 both fall to the default branch. A provider
        // value of the wrong type makes its cast throw ClassCastException.
        switch(index) {
            case 0: {
                Object preferences = sessionProvider.get();
                Object authService = userProvider.get();
                Object logoutUseCase = chatProvider.get();
                Object loginUseCase = accessProvider.get();
                Object createWorkspaceNameUseCase = channelProvider.get();
                Object webSocketService = workspaceProvider.get();
                Object analyticsTracker = databaseProvider.get();
                // The AuthManager takes the seven values in the order they were read, from the
                // preferences to the analytics tracker.
                return new AuthManager(((WorkspacePreferences)preferences), ((AuthService)authService), ((LogoutUseCase)logoutUseCase), ((LoginUseCase)loginUseCase), ((CreateWorkspaceNameUseCase)createWorkspaceNameUseCase), ((WebSocketService)webSocketService), ((AnalyticsTracker)analyticsTracker));
            }
            default: {
                Object draftApi = sessionProvider.get();
                Object draftsDao = userProvider.get();
                Object scheduledMessagesApi = chatProvider.get();
                Object scheduledMessageDao = accessProvider.get();
                Object filesDao = channelProvider.get();
                Object filesUploadJobDao = workspaceProvider.get();
                Object database = databaseProvider.get();
                // Here the first provider supplies the DraftApi and the last supplies the
                // AlriliaDatabase, and each value is passed to TempMessagesRepository in read
                // order.
                return new TempMessagesRepository(((DraftApi)draftApi), ((DraftsDao)draftsDao), ((ScheduledMessagesApi)scheduledMessagesApi), ((ScheduledMessageDao2)scheduledMessageDao), ((FilesDao)filesDao), ((FilesUploadJobDao)filesUploadJobDao), ((AlriliaDatabase)database));
            }
        }
    }
}
