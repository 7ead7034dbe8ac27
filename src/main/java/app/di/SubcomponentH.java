package app.di;

/**
 * Adds no members of its own. The empty abstract Builder takes everything from dagger.android.AndroidInjector.Builder.
 */
public interface SubcomponentH extends dagger.android.AndroidInjector {
    abstract class Builder extends dagger.android.AndroidInjector.Builder {
    }
}
