package storage;

import android.content.Context;

import storage.t0_2;
import hh.a_2;
import v9.b_2;

public final class StoreHelperFactory implements b_2 {
    private final a_2 contextProvider;
    private final a_2 stringProvider;

    public StoreHelperFactory(a_2 contextProvider, a_2 stringProvider, a_2 intProvider) {
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
        this.intProvider = intProvider;
    }

    public static StoreHelperFactory create(a_2 contextProvider, a_2 stringProvider, a_2 intProvider) {
        return new StoreHelperFactory(contextProvider, stringProvider, intProvider);
    }

    private final a_2 intProvider;

    public static t0_2 provideInstance(Context context, String name, int value) {
        return new t0_2(context, name, value);
    }

    @Override
    public t0_2 get() {

        // intProvider must yield a non-null Integer, because it is unboxed to int and null throws
        // NullPointerException. Each get() creates a new t0_2.
        return provideInstance((Context) contextProvider.get(), (String) stringProvider.get(), (Integer) intProvider.get());
    }
}
