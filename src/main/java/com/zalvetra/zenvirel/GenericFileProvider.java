package com.zalvetra.zenvirel;

import androidx.core.content.FileProvider;

/*
 * This class is added for FileProvider as content://provider
 * Just inherit custom FileProvider from support Library's FileProvider.
 * No need to add anything.
 */
public class GenericFileProvider extends FileProvider {

}
