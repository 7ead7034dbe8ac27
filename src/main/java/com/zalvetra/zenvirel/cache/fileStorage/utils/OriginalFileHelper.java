package com.zalvetra.zenvirel.cache.fileStorage.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.documents.PdfStorage;
import app.di.PreferencesModule;

/**
 * The helper for imported original documents that the component hands out
 * (provideOriginalFileHelper): the PdfStorage of the signed-in user, built from the plain
 * preferences. Screens that take a PdfStorage receive it as it is.
 */
public class OriginalFileHelper extends PdfStorage {

    public OriginalFileHelper(Context context, SharedPreferences preferences) {
        super(context, new PreferencesModule().provideSettings(context, preferences));
    }
}
