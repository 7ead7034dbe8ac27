package com.zalvetra.zenvirel.signdoc;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper;
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper;
import com.zalvetra.zenvirel.cache.fileStorage.utils.OriginalFileHelper;
import com.zalvetra.zenvirel.presentation.viewmodel.files.FileOperationViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.OriginalDocumentsViewModel;
import com.google.gson.Gson;

/**
 * Each method assigns one field directly. The fields must stay non-private and in this package for
 * these writes to compile.
 */
public final class PdfUiFragment_MembersInjector {
  public static void injectFileOperationViewModel(PdfUiFragment instance,
          FileOperationViewModel fileOperationViewModel) {
    instance.fileOperationViewModel = fileOperationViewModel;
  }

  public static void injectOriginalDocumentsViewModel(PdfUiFragment instance,
          OriginalDocumentsViewModel originalDocumentsViewModel) {
    instance.originalDocumentsViewModel = originalDocumentsViewModel;
  }

  /**
   * Overwrites any earlier value and does no null check.
   */
  public static void injectGson(PdfUiFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectSharedPreferences(PdfUiFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * The three helpers are set independently, so the order of these calls does not matter.
   */
  public static void injectFileHelper(PdfUiFragment instance,
          FileHelper fileHelper) {
    instance.fileHelper = fileHelper;
  }

  public static void injectImageFileHelper(PdfUiFragment instance,
          ImageFileHelper imageFileHelper) {
    instance.imageFileHelper = imageFileHelper;
  }

  public static void injectOriginalFileHelper(PdfUiFragment instance,
          OriginalFileHelper originalFileHelper) {
    instance.originalFileHelper = originalFileHelper;
  }
}
