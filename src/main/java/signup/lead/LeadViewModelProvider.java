/*
 * Dagger factory that builds a new VerifyLeadViewModel on every get(), passing it the AuthService
 * the injected provider returns at that moment.
 */
package signup.lead;

import app.auth.AuthService;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class LeadViewModelProvider implements Factory {

   public final Provider<AuthService> repositoryProvider;

   @Override
   public final Object get() {
      return new VerifyLeadViewModel(this.repositoryProvider.get());
   }

   public LeadViewModelProvider(Provider<AuthService> provider) {
      this.repositoryProvider = provider;
   }
}
