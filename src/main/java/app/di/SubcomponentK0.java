package app.di;

/**
 * Declares nothing of its own beyond dagger.android.AndroidInjector and Builder.
 */
public interface SubcomponentK0 extends dagger.android.AndroidInjector {
    abstract class Builder extends dagger.android.AndroidInjector.Builder {
    }
}
