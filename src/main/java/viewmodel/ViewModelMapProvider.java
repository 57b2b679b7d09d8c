/*
 * Dagger factory that builds a ViewModelFactory from a map of ViewModel classes to their
 * providers. It asks the injected provider for that map again each time get() is called.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewModelMapProvider implements Factory<ViewModelFactory> {

   public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapProvider;

   @Override
   public final ViewModelFactory get() {
      return new ViewModelFactory(this.mapProvider.get());
   }

   public ViewModelMapProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> provider) {
      this.mapProvider = provider;
   }
}
