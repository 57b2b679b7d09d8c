/*
 * Builds one of two call-related objects on demand: with typeId 0, get() returns a
 * DirectCallsManager, and with any other value a StagingAreaViewModel. The five providers are
 * fixed at construction and are asked again on every get(), and each call constructs a new object
 * from what they return. Which dependency each provider slot must supply depends on typeId. The
 * providers must therefore be passed in the order the chosen case casts them, and a mismatch
 * surfaces as a ClassCastException inside get().
 */
package app.calls.direct;

import android.content.Context;

import app.calls.domain.CallEventsReceiver;
import app.calls.domain.VideoCapturerFactory;
import app.calls.repository.CallsRepository;
import app.callback.EmojisRepository;
import binding.Provider;
import com.alrilia.feature.calls.staging_area.StagingAreaViewModel;
import credentials.CredentialsRepository;
import conversation.integrations.InstanceProvider;
import users.GetUserDetailsUseCase;
import users.UsersRepository;

public final class ServiceProvider implements Provider {
    public final Provider firstProvider;

    public final InstanceProvider secondProvider;

    public final InstanceProvider thirdProvider;

    public final InstanceProvider fourthProvider;

    public final InstanceProvider fifthProvider;

    // Selects which instance get() builds.
    public final int typeId;

    /**
     * Slot meaning varies by typeId: for 0 the first provider must yield a Context, and for any
     * other value a CallsRepository.
     */
    public ServiceProvider(Provider firstProvider, InstanceProvider secondProvider, InstanceProvider thirdProvider, InstanceProvider fourthProvider, InstanceProvider fifthProvider, int typeId) {
        this.typeId = typeId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    @Override
    public final Object get() {
        int typeId = this.typeId;
        InstanceProvider fifthProvider = this.fifthProvider;
        InstanceProvider fourthProvider = this.fourthProvider;
        InstanceProvider thirdProvider = this.thirdProvider;
        InstanceProvider secondProvider = this.secondProvider;
        Provider firstProvider = this.firstProvider;
        switch (typeId) {
            case 0:
                return new DirectCallsManager((Context) firstProvider.get(), (CallsRepository) secondProvider.get(), (CallEventsReceiver) thirdProvider.get(), (PeerConnectionFactoryProvider) fourthProvider.get(), (GetUserDetailsUseCase) fifthProvider.get());
            default:
                // Reached for every typeId other than 0, including negative ones.
                return new StagingAreaViewModel((CallsRepository) firstProvider.get(), (VideoCapturerFactory) secondProvider.get(), (CredentialsRepository) thirdProvider.get(), (UsersRepository) fourthProvider.get(), (EmojisRepository) fifthProvider.get());
        }
    }
}
