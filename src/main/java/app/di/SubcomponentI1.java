package app.di;

/**
 * Has no members of its own. Builder only extends dagger.android.AndroidInjector.Builder.
 */
public interface SubcomponentI1 extends dagger.android.AndroidInjector {
    abstract class Builder extends dagger.android.AndroidInjector.Builder {
    }
}
