package storage;

import storage.e_2;
import storage.m0_2;
import storage.t0_2;
import hh.a_2;
import v9.b_2;

public final class StoreFactory implements b_2 {
    private final a_2 firstProvider;
    private final a_2 secondProvider;

    public StoreFactory(a_2 firstProvider, a_2 secondProvider, a_2 thirdProvider, a_2 fourthProvider, a_2 fifthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    private final a_2 thirdProvider;

    public static StoreFactory create(a_2 firstProvider, a_2 secondProvider, a_2 thirdProvider, a_2 fourthProvider, a_2 fifthProvider) {
        return new StoreFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider);
    }

    private final a_2 fourthProvider;

    /**
     * third and fourth are cast to e_2 and t0_2. A provider yielding another type throws
     * ClassCastException here.
     */
    public static m0_2 provideInstance(da.a_2 first, da.a_2 second, Object third, Object fourth, a_2 fifthProvider) {
        return new m0_2(first, second, (e_2) third, (t0_2) fourth, fifthProvider);
    }



    private final a_2 fifthProvider;

    @Override
    public m0_2 get() {
        // Four providers are resolved on each call, and the fifth is passed on unresolved. Every
        // get() builds a new m0_2.
        return provideInstance((da.a_2) this.firstProvider.get(), (da.a_2) this.secondProvider.get(), thirdProvider.get(), fourthProvider.get(), fifthProvider);
    }
}
