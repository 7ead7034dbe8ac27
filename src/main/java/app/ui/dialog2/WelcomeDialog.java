/*
 * First onboarding sheet, which greets the user by name. Skip dismisses it, runs the skip listener
 * and logs a skip event. Add signature opens an AddSignatureDialog on top; when an option is
 * chosen there, both sheets close and the option is forwarded to addSignatureListener.
 * Constructing the sheet logs an add-signature view event.
 */
package app.ui.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;
import app.ui.dialog.FullScreenBottomSheetDialog;

import com.zalvetra.zenvirel.R;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WelcomeDialog extends FullScreenBottomSheetDialog {

  private final View contentView;
  private Function0 skipListener;
  /**
   * Receives the AddSignatureOption chosen in the nested sheet; it has a getter as well as a
   * setter.
   */
  private Function1 addSignatureListener;

  public final Function1 getAddSignatureListener() {
    return addSignatureListener;
  }

  public final void setAddSignatureListener( Function1 addSignatureListener) {
    this.addSignatureListener = addSignatureListener;
  }

  public final void setSkipListener( Function0 skipListener) {
    this.skipListener = skipListener;
  }

  public WelcomeDialog(final Context context, String userName) {
    super(context);
    View view = LayoutInflater.from(context).inflate(R.layout.item_ftux_welcome, null);
    this.contentView= view;
    this.contentView.findViewById(R.id.tv_skip).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        dismiss();
        if (skipListener != null) {
          skipListener.invoke();
        }

        // The skip is recorded through the add-signature tap event with the label skip, alongside
        // draw and import from the nested sheet.
        AnalyticsTracker.INSTANCE.trackOnboardingAddSignatureTapped(context, "skip");
      }
    }));
    this.contentView.findViewById(R.id.tv_add_signature).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        showAddSignatureDialog();
      }
    }));
    TextView welcomeTitleTv = (TextView) this.contentView.findViewById(R.id.tv_welcome_title);
     String titleFormat = context.getString(R.string.title_welcome_to_signeasy);
     Object[] formatArgs = new Object[]{userName};
     // The title resource is used as a format string with userName as its only argument.
     welcomeTitleTv.setText(String.format(titleFormat, Arrays.copyOf(formatArgs, formatArgs.length)));
     this.setContentView(this.contentView);
     AnalyticsTracker.INSTANCE.trackOnboardingAddSignatureViewed(context);
  }

  /**
   * This sheet stays open while the nested one is shown and closes only after an option is picked;
   * closing the nested sheet any other way leaves it visible.
   */
  private final void showAddSignatureDialog() {
      Context context= this.getContext();
      AddSignatureDialog dialog = new AddSignatureDialog(context);

      // Adapts to Kotlin's Function1: invoke casts its argument to AddSignatureOption and returns
      // Unit, as Kotlin callers expect.
      final class OptionCallback extends Lambda implements Function1 {
          OptionCallback() {
              super(1);
          }

          public final void onOptionSelected(AddSignatureOption addSignatureOption) {
              dismiss();
              if (addSignatureListener != null) {
                  addSignatureListener.invoke(addSignatureOption);
              }
          }

          @Override
          public Object invoke(Object p1) {
              onOptionSelected((AddSignatureOption) p1);
              return Unit.INSTANCE;
          }
      }

      dialog.setOnOptionSelectedListener(new OptionCallback());
      dialog.show();
  }


}
