package app.di;

/**
 * Declares no members. The nested Builder inherits all from dagger.android.AndroidInjector.Builder.
 */
public interface SubcomponentL0 extends dagger.android.AndroidInjector {
    abstract class Builder extends dagger.android.AndroidInjector.Builder {
    }
}
