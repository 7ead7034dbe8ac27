package app.documents.list;

import app.document.mapping.DocumentEntityMapper;

import app.lists.TemplateListLoader;

import com.google.gson.Gson;

import hh.DependencyProvider;

import xf.Factory;

/**
 * Builds TemplateListViewModel instances. get() makes a new one on each call from the three
 * providers.
 */
public final class TemplateListViewModelFactory implements Factory {
   private final DependencyProvider gsonProvider;

   private final DependencyProvider mapperProvider;

   private final DependencyProvider useCaseProvider;

   public TemplateListViewModelFactory(DependencyProvider gsonProvider, DependencyProvider useCaseProvider, DependencyProvider mapperProvider) {
      this.gsonProvider = gsonProvider;
      this.useCaseProvider = useCaseProvider;
      this.mapperProvider = mapperProvider;
   }

   /**
    * Arguments go in the order gson, use case, mapper. The providers all share one type, so a swap
    * compiles and only fails at the casts.
    */
   public static TemplateListViewModelFactory create(DependencyProvider gsonProvider, DependencyProvider useCaseProvider, DependencyProvider mapperProvider) {
      return new TemplateListViewModelFactory(gsonProvider, useCaseProvider, mapperProvider);
   }

   public static TemplateListViewModel provide(DependencyProvider gsonProvider, DependencyProvider useCaseProvider, DependencyProvider mapperProvider) {
      return new TemplateListViewModel((Gson) gsonProvider.get(), (TemplateListLoader) useCaseProvider.get(), (DocumentEntityMapper) mapperProvider.get());
   }

   @Override
   public TemplateListViewModel get() {
      return provide(this.gsonProvider, this.useCaseProvider, this.mapperProvider);
   }
}
