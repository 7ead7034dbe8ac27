/*
 * Creates ViewModels from a map of class to Provider. An exact key match wins; otherwise the first
 * registered class that is a subtype of the requested one is used, and that provider's get()
 * supplies the instance.
 */
package app.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactory implements ViewModelProvider.Factory {
   private final Map viewModels;

   public ViewModelFactory(Map viewModels) {
      Intrinsics.checkNotNullParameter(viewModels, "viewModels");
      this.viewModels = viewModels;
   }

   @Override
   public ViewModel create(Class modelClass) {
      Intrinsics.checkNotNullParameter(modelClass, "modelClass");
      Provider provider = (Provider)this.viewModels.get(modelClass);
      if (provider == null) {
         // Fall back to the first registered class that is a subtype of the requested one.
         Iterator iterator = this.viewModels.entrySet().iterator();

         while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            Class key = (Class)entry.getKey();
            Provider value = (Provider)entry.getValue();
            // When several registered classes are subtypes of the requested one, the one chosen
            // depends on the map's iteration order.
            if (modelClass.isAssignableFrom(key)) {
               provider = value;
               break;
            }
         }
      }

      if (provider == null) {
         String message = "unknown model class " + modelClass;
         throw new IllegalArgumentException(message.toString());
      }

      // Any exception from the provider is rethrown wrapped in a RuntimeException, so callers see
      // one exception type for build failures.
      try {
         return (ViewModel)provider.get();
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * The interface's default method routes back to create(Class), so requests made with
    * CreationExtras use the same map; the extras are ignored.
    */
   @Override
   public ViewModel create(Class modelClass, CreationExtras extras) {
      return ViewModelProvider.Factory.super.create(modelClass, extras);
   }
}
