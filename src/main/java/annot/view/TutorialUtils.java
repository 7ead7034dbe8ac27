/*
 * Shows and hides two onboarding overlays, a page tutorial and a first-use tutorial, each guarded
 * by its own boolean in the given SharedPreferences. The page tutorial's flag is set only when it
 * is hidden while visible, so it keeps reappearing until dismissed. The first-use flag is set as
 * soon as it is shown, so showFirstTutorial displays it at most once per flag.
 */
package annot.view;

import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import com.zalvetra.zenvirel.R;
import kotlin.jvm.internal.Intrinsics;

public abstract class TutorialUtils {
   /**
    * The flag is written only if the view was showing, so
    * hiding an already hidden view records nothing.
    */
   public static final void hidePageTutorial(View view, SharedPreferences preferences) {
      Intrinsics.checkNotNullParameter(view, "<this>");
      Intrinsics.checkNotNullParameter(preferences, "preferences");
      if (view.getVisibility() == View.VISIBLE) {
         view.setVisibility(View.GONE);
         preferences.edit().putBoolean("SIGN_ALL_PAGE_TUTORIAL", true).apply();
      }

   }

   public static final void hideFirstTutorial(View view, SharedPreferences preferences) {
      Intrinsics.checkNotNullParameter(view, "<this>");
      Intrinsics.checkNotNullParameter(preferences, "preferences");
      // Writes the same flag that showFirstTutorial already set, so in practice this call mainly
      // hides the view.
      if (view.getVisibility() == View.VISIBLE) {
         view.setVisibility(View.GONE);
         preferences.edit().putBoolean("SIGN_DOC_FIRST_TUTORIAL_SHOWN_4_0_0", true).apply();
      }

   }

   public static final void showPageTutorial(View view, SharedPreferences preferences) {
      Intrinsics.checkNotNullParameter(view, "<this>");
      Intrinsics.checkNotNullParameter(preferences, "preferences");
      // The flag stays false here; only hidePageTutorial records it.
      if (!preferences.getBoolean("SIGN_ALL_PAGE_TUTORIAL", false)) {
         Animation animation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
         view.startAnimation(animation);
         view.setVisibility(View.VISIBLE);
      }

   }

   public static final void showFirstTutorial(View view, SharedPreferences preferences) {
      Intrinsics.checkNotNullParameter(view, "<this>");
      Intrinsics.checkNotNullParameter(preferences, "preferences");
      if (!preferences.getBoolean("SIGN_DOC_FIRST_TUTORIAL_SHOWN_4_0_0", false)) {
         // Recorded before the view is made visible, so it is not shown again even if the user
         // never dismisses it.
         preferences.edit().putBoolean("SIGN_DOC_FIRST_TUTORIAL_SHOWN_4_0_0", true).apply();
         TextView messageView = (TextView)view.findViewById(R.id.tv_tap_blue_msg);
         // If the layout lacks this text view the message is left as it is and the overlay still
         // shows.
         if (messageView != null) {
            messageView.setText(view.getResources().getString(R.string.tap_to_sign_get_signature));
         }

         view.setVisibility(View.VISIBLE);
      }

   }
}
