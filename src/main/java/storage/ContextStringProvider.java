package storage;

import android.content.Context;

import storage.f_2;
import hh.a_2;
import v9.b_2;
import v9.d_2;

public final class ContextStringProvider implements b_2 {
    private final a_2 contextProvider;

    public ContextStringProvider(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextStringProvider create(a_2 contextProvider) {
        return new ContextStringProvider(contextProvider);
    }

    public static String provideString(Context context) {
        return (String) d_2.c(f_2.b(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        // The Context is resolved on every call, so nothing is cached between calls.
        return this.provideString((Context)contextProvider.get());
    }
}
