/*
 * Binds the activity_recommendations_detail layout: a ConstraintLayout root, a FrameLayout under
 * container, and a header view exposed through a nested HeaderBackBinding. bind looks up container
 * first, then header, and stops at the first id not found with a NullPointerException naming it.
 * Only after both are found does it call HeaderBackBinding.bind on the header view and build the
 * holder. inflate creates the views unattached, optionally adds them to parent, and delegates to
 * bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ActivityRecommendationsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final HeaderBackBinding header;

  private ActivityRecommendationsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull HeaderBackBinding header) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendationsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendationsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false returns the layout's root rather than parent; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_recommendations_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendationsDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is container, then header. If container is found and header is not, id already
    // holds R.id.header and the message ends in :id/header.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is fetched as a plain View because it is passed to HeaderBackBinding.bind
      // rather than stored.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackBinding binding_header = HeaderBackBinding.bind(header);

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ActivityRecommendationsDetailBinding((ConstraintLayout) rootView, container,
          binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
