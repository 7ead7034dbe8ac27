package app.di;

/**
 * Adds no members. The empty abstract Builder extends dagger.android.AndroidInjector.Builder.
 */
public interface SubcomponentJ extends dagger.android.AndroidInjector {
    abstract class Builder extends dagger.android.AndroidInjector.Builder {
    }
}
