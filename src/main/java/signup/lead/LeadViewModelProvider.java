package signup.lead;

import app.auth.AuthService;
import no.a_2;
import un.d_2;

/**
 * Each get() builds a new VerifyLeadViewModel from the AuthService the provider supplies.
 */
public final class LeadViewModelProvider implements d_2 {

   public final a_2<AuthService> repositoryProvider;

   @Override
   public final Object get() {
      return new VerifyLeadViewModel(this.repositoryProvider.get());
   }

   public LeadViewModelProvider(a_2<AuthService> provider) {
      this.repositoryProvider = provider;
   }
}
