/*
 * Builds a new object on every get call, choosing what to build from variant, and pulls each
 * dependency from the three providers given to the constructor. Variant 0 creates a
 * TogglePinnedMessage, and any other value creates a ReactionsViewModel. Each provider's result is
 * cast to the parameter type the chosen branch expects, so the constructor must pair the variant
 * with providers in the matching order.
 */
package app.pinned;

import app.di.sync.GetMessageReactionsUseCase;
import app.di.sync.ReactionsViewModel;
import app.di.sync.ToggleReactionUseCase;
import app.usecase.CoroutineContexts;
import app.usecase.UseCase;
import app.workspace.WorkspacePreferences;

import mp.a0_2;

/** Factory shared by several bindings; {@code variant} selects which one is built. */
public final class ComponentProvider implements un.d_2 {
    public final int variant;
    public final no.a_2 thirdProvider;
    public final no.a_2 secondProvider;
    public final no.a_2 firstProvider;

    /**
     * The variant comes last here, after the three providers, unlike ClickHandler.
     */
    public ComponentProvider(no.a_2 firstProvider, no.a_2 secondProvider, no.a_2 thirdProvider, int variant) {
        this.variant = variant;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        int variant = this.variant;
        no.a_2 third = this.thirdProvider;
        no.a_2 second = this.secondProvider;
        no.a_2 first = this.firstProvider;
        switch (variant) {
            case 0:
                // first must yield WorkspacePreferences and second a PinnedMessagesRepository; any
                // other result throws ClassCastException at this cast.
                UseCase togglePinnedMessage = new TogglePinnedMessage((WorkspacePreferences) first.get(), (PinnedMessagesRepository) second.get());
                // The context provider is set after construction, so the third provider is read
                // only after the first two, and the object is returned only once the context is
                // set.
                togglePinnedMessage.contextProvider = (CoroutineContexts) third.get();
                return togglePinnedMessage;
            default:
                // Java evaluates these arguments left to right, so the providers are queried
                // first, second, third.
                return new ReactionsViewModel((GetMessageReactionsUseCase) first.get(), (ToggleReactionUseCase) second.get(), (a0_2) third.get());
        }
    }
}
