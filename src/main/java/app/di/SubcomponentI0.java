package app.di;

/**
 * Declares nothing beyond dagger.android.AndroidInjector. Its Builder is abstract and empty.
 */
public interface SubcomponentI0 extends dagger.android.AndroidInjector {
    abstract class Builder extends dagger.android.AndroidInjector.Builder {
    }
}
