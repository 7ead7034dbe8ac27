/*
 * Binds the contacts_integration_fragment layout: a LinearLayout root holding one section, which
 * gets its own ContactViewBinding. inflate creates the view tree and then calls bind. bind finds
 * the section by id and binds it in turn, so a missing view at either level stops construction
 * with an exception.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.zalvetra.zenvirel.R;

public final class ContactsIntegrationFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContactViewBinding contactView;

  private ContactsIntegrationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ContactViewBinding contactView) {
    this.rootView = rootView;
    this.contactView = contactView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsIntegrationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself for bind. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.contacts_integration_fragment, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsIntegrationFragmentBinding bind(@NonNull View rootView) {
    // Stops when the required child view is missing and reports its id.
    int id;
    missingId: {
      id = R.id.contact_view;
      View contactView = ViewBindings.findChildViewById(rootView, id);
      if (contactView == null) {
        break missingId;
      }
      // The nested bind throws its own exception naming an inner id, such as google_layout, if the
      // section is incomplete. That exception is not caught here and reaches the caller unchanged.
      ContactViewBinding binding_contactView = ContactViewBinding.bind(contactView);

      return new ContactsIntegrationFragmentBinding((LinearLayout) rootView, binding_contactView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
