package app.di;

/**
 * Declares nothing beyond dagger.android.AndroidInjector and an empty abstract Builder.
 */
public interface SubcomponentJ1 extends dagger.android.AndroidInjector {
    abstract class Builder extends dagger.android.AndroidInjector.Builder {
    }
}
