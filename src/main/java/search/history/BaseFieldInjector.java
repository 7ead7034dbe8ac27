package search.history;

import app.base.ViewModelFactory;

public abstract class BaseFieldInjector {

    /**
     * Assigns the factory straight to the target's field, with no null check.
     */
    public static void injectField(ColorResourceResolver target, ViewModelFactory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }


}
