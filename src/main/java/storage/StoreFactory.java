/*
 * Injection factory that assembles a SQLiteEventStore from five providers. The first two must
 * yield Clock instances, the third and fourth the store's config and SchemaManager, and the fifth
 * is handed to the store as a provider. get resolves and casts the values, then calls
 * provideInstance, which does the construction; create is a static shortcut for the constructor.
 */
package storage;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;
import javax.inject.Provider;
import com.google.android.datatransport.runtime.dagger.internal.Factory;

public final class StoreFactory implements Factory {
    /**
     * Both clock providers are cast to Clock in get, so a provider yielding any other type fails
     * there with ClassCastException.
     */
    private final Provider firstProvider;
    private final Provider secondProvider;

    public StoreFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    /**
     * The field declarations are spread between the methods; the constructor assigns all of them
     * regardless of where they are declared.
     */
    private final Provider thirdProvider;

    public static StoreFactory create(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider) {
        return new StoreFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider);
    }

    private final Provider fourthProvider;

    /**
     * third and fourth are cast to EventStoreConfig and SchemaManager. A provider yielding another type throws
     * ClassCastException here.
     */
    public static SQLiteEventStore provideInstance(com.google.android.datatransport.runtime.time.Clock first, com.google.android.datatransport.runtime.time.Clock second, Object third, Object fourth, Provider fifthProvider) {
        return new SQLiteEventStore(first, second, (EventStoreConfig) third, (SchemaManager) fourth, fifthProvider);
    }



    private final Provider fifthProvider;

    @Override
    public SQLiteEventStore get() {
        // Four providers are resolved on each call, and the fifth is passed on unresolved. Every
        // get() builds a new SQLiteEventStore.
        return provideInstance((com.google.android.datatransport.runtime.time.Clock) this.firstProvider.get(), (com.google.android.datatransport.runtime.time.Clock) this.secondProvider.get(), thirdProvider.get(), fourthProvider.get(), fifthProvider);
    }
}
