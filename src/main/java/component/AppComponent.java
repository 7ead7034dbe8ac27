package component;

import app.inject.AppInjector;

/**
 * The application's dependency component. ZenviRelApplicationInjector stores it in the
 * Application as its injector, so it serves every AppInjector entry point.
 */
public interface AppComponent extends AppInjector {
}
