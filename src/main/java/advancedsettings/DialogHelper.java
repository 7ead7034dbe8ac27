/*
 * Builds and shows alert dialogs for an Activity: a message dialog with one or two buttons, a
 * one-field and a two-field text entry dialog, and a list picker. The full methods require every
 * reference argument to be non-null. The ...WithDefaults entry points first turn a bit mask into
 * default values and then forward to the full method; their Kotlin-facing overloads build that
 * mask from null or 0 arguments. Button clicks go through private static helpers that dismiss the
 * dialog and then call a Kotlin function object with the button id, the typed text or the picked
 * item. The two-field dialog's positive button is the exception: it leaves dismissal to its
 * handler.
 */
package advancedsettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zalvetra.zenvirel.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import dialog.RoundedDialogBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless. The only field is the shared instance, which the static default-filling methods use
 * as the receiver for the two instance-based edit dialogs.
 */
public final class DialogHelper {
   public static final DialogHelper instance = new DialogHelper();

   private DialogHelper() {
   }

   /**
    * Negative-button listener of the message dialog. It dismisses first, then hands the handler
    * the button id the platform passed as which, boxed to an Integer.
    */
   private static final void dismissAndNotifyNegative(Function1 handleNegativeBtnClick, DialogInterface dialogInterface, int which) {
      Intrinsics.checkNotNullParameter(handleNegativeBtnClick, "handleNegativeBtnClick");
      dialogInterface.dismiss();
      handleNegativeBtnClick.invoke(which);
   }

   // Each bit set in defaultsMask replaces the matching argument with its default value
   public static void showDialogWithDefaults(Activity activity, String title, String content, boolean cancelable, int themeResId, String positiveBtnTitle, Function0 handlePositiveBtnClick, boolean showNegativeBtn, String negativeBtnTitle, Function1 handleNegativeBtnClick, int defaultsMask, Object marker) {
      // No bit below 8 is tested, so title and content always pass through unchanged and still
      // face showDialog's not-null checks; marker is never read.
      boolean isCancelable;
      // Bit 8 makes cancelable default to true, so the back key can close the dialog.
      if((defaultsMask & 8) != 0) {
         isCancelable = true;
      } else {
         isCancelable = cancelable;
      }

      int theme;
      if((defaultsMask & 16) != 0) {
         theme = R.style.AlertDialogTheme;
      } else {
         theme = themeResId;
      }

      // Bit 32 sets the positive title to the platform string named in the check message below,
      // localized through the activity's resources.
      if((defaultsMask & 32) != 0) {
         positiveBtnTitle = activity.getString(17039370);
         Intrinsics.checkNotNullExpressionValue(positiveBtnTitle, "activity.getString(android.R.string.ok)");
      }

      // Bit 64 installs the no-op EmptyPositiveCallback, so the positive button then only
      // dismisses.
      if((defaultsMask & 64) != 0) {
         handlePositiveBtnClick = EmptyPositiveCallback.instance;
      }

      // Bit 128 hides the negative button even when the caller passed true.
      if((defaultsMask & 128) != 0) {
         showNegativeBtn = false;
      }

      String negativeTitle;
      // With bit 256 clear, a null negativeBtnTitle reaches showDialog and fails its not-null
      // check, even if the negative button is hidden.
      if((defaultsMask & 256) != 0) {
         negativeTitle = activity.getString(17039360);
         Intrinsics.checkNotNullExpressionValue(negativeTitle, "activity.getString(android.R.string.cancel)");
      } else {
         negativeTitle = negativeBtnTitle;
      }

      // Bit 512 installs the no-op EmptyNegativeCallback. As with the title, showDialog requires a
      // non-null handler even when no negative button is shown.
      if((defaultsMask & 512) != 0) {
         handleNegativeBtnClick = EmptyNegativeCallback.instance;
      }

      showDialog(activity, title, content, isCancelable, theme, positiveBtnTitle, handlePositiveBtnClick, showNegativeBtn, negativeTitle, handleNegativeBtnClick);
   }

