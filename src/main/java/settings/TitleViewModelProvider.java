/*
 * Factory that yields TitleViewModel instances; the factory itself is a shared singleton, but get
 * returns a new view model on every call.
 */
package settings;

import dagger.internal.Factory;

public final class TitleViewModelProvider implements Factory {
    private static final TitleViewModelProvider instance = new TitleViewModelProvider();

    public static TitleViewModelProvider getInstance() {
        return instance;
    }
    public static TitleViewModel createViewModel() {
        return new TitleViewModel();
    }

    @Override
    public TitleViewModel get() {
        return TitleViewModelProvider.createViewModel();
    }
}
