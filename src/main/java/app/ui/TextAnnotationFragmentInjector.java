package app.ui;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;

import app.prefs.SecurePreferences;

/**
 * Sets TextAnnotationFragment's fields: the user whose text history it keys, and the database
 * that keeps that history.
 */
public abstract class TextAnnotationFragmentInjector {

    public static void inject(TextAnnotationFragment fragment, SecurePreferences repository, SignEasyDatabase database) {
        fragment.repository = repository;
        fragment.database = database;
    }
}
