/*
 * Builds one of four objects on demand, choosing the class by an index fixed at construction and
 * filling its constructor from five injected providers. get() switches on the index and calls
 * get() on the five providers from first to fifth, because Java evaluates arguments left to right.
 * It casts each result to the parameter type at that position and returns the new instance. The
 * factory keeps no state beyond its final fields, so repeated calls do not affect each other.
 */
package app.audio3;

import android.content.Context;

import app.auth4.TokenRefreshInterceptor;
import app.calls.domain.CallEventsReceiver;
import app.calls.repository.CallsRepository;
import app.callback.EmojisRepository;
import app.draft.DraftMessageManager;
import app.drafts.TempMessagesRepository;
import app.home.OpenDirectChannelWithUserUseCase;
import app.messages2.SendMessageUseCase;
import app.text.MessageTextFormatter;
import app.workspace.WorkspacePreferences;

import calls.group.GroupCallsManager;
import calls.group.ReactionsEventProcessor;

import com.alrilia.feature.database.AlriliaDatabase;

import retention.RetentionApi;
import retention.RetentionRepository;

import ui.AttachmentDao;
import ui.FileDao;
import app.database.dao.MessagesDao;

/**
 * The index picks which object get() builds. Each call builds a new one and reads every provider
 * again.
 */
public final class AppServiceFactory implements dn.d_2 {
    /**
     * What each provider holds depends on the index: the first is a Context for indexes 0 and 1,
     * but a RetentionApi for the default branch.
     */
    public final co.a_2 firstProvider;
    public final co.a_2 secondProvider;
    public final co.a_2 thirdProvider;
    public final co.a_2 fourthProvider;
    public final co.a_2 fifthProvider;
    public final int index;

    /**
     * Only stores the providers; none is called until get().
     */
    public AppServiceFactory(co.a_2 first, co.a_2 second, co.a_2 third, co.a_2 fourth, co.a_2 fifth, int index) {
        this.index = index;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
        this.fifthProvider = fifth;
    }

    @Override
    public final Object get() {
        // Index 3 and any value not listed fall to the default branch. Each provider must yield
        // the type expected at its argument position, or the cast throws ClassCastException.
        switch (this.index) {
            case 0:
                return new AudioDataSourceImpl((Context) this.firstProvider.get(), (TokenRefreshInterceptor) this.secondProvider.get(), (AudioCache) this.thirdProvider.get(), (bp.f0_2) this.fourthProvider.get(), (WorkspacePreferences) this.fifthProvider.get());
            case 1:
                return new GroupCallsManager((Context) this.firstProvider.get(), (CallsRepository) this.secondProvider.get(), (CallEventsReceiver) this.thirdProvider.get(), (EmojisRepository) this.fourthProvider.get(), (ReactionsEventProcessor) this.fifthProvider.get());
            case 2:
                return new DraftMessageManager((bp.f0_2) this.firstProvider.get(), (TempMessagesRepository) this.secondProvider.get(), (MessageTextFormatter) this.thirdProvider.get(), (OpenDirectChannelWithUserUseCase) this.fourthProvider.get(), (SendMessageUseCase) this.fifthProvider.get());
            default:
                // For example, an index of 3, 7 or -1 builds a RetentionRepository, so an
                // unexpected index yields that object rather than an error.
                return new RetentionRepository((RetentionApi) this.firstProvider.get(), (MessagesDao) this.secondProvider.get(), (FileDao) this.thirdProvider.get(), (AttachmentDao) this.fourthProvider.get(), (AlriliaDatabase) this.fifthProvider.get());
        }
    }
}
