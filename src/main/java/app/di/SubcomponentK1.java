package app.di;

/**
 * Adds nothing to dagger.android.AndroidInjector. Its Builder is empty and abstract.
 */
public interface SubcomponentK1 extends dagger.android.AndroidInjector {
    abstract class Builder extends dagger.android.AndroidInjector.Builder {
    }
}
