/*
 * Holds typed references to a contact-settings section: a LinearLayout holding a card, a
 * linked-state icon, two SettingsSwitchView rows and a text view. Only bind is offered, so the
 * section must already be inflated; ContactsIntegrationFragmentBinding reaches it this way through
 * its contact_view child. bind builds the object only after all five lookups succeed, and the
 * fields never change afterward.
 */
package app.bindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import com.customfonts.RobotoRegular;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.view.settings.customViews.SettingsSwitchView;

public final class ContactViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView googleLayout;

  @NonNull
  public final AppCompatImageView ivGoogleLinked;

  @NonNull
  public final SettingsSwitchView outlookLayout;

  @NonNull
  public final SettingsSwitchView phoneLayout;

  @NonNull
  public final RobotoRegular tvGoogleContacts;

  /**
   * Only bind calls this constructor, so no field can be set to a view that was not found.
   */
  private ContactViewBinding(@NonNull LinearLayout rootView, @NonNull CardView googleLayout,
      @NonNull AppCompatImageView ivGoogleLinked, @NonNull SettingsSwitchView outlookLayout,
      @NonNull SettingsSwitchView phoneLayout, @NonNull RobotoRegular tvGoogleContacts) {
    this.rootView = rootView;
    this.googleLayout = googleLayout;
    this.ivGoogleLinked = ivGoogleLinked;
    this.outlookLayout = outlookLayout;
    this.phoneLayout = phoneLayout;
    this.tvGoogleContacts = tvGoogleContacts;
  }

  @NonNull
  public static ContactViewBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // A break leaves id on the lookup that failed. For example, if google_layout, iv_google_linked
    // and outlook_layout are found but phone_layout is not, the exception names phone_layout.
    missingId: {
      id = R.id.google_layout;
      CardView googleLayout = ViewBindings.findChildViewById(rootView, id);
      if (googleLayout == null) {
        break missingId;
      }

      id = R.id.iv_google_linked;
      AppCompatImageView ivGoogleLinked = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogleLinked == null) {
        break missingId;
      }

      id = R.id.outlook_layout;
      SettingsSwitchView outlookLayout = ViewBindings.findChildViewById(rootView, id);
      if (outlookLayout == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      SettingsSwitchView phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.tv_google_contacts;
      RobotoRegular tvGoogleContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleContacts == null) {
        break missingId;
      }

      // The root must be a LinearLayout. When this is reached through
      // ContactsIntegrationFragmentBinding, that applies to the contact_view element.
      return new ContactViewBinding((LinearLayout) rootView, googleLayout, ivGoogleLinked,
          outlookLayout, phoneLayout, tvGoogleContacts);
    }
    // Reached only after a break. Turning the id into its resource name makes the exception text
    // point to the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
