package com.zalvetra.zenvirel.cache.fileStorage.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.documents.FormStorage;
import app.di.PreferencesModule;

/**
 * The helper for draft files that the component hands to the draft sync worker
 * (provideDraftFileHelper): the FormStorage of the signed-in user (each draft's fields.json),
 * built from the plain preferences.
 */
public class DraftFileHelper extends FormStorage {

    public DraftFileHelper(Context context, SharedPreferences preferences) {
        super(context, new PreferencesModule().provideSettings(context, preferences));
    }
}
