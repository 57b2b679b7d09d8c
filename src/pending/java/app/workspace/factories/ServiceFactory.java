/*
 * Provider that builds one of two objects from five injected ContextProviders, with kind choosing
 * which one. Kind 0 creates a MentionsRepository, and any other kind creates a
 * CustomStatusViewModel. Each get() call pulls a value from every provider, first to fifth, and
 * passes those values by position. The types each provider must yield therefore depend on kind,
 * and the constructor arguments must be supplied in the order the built object expects.
 */
package app.workspace.factories;

import app.callback.EmojisRepository;
import app.channel.data.ChannelsRepository;
import app.customstatus.CustomStatusRepository;
import app.customstatus.CustomStatusViewModel;
import app.userGroup.args.UserGroupRepository;
import app.workspace.ActiveWorkspaceStore;
import app.workspace.WorkspacePreferences;
import bindings.Provider;
import com.alrilia.feature.workspace.WorkspaceRepository;
import providers.ContextProvider;
import users.UsersRepository;

public final class ServiceFactory implements Provider {
    // Selects which object get() builds.
    public final int kind;
    public final ContextProvider firstProvider;
    public final ContextProvider fifthProvider;
    public final ContextProvider fourthProvider;
    public final ContextProvider secondProvider;
    public final ContextProvider thirdProvider;

    /**
     * Providers are taken first to fifth. get() hands their values to the built object's
     * constructor in that same positional order.
     */
    public ServiceFactory(ContextProvider firstProvider, ContextProvider secondProvider, ContextProvider thirdProvider, ContextProvider fourthProvider, ContextProvider fifthProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    @Override // bindings.Provider
    public final Object get() {
        int kind = this.kind;
        ContextProvider builder = this.firstProvider;
        ContextProvider contextProvider = this.secondProvider;
        ContextProvider builder2 = this.thirdProvider;
        ContextProvider builder3 = this.fourthProvider;
        ContextProvider builder4 = this.fifthProvider;
        switch (kind) {
            case 0:
                // For kind 0 the slots must yield WorkspacePreferences, UsersRepository,
                // ChannelsRepository, UserGroupRepository and EmojisRepository, in that order. A
                // provider yielding another type fails with ClassCastException at the casts.
                Object object = builder.get();
                Object object2 = contextProvider.get();
                Object object3 = builder2.get();
                Object object4 = builder3.get();
                Object object5 = builder4.get();
                return new MentionsRepository((WorkspacePreferences) object, (UsersRepository) object2, (ChannelsRepository) object3, (UserGroupRepository) object4, (EmojisRepository) object5);
            default:
                // Here the same slots are read as WorkspaceRepository, CustomStatusRepository,
                // ActiveWorkspaceStore, EmojisRepository and WorkspacePreferences.
                // WorkspacePreferences moves from the first slot to the fifth, and
                // EmojisRepository from the fifth to the fourth, compared with kind 0.
                Object object6 = builder.get();
                Object object7 = contextProvider.get();
                Object object8 = builder2.get();
                Object object9 = builder3.get();
                Object object10 = builder4.get();
                return new CustomStatusViewModel((WorkspaceRepository) object6, (CustomStatusRepository) object7, (ActiveWorkspaceStore) object8, (EmojisRepository) object9, (WorkspacePreferences) object10);
        }
    }
}
