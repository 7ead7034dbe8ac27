package app.di;

/**
 * Has no members of its own. Builder inherits everything from dagger.android.AndroidInjector.Builder.
 */
public interface SubcomponentJ0 extends dagger.android.AndroidInjector {
    abstract class Builder extends dagger.android.AndroidInjector.Builder {
    }
}
