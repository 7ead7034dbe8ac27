package app.di;

/**
 * Adds nothing to dagger.android.AndroidInjector. The nested Builder stays empty and abstract.
 */
public interface SubcomponentI extends dagger.android.AndroidInjector {
    abstract class Builder extends dagger.android.AndroidInjector.Builder {
    }
}
