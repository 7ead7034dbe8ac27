package app.di;

/**
 * Declares no members of its own; everything comes from dagger.android.AndroidInjector.
 */
public interface ComponentD2 extends dagger.android.AndroidInjector {

    /**
     * Adds nothing beyond what dagger.android.AndroidInjector.Builder already declares.
     */
    abstract class Builder extends dagger.android.AndroidInjector.Builder {
    }
}
