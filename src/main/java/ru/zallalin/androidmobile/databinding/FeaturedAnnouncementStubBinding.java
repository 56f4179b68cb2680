/*
 * Binds the featured_announcement_stub layout, a LinearLayout holding two
 * ButtonCustomLocalizedLoggerable views, to typed fields. Inflating goes through bind, which finds
 * favourites_add_button and then trailer_button under the root. If either is absent, bind throws
 * instead of returning a partly filled binding.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class FeaturedAnnouncementStubBinding implements ViewBinding {
  /**
   * The LinearLayout that getRoot returns. bind casts the passed view to this type only after both
   * buttons are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable favouritesAddButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable trailerButton;

  private FeaturedAnnouncementStubBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable favouritesAddButton,
      @NonNull ButtonCustomLocalizedLoggerable trailerButton) {
    this.rootView = rootView;
    this.favouritesAddButton = favouritesAddButton;
    this.trailerButton = trailerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedAnnouncementStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedAnnouncementStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so this call returns the layout root itself,
    // which bind uses as the search root.
    View root = inflater.inflate(R.layout.featured_announcement_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedAnnouncementStubBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // favourites_add_button is checked first. If it is missing, trailer_button is never looked
      // up, and the error names favourites_add_button even when both buttons are absent.
      id = R.id.favourites_add_button;
      ButtonCustomLocalizedLoggerable favouritesAddButton = ViewBindings.findChildViewById(rootView, id);
      if (favouritesAddButton == null) {
        break missingId;
      }

      id = R.id.trailer_button;
      ButtonCustomLocalizedLoggerable trailerButton = ViewBindings.findChildViewById(rootView, id);
      if (trailerButton == null) {
        break missingId;
      }

      return new FeaturedAnnouncementStubBinding((LinearLayout) rootView, favouritesAddButton,
          trailerButton);
    }
    // id still holds the last id tried, which is the one that came back null. That id is turned
    // into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
