/*
 * Wraps a toolbar section whose root must be an AppBarLayout and whose one required child is the
 * MaterialToolbar with id toolbar. It is built only through bind, which UploadAttachmentsBinding
 * calls on its toolbarLayout child and then keeps as a field.
 */
package app.bindings;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.zalvetra.zenvirel.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ToolbarBinding(@NonNull AppBarLayout rootView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    // If the toolbar lookup fails, id still holds R.id.toolbar, and the exception names that id.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarBinding((AppBarLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
