package app.di;

/**
 * Adds no members. The empty abstract Builder comes from dagger.android.AndroidInjector.Builder.
 */
public interface SubcomponentL extends dagger.android.AndroidInjector {
    abstract class Builder extends dagger.android.AndroidInjector.Builder {
    }
}
