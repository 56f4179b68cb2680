/*
 * Binds the activity_purchase layout: a FrameLayout root with a FrameLayout child under
 * main_fragment and an included view under progress. bind looks up main_fragment first, then
 * progress, and stops at the first id not found with a NullPointerException naming it. The
 * progress view is exposed not as a view but through the binding returned by
 * WindowLoadingSpinnerBinding.bind. inflate builds the hierarchy unattached, optionally attaches
 * it, and calls bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ActivityPurchaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainFragment;

  @NonNull
  public final WindowLoadingSpinnerBinding progress;

  private ActivityPurchaseBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainFragment,
      @NonNull WindowLoadingSpinnerBinding progress) {
    this.rootView = rootView;
    this.mainFragment = mainFragment;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so if main_fragment is found but progress is not, the
    // message ends in :id/progress.
    missingId: {
      id = R.id.main_fragment;
      FrameLayout mainFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainFragment == null) {
        break missingId;
      }

      id = R.id.progress;
      // progress is fetched as a plain View because it is handed to the nested binding below
      // rather than stored directly.
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      WindowLoadingSpinnerBinding binding_progress = WindowLoadingSpinnerBinding.bind(progress);

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new ActivityPurchaseBinding((FrameLayout) rootView, mainFragment, binding_progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
