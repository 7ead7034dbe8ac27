package app.di;

/**
 * Declares nothing beyond dagger.android.AndroidInjector. Its Builder stays empty.
 */
public interface SubcomponentM0 extends dagger.android.AndroidInjector {
    abstract class Builder extends dagger.android.AndroidInjector.Builder {
    }
}