   /**
    * Message dialog with a single positive button. Mask 896 = 128 + 256 + 512 hides the negative
    * button and fills in its title and no-op handler, so the nulls passed here get past
    * showDialog's checks. Bit 64 is clear, so the given handler runs after the dismiss.
    */
   public static final void showDialogWithPositiveAction(Activity activity, String title, String content, boolean cancelable, int themeResId, String positiveBtnTitle, final Function0 handlePositiveBtnClick) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(content, "content");
      Intrinsics.checkNotNullParameter(positiveBtnTitle, "positiveBtnTitle");
      Intrinsics.checkNotNullParameter(handlePositiveBtnClick, "handlePositiveBtnClick");
      showDialogWithDefaults(activity, title, content, cancelable, themeResId, positiveBtnTitle, handlePositiveBtnClick, false, null, null, 896, null);
   }

   /**
    * Message dialog whose one button only dismisses. Mask 960 is 896 plus bit 64, which also
    * replaces the null positive handler with the no-op.
    */
   public static final void showSimpleDialog(Activity activity, String title, String content, boolean cancelable, int themeResId, String positiveBtnTitle) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(content, "content");
      Intrinsics.checkNotNullParameter(positiveBtnTitle, "positiveBtnTitle");
      showDialogWithDefaults(activity, title, content, cancelable, themeResId, positiveBtnTitle, null, false, null, null, 960, null);
   }

   /**
    * Full form: every reference argument must be non-null, including the negative title and
    * handler when showNegativeBtn is false. Each button dismisses the dialog before calling its
    * handler.
    */
   public static final void showDialog(Activity activity, String title, String content, boolean cancelable, int themeResId, String positiveBtnTitle, Function0 handlePositiveBtnClick, boolean showNegativeBtn, String negativeBtnTitle, Function1 handleNegativeBtnClick) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(content, "content");
      Intrinsics.checkNotNullParameter(positiveBtnTitle, "positiveBtnTitle");
      Intrinsics.checkNotNullParameter(handlePositiveBtnClick, "handlePositiveBtnClick");
      Intrinsics.checkNotNullParameter(negativeBtnTitle, "negativeBtnTitle");
      Intrinsics.checkNotNullParameter(handleNegativeBtnClick, "handleNegativeBtnClick");
      // This dialog uses the caller's themeResId, unlike the edit dialogs, which fix
      // AlertDialogTheme.
      RoundedDialogBuilder builder = new RoundedDialogBuilder(activity, themeResId);
      builder.setTitle(title).setMessage(content).setCancelable(cancelable).setPositiveButton(positiveBtnTitle, (dialogInterface, which) -> dismissAndNotifyPositive(handlePositiveBtnClick, dialogInterface, which));
      if(showNegativeBtn) {
         builder.setNegativeButton(negativeBtnTitle, (dialogInterface, which) -> dismissAndNotifyNegative(handleNegativeBtnClick, dialogInterface, which));
      }

      // On a finishing activity nothing is shown, so neither handler ever runs and the call
      // returns without any signal.
      if(!activity.isFinishing()) {
         builder.show();
      }
   }

   /**
    * No-op placeholder given to setPositiveButton in the two-field dialog.
    * setPositiveClickListener swaps in the real listener once the dialog is shown.
    */
   private static final void ignoreClick(DialogInterface dialogInterface, int which) {
   }

   /**
    * Reads both fields' text at click time and passes the dialog along with the two strings. It
    * does not dismiss, so the handler decides whether the dialog closes.
    */
   private static final void invokeWithFieldValues(Function3 handlePositiveBtnClick, DialogInterface dialogInterface, EditText firstText, EditText secondText, View view) {
      Intrinsics.checkNotNullParameter(handlePositiveBtnClick, "handlePositiveBtnClick");
      Intrinsics.checkNotNullExpressionValue(dialogInterface, "dialogInterface");
      handlePositiveBtnClick.invoke(dialogInterface, firstText.getText().toString(), secondText.getText().toString());
   }

   /**
    * Runs from the show listener, by which time the dialog's buttons have been created.
    */
   private static final void setPositiveClickListener(androidx.appcompat.app.AlertDialog dialog, Function3 handlePositiveBtnClick, EditText firstText, EditText secondText, DialogInterface dialogInterface) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      Intrinsics.checkNotNullParameter(handlePositiveBtnClick, "handlePositiveBtnClick");
      // Replaces the button's own listener, so a click does not dismiss the dialog
      dialog.getButton(-1).setOnClickListener(view -> invokeWithFieldValues(handlePositiveBtnClick, dialogInterface, firstText, secondText, view));
   }

   // Each bit set in defaultsMask replaces the matching argument with its default value
   public static void showDoubleEditDialogWithDefaults(DialogHelper helper, Activity activity, String title, String subtitle, String firstFieldHint, String firstFieldContent, String secondFieldHint, String secondFieldContent, int firstInputType, int secondInputType, boolean cancelable, String positiveBtnTitle, Function3 handlePositiveBtnClick, boolean showNegativeBtn, String negativeBtnTitle, Function1 handleNegativeBtnClick, int defaultsMask, Object marker) {
      // Bits 4 and 128 through 16384 are tested. Title, both hints and both contents are never
      // defaulted and must be non-null; marker is never read.
      String subtitleText;
      if((defaultsMask & 4) != 0) {
         subtitleText = "";
      } else {
         subtitleText = subtitle;
      }

      // 524288 is the no-suggestions text input flag
      int firstType;
      if((defaultsMask & 128) != 0) {
         firstType = 524288;
      } else {
         firstType = firstInputType;
      }

      int secondType;
      if((defaultsMask & 256) != 0) {
         secondType = 524288;
      } else {
         secondType = secondInputType;
      }

      boolean isCancelable;
      if((defaultsMask & 512) != 0) {
         isCancelable = true;
      } else {
         isCancelable = cancelable;
      }

      String positiveTitle;
      // Bit 1024 sets the positive title to the platform string named in the check message.
      if((defaultsMask & 1024) != 0) {
         positiveTitle = activity.getString(17039379);
         Intrinsics.checkNotNullExpressionValue(positiveTitle, "activity.getString(android.R.string.yes)");
      } else {
         positiveTitle = positiveBtnTitle;
      }

      Function3 positiveHandler;
      // Bit 2048 installs the no-op three-argument handler. The positive click never dismisses by
      // itself, so with this default that button leaves the dialog open.
      if((defaultsMask & 2048) != 0) {
         positiveHandler = EmptyFieldsCallback.instance;
      } else {
         positiveHandler = handlePositiveBtnClick;
      }

      boolean showNegative;
      // Bit 4096 hides the negative button. Bits 8192 and 16384 still fill in its title and
      // handler, which the full method requires to be non-null.
      if((defaultsMask & 4096) != 0) {
         showNegative = false;
      } else {
         showNegative = showNegativeBtn;
      }

      String negativeTitle;
      if((defaultsMask & 8192) != 0) {
         negativeTitle = activity.getString(17039360);
         Intrinsics.checkNotNullExpressionValue(negativeTitle, "activity.getString(android.R.string.cancel)");
      } else {
         negativeTitle = negativeBtnTitle;
      }

      Function1 negativeHandler;
      if((defaultsMask & 16384) != 0) {
         negativeHandler = EmptyIndexCallback.instance;
      } else {
         negativeHandler = handleNegativeBtnClick;
      }

      // Forwards to the helper passed in; the Kotlin-facing overload passes DialogHelper.instance.
      helper.showDoubleEditDialog(activity, title, subtitleText, firstFieldHint, firstFieldContent, secondFieldHint, secondFieldContent, firstType, secondType, isCancelable, positiveTitle, positiveHandler, showNegative, negativeTitle, negativeHandler);
   }

   /**
    * Positive listener of the one-field dialog. It dismisses, then passes the field's current
    * text; the view keeps its text after dismissal.
    */
   private static final void dismissAndInvokeWithText(Function1 handlePositiveBtnClick, EditText editText, DialogInterface dialogInterface, int which) {
      Intrinsics.checkNotNullParameter(handlePositiveBtnClick, "handlePositiveBtnClick");
      dialogInterface.dismiss();
      handlePositiveBtnClick.invoke(editText.getText().toString());
   }

   /**
    * Negative listener of the two-field dialog: it dismisses, then passes the boxed button id.
    */
   private static final void dismissAndNotifyNegativeIndex(Function1 handleNegativeBtnClick, DialogInterface dialogInterface, int which) {
      Intrinsics.checkNotNullParameter(handleNegativeBtnClick, "handleNegativeBtnClick");
      dialogInterface.dismiss();
      handleNegativeBtnClick.invoke(which);
   }

   /**
    * Negative listener of the one-field dialog, with the same dismiss-then-notify order.
    */
   private static final void dismissAndNotifyNegativeValue(Function1 handleNegativeBtnClick, DialogInterface dialogInterface, int which) {
      Intrinsics.checkNotNullParameter(handleNegativeBtnClick, "handleNegativeBtnClick");
      dialogInterface.dismiss();
      handleNegativeBtnClick.invoke(which);
   }

   /**
    * Positive listener of the message dialog. It dismisses first, so the handler runs after the
    * dialog is gone.
    */
   private static final void dismissAndNotifyPositive(Function0 handlePositiveBtnClick, DialogInterface dialogInterface, int which) {
      Intrinsics.checkNotNullParameter(handlePositiveBtnClick, "handlePositiveBtnClick");
      dialogInterface.dismiss();
      handlePositiveBtnClick.invoke();
   }

   /**
    * which is the tapped row's position, used as an index into the same list that was shown. The
    * list must not shrink or reorder while the dialog is open, or the wrong item is picked or an
    * IndexOutOfBoundsException results. The handler receives the item itself, not the index.
    */
   private static final void onListItemSelected(Function1 handleOnItemClick, ArrayList list, DialogInterface dialogInterface, int which) {
      Intrinsics.checkNotNullParameter(handleOnItemClick, "handleOnItemClick");
      Intrinsics.checkNotNullParameter(list, "list");
      dialogInterface.dismiss();
      Object item = list.get(which);
      Intrinsics.checkNotNullExpressionValue(item, "list[which]");
      handleOnItemClick.invoke(item);
   }

   // Each bit set in defaultsMask replaces the matching argument with its default value
   public static void showEditDialogWithDefaults(DialogHelper helper, Activity activity, String title, String subtitle, String editTextContent, int minLines, String editTextHint, boolean cancelable, String positiveBtnTitle, Function1 handlePositiveBtnClick, boolean showNegativeBtn, String negativeBtnTitle, Function1 handleNegativeBtnClick, int defaultsMask, Object marker) {
      // Bits 4 and 16 through 2048 are tested. Title and editTextContent are never defaulted and
      // must be non-null; marker is never read.
      String subtitleText;
      if((defaultsMask & 4) != 0) {
         subtitleText = "";
      } else {
         subtitleText = subtitle;
      }

      int lines;
      // Bit 16 sets one minimum line. The Kotlin-facing overload sets this bit for minLines 0, so
      // 0 itself never reaches setMinLines by that path.
      if((defaultsMask & 16) != 0) {
         lines = 1;
      } else {
         lines = minLines;
      }

      String hint;
      if((defaultsMask & 32) != 0) {
         hint = "";
      } else {
         hint = editTextHint;
      }

      boolean isCancelable;
      if((defaultsMask & 64) != 0) {
         isCancelable = true;
      } else {
         isCancelable = cancelable;
      }

      // Bit 128 sets the positive title to the platform string named in the check message.
      if((defaultsMask & 128) != 0) {
         positiveBtnTitle = activity.getString(17039379);
         Intrinsics.checkNotNullExpressionValue(positiveBtnTitle, "activity.getString(android.R.string.yes)");
      }

      // Bit 256 installs EmptyTextCallback, so the positive button dismisses and discards the
      // text.
      if((defaultsMask & 256) != 0) {
         handlePositiveBtnClick = EmptyTextCallback.instance;
      }

      // Bit 512 hides the negative button. Bits 1024 and 2048 still supply its title and handler
      // for the not-null checks.
      if((defaultsMask & 512) != 0) {
         showNegativeBtn = false;
      }

      if((defaultsMask & 1024) != 0) {
         negativeBtnTitle = activity.getString(17039360);
         Intrinsics.checkNotNullExpressionValue(negativeBtnTitle, "activity.getString(android.R.string.cancel)");
      }

      if((defaultsMask & 2048) != 0) {
         handleNegativeBtnClick = EmptyPositionCallback.instance;
      }

      helper.showEditDialog(activity, title, subtitleText, editTextContent, lines, hint, isCancelable, positiveBtnTitle, handlePositiveBtnClick, showNegativeBtn, negativeBtnTitle, handleNegativeBtnClick);
   }

   /**
    * Two-field entry dialog, always in AlertDialogTheme. The positive button does not dismiss: on
    * each click the handler gets the dialog and both texts, and it must call dismiss on the dialog
    * to close it.
    */
   public final void showDoubleEditDialog(Activity activity, String title, String subtitle, String firstFieldHint, String firstFieldContent, String secondFieldHint, String secondFieldContent, int firstInputType, int secondInputType, boolean cancelable, String positiveBtnTitle, Function3 handlePositiveBtnClick, boolean showNegativeBtn, String negativeBtnTitle, Function1 handleNegativeBtnClick) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(subtitle, "subtitle");
      Intrinsics.checkNotNullParameter(firstFieldHint, "firstFieldHint");
      Intrinsics.checkNotNullParameter(firstFieldContent, "firstFieldContent");
      Intrinsics.checkNotNullParameter(secondFieldHint, "secondFieldHint");
      Intrinsics.checkNotNullParameter(secondFieldContent, "secondFieldContent");
      Intrinsics.checkNotNullParameter(positiveBtnTitle, "positiveBtnTitle");
      Intrinsics.checkNotNullParameter(handlePositiveBtnClick, "handlePositiveBtnClick");
      Intrinsics.checkNotNullParameter(negativeBtnTitle, "negativeBtnTitle");
      Intrinsics.checkNotNullParameter(handleNegativeBtnClick, "handleNegativeBtnClick");
      RoundedDialogBuilder alert = new RoundedDialogBuilder(activity, R.style.AlertDialogTheme);
      LayoutInflater inflater = activity.getLayoutInflater();
      Intrinsics.checkNotNullExpressionValue(inflater, "activity.layoutInflater");
      View view = inflater.inflate(R.layout.custom_double_edittext_dialog, null);
      alert.setView(view);
      // The layout must provide these four ids. A missing one leaves null here, and the setter
      // calls below then throw.
      TextInputLayout firstLayout = (TextInputLayout)view.findViewById(R.id.til_first_value);
      TextInputLayout secondLayout = (TextInputLayout)view.findViewById(R.id.til_second_value);
      EditText firstText = (EditText)view.findViewById(R.id.et_first_value);
      EditText secondText = (EditText)view.findViewById(R.id.et_second_value);
      firstLayout.setHint(firstFieldHint);
      firstText.setText(firstFieldContent);
      // Puts the cursor at the end of the prefilled text. This must follow setText, since a
      // selection past the current length throws.
      firstText.setSelection(firstFieldContent.length());
      firstText.setInputType(firstInputType);
      // Reapplied after setInputType, which can switch a password type to a monospace face.
      firstText.setTypeface(Typeface.DEFAULT);
      secondLayout.setHint(secondFieldHint);
      secondText.setText(secondFieldContent);
      secondText.setSelection(secondFieldContent.length());
      secondText.setInputType(secondInputType);
      secondText.setTypeface(Typeface.DEFAULT);
      alert.setTitle(title).setCancelable(cancelable).setPositiveButton(positiveBtnTitle, (dialogInterface, which) -> ignoreClick(dialogInterface, which));
      if(showNegativeBtn) {
         alert.setNegativeButton(negativeBtnTitle, (dialogInterface, which) -> dismissAndNotifyNegativeIndex(handleNegativeBtnClick, dialogInterface, which));
      }

      // An empty subtitle, which is the default, adds no message line at all.
      if(subtitle.length() > 0) {
         alert.setMessage(subtitle);
      }

      // Created rather than shown directly, so the show listener can be attached before the dialog
      // appears.
      androidx.appcompat.app.AlertDialog dialog = alert.create();
      Intrinsics.checkNotNullExpressionValue(dialog, "alert.create()");
      // The listener captures both EditTexts, so each click reads the text as it is at that
      // moment, not as it was when the dialog opened.
      dialog.setOnShowListener(shownDialog -> setPositiveClickListener(dialog, handlePositiveBtnClick, firstText, secondText, shownDialog));
      dialog.show();
   }

   /**
    * One-field entry dialog, always in AlertDialogTheme. The positive button dismisses and passes
    * the typed text; the negative handler gets the button id.
    */
   public final void showEditDialog(Activity activity, String title, String subtitle, String editTextContent, int minLines, String editTextHint, boolean cancelable, String positiveBtnTitle, Function1 handlePositiveBtnClick, boolean showNegativeBtn, String negativeBtnTitle, Function1 handleNegativeBtnClick) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(subtitle, "subtitle");
      Intrinsics.checkNotNullParameter(editTextContent, "editTextContent");
      Intrinsics.checkNotNullParameter(editTextHint, "editTextHint");
      Intrinsics.checkNotNullParameter(positiveBtnTitle, "positiveBtnTitle");
      Intrinsics.checkNotNullParameter(handlePositiveBtnClick, "handlePositiveBtnClick");
      Intrinsics.checkNotNullParameter(negativeBtnTitle, "negativeBtnTitle");
      Intrinsics.checkNotNullParameter(handleNegativeBtnClick, "handleNegativeBtnClick");
      RoundedDialogBuilder alert = new RoundedDialogBuilder(activity, R.style.AlertDialogTheme);
      LayoutInflater inflater = activity.getLayoutInflater();
      Intrinsics.checkNotNullExpressionValue(inflater, "activity.layoutInflater");
      View view = inflater.inflate(R.layout.custom_edittext_dialog, null);
      alert.setView(view);
      EditText editText = (EditText)view.findViewById(R.id.et_preference_value);
      TextInputLayout inputLayout = (TextInputLayout)view.findViewById(R.id.til_preference_value);
      editText.setMinLines(minLines);
      inputLayout.setHint(editTextHint);
      editText.setText(editTextContent);
      editText.setSelection(editTextContent.length());
      alert.setTitle(title).setCancelable(cancelable).setPositiveButton(positiveBtnTitle, (dialogInterface, which) -> dismissAndInvokeWithText(handlePositiveBtnClick, editText, dialogInterface, which));
      if(showNegativeBtn) {
         alert.setNegativeButton(negativeBtnTitle, (dialogInterface, which) -> dismissAndNotifyNegativeValue(handleNegativeBtnClick, dialogInterface, which));
      }

      if(subtitle.length() > 0) {
         alert.setMessage(subtitle);
      }

      alert.show();
   }

   /**
    * List picker with no buttons: a tap dismisses the dialog and passes the picked element to the
    * handler. It uses the platform AlertDialog.Builder with the activity's default dialog theme,
    * not RoundedDialogBuilder.
    */
   public final void showListDialog(Activity activity, String title, final ArrayList list, boolean cancelable, final Function1 handleOnItemClick) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(list, "list");
      Intrinsics.checkNotNullParameter(handleOnItemClick, "handleOnItemClick");
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(title);
      // Every element must be a String, or toArray throws ArrayStoreException. An empty list shows
      // just the title.
      builder.setItems((CharSequence[])list.toArray(new String[list.size()]), (dialogInterface, which) -> onListItemSelected(handleOnItemClick, list, dialogInterface, which));
      builder.setCancelable(cancelable);
      builder.create().show();
   }

   /**
    * The Kotlin screens' form with the arguments they leave to their defaults written as null or
    * 0: a 0 theme is the app's dialog theme, a null positive title or handler is OK with no
    * action, a null negative title is Cancel, and the negative handler is always the no-op.
    */
   public static void showDialogWithDefaults(Activity activity, String title, String content, boolean cancelable, int themeResId, String positiveBtnTitle, Function0<?> handlePositiveBtnClick, boolean showNegativeBtn, String negativeBtnTitle) {
      // The mask starts from 512, so the negative handler is always the no-op. Bits 8 and 128 are
      // never set, so cancelable and showNegativeBtn pass through. Example: themeResId 0 and a
      // null positive title give 512 | 16 | 32 = 560.
      int mask = 512;
      if(themeResId == 0) {
         mask |= 16;
      }
      if(positiveBtnTitle == null) {
         mask |= 32;
      }
      if(handlePositiveBtnClick == null) {
         mask |= 64;
      }
      if(negativeBtnTitle == null) {
         mask |= 256;
      }
      showDialogWithDefaults(activity, title, content, cancelable, themeResId, positiveBtnTitle, handlePositiveBtnClick, showNegativeBtn, negativeBtnTitle, null, mask, null);
   }

   /**
    * The one-field dialog with null or 0 standing for a default: no subtitle, one line, no hint,
    * Yes, no action, Cancel and a no-op negative handler. A null content starts the field empty.
    */
   public static void showEditDialogWithDefaults(Activity activity, String title, String subtitle, String editTextContent, int minLines, String editTextHint, boolean cancelable, String positiveBtnTitle, Function1<? super String, ?> handlePositiveBtnClick, boolean showNegativeBtn, String negativeBtnTitle, Function1<Object, ?> handleNegativeBtnClick) {
      // Bits 64 and 512 are never set here, so cancelable and showNegativeBtn pass through.
      // Example: a null subtitle and hint with minLines 0 give 4 | 16 | 32 = 52.
      int mask = 0;
      if(subtitle == null) {
         mask |= 4;
      }
      if(minLines == 0) {
         mask |= 16;
      }
      if(editTextHint == null) {
         mask |= 32;
      }
      if(positiveBtnTitle == null) {
         mask |= 128;
      }
      if(handlePositiveBtnClick == null) {
         mask |= 256;
      }
      if(negativeBtnTitle == null) {
         mask |= 1024;
      }
      if(handleNegativeBtnClick == null) {
         mask |= 2048;
      }
      // A null title still fails the not-null check in showEditDialog. A null content becomes an
      // empty string here, because no mask bit covers it.
      showEditDialogWithDefaults(instance, activity, title, subtitle, editTextContent == null ? "" : editTextContent, minLines, editTextHint, cancelable, positiveBtnTitle, handlePositiveBtnClick, showNegativeBtn, negativeBtnTitle, handleNegativeBtnClick, mask, null);
   }

   /**
    * The two-field dialog with null or 0 standing for a default: no subtitle, the no-suggestions
    * input type, Yes, no action, Cancel and a no-op negative handler. Null contents start the
    * fields empty.
    */
   public static void showDoubleEditDialogWithDefaults(Activity activity, String title, String subtitle, String firstFieldHint, String firstFieldContent, String secondFieldHint, String secondFieldContent, int firstInputType, int secondInputType, boolean cancelable, String positiveBtnTitle, Function3<? super DialogInterface, ? super String, ? super String, ?> handlePositiveBtnClick, boolean showNegativeBtn, String negativeBtnTitle, Function1<Object, ?> handleNegativeBtnClick) {
      // Bits 512 and 4096 are never set, so cancelable and showNegativeBtn pass through. Example:
      // both input types 0 and a null positive handler give 128 | 256 | 2048 = 2432.
      int mask = 0;
      if(subtitle == null) {
         mask |= 4;
      }
      if(firstInputType == 0) {
         mask |= 128;
      }
      if(secondInputType == 0) {
         mask |= 256;
      }
      if(positiveBtnTitle == null) {
         mask |= 1024;
      }
      if(handlePositiveBtnClick == null) {
         mask |= 2048;
      }
      if(negativeBtnTitle == null) {
         mask |= 8192;
      }
      if(handleNegativeBtnClick == null) {
         mask |= 16384;
      }
      // Title and both hints have no default, so a null one fails showDoubleEditDialog's not-null
      // checks. Null contents become empty strings here.
      showDoubleEditDialogWithDefaults(instance, activity, title, subtitle, firstFieldHint, firstFieldContent == null ? "" : firstFieldContent, secondFieldHint, secondFieldContent == null ? "" : secondFieldContent, firstInputType, secondInputType, cancelable, positiveBtnTitle, handlePositiveBtnClick, showNegativeBtn, negativeBtnTitle, handleNegativeBtnClick, mask, null);
   }
}
