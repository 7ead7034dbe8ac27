/*
 * Builds a TemplateListViewModel for the dependency-injection graph from providers of Gson, a
 * TemplateListLoader and a DocumentEntityMapper. create only forwards to the constructor, and get
 * calls the static provide, which reads each provider once and builds a fresh view model every
 * time.
 */
package app.documents.list;

import app.document.mapping.DocumentEntityMapper;

import app.lists.TemplateListLoader;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TemplateListViewModelFactory implements Factory {
   private final Provider gsonProvider;

   private final Provider mapperProvider;

   private final Provider useCaseProvider;

   public TemplateListViewModelFactory(Provider gsonProvider, Provider useCaseProvider, Provider mapperProvider) {
      this.gsonProvider = gsonProvider;
      this.useCaseProvider = useCaseProvider;
      this.mapperProvider = mapperProvider;
   }

   public static TemplateListViewModelFactory create(Provider gsonProvider, Provider useCaseProvider, Provider mapperProvider) {
      return new TemplateListViewModelFactory(gsonProvider, useCaseProvider, mapperProvider);
   }

   /**
    * Each provided value is cast to the type the constructor expects; a mismatched provider fails
    * with a ClassCastException at this call.
    */
   public static TemplateListViewModel provide(Provider gsonProvider, Provider useCaseProvider, Provider mapperProvider) {
      return new TemplateListViewModel((Gson) gsonProvider.get(), (TemplateListLoader) useCaseProvider.get(), (DocumentEntityMapper) mapperProvider.get());
   }

   @Override
   public TemplateListViewModel get() {
      return provide(this.gsonProvider, this.useCaseProvider, this.mapperProvider);
   }
}
