/*
 * Supplies a String derived from a Context through EventStoreModule.packageName, acting as an
 * injection factory. get resolves the Context provider anew on each call and passes the result to
 * provideString.
 */
package storage;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule;
import javax.inject.Provider;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public final class ContextStringProvider implements Factory {
    private final Provider contextProvider;

    public ContextStringProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextStringProvider create(Provider contextProvider) {
        return new ContextStringProvider(contextProvider);
    }

    public static String provideString(Context context) {
        // A null result fails here with the given message instead of being returned.
        return (String) Preconditions.checkNotNull(EventStoreModule.packageName(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return this.provideString((Context)contextProvider.get());
    }
}
