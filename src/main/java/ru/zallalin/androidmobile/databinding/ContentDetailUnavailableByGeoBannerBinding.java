/*
 * Binds a banner layout with a LinearLayout root and one required AppCompatTextView for the title.
 * inflate creates the view and calls bind. bind either returns a binding holding both references
 * or throws a NullPointerException naming the missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ContentDetailUnavailableByGeoBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView geoErrorTitleTextView;

  private ContentDetailUnavailableByGeoBannerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView geoErrorTitleTextView) {
    this.rootView = rootView;
    this.geoErrorTitleTextView = geoErrorTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDetailUnavailableByGeoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container: the returned root is unattached, and the caller
    // must add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDetailUnavailableByGeoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_detail_unavailable_by_geo_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDetailUnavailableByGeoBannerBinding bind(@NonNull View rootView) {
    // The id of the last lookup names the missing view in the exception.
    int id;
    missingId: {
      // This is the only lookup, so a failure always reports geo_error_title_text_view.
      id = R.id.geo_error_title_text_view;
      AppCompatTextView geoErrorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (geoErrorTitleTextView == null) {
        break missingId;
      }

      // Reached only with a non-null title view. A root that is not a LinearLayout fails this cast
      // with ClassCastException.
      return new ContentDetailUnavailableByGeoBannerBinding((LinearLayout) rootView,
          geoErrorTitleTextView);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
