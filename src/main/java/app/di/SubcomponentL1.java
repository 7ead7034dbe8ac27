package app.di;

/**
 * Has nothing beyond dagger.android.AndroidInjector and an empty abstract Builder.
 */
public interface SubcomponentL1 extends dagger.android.AndroidInjector {
    abstract class Builder extends dagger.android.AndroidInjector.Builder {
    }
}
