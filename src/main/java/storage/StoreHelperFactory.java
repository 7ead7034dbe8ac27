/*
 * Injection factory that creates a SchemaManager from a Context, a String name and an int, each
 * supplied by a provider. get resolves all three on each call, and provideInstance does the
 * construction, so it can also be called directly without providers.
 */
package storage;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;
import javax.inject.Provider;
import com.google.android.datatransport.runtime.dagger.internal.Factory;

public final class StoreHelperFactory implements Factory {
    private final Provider contextProvider;
    /**
     * Its value is cast to String in get, and a null value is passed through to SchemaManager.
     */
    private final Provider stringProvider;

    public StoreHelperFactory(Provider contextProvider, Provider stringProvider, Provider intProvider) {
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
        this.intProvider = intProvider;
    }

    public static StoreHelperFactory create(Provider contextProvider, Provider stringProvider, Provider intProvider) {
        return new StoreHelperFactory(contextProvider, stringProvider, intProvider);
    }

    private final Provider intProvider;

    public static SchemaManager provideInstance(Context context, String name, int value) {
        return new SchemaManager(context, name, value);
    }

    @Override
    public SchemaManager get() {

        // intProvider must yield a non-null Integer, because it is unboxed to int and null throws
        // NullPointerException. Each get() creates a new SchemaManager.
        return provideInstance((Context) contextProvider.get(), (String) stringProvider.get(), (Integer) intProvider.get());
    }
}
