package viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import no.a_2;
import un.d_2;
import un.f_2;

/**
 * Each get() builds a new ViewModelFactory around the map the provider returns at that moment.
 */
public final class ViewModelMapProvider implements d_2 {

   public final a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> mapProvider;

   @Override
   public final Object get() {
      return new ViewModelFactory(this.mapProvider.get());
   }

   public ViewModelMapProvider(f_2 provider) {
      this.mapProvider = provider;
   }
}
