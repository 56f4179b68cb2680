/*
 * Binds the fragment_no_internet layout, a LinearLayout root holding an included block and a
 * ProgressBar, to typed fields. The inflate overloads build the view tree and pass its root to
 * bind. bind looks up each required child and returns a binding holding all of them, or throws
 * NullPointerException naming the first missing ID.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentNoInternetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentNoInternetBaseBinding baseLayout;

  @NonNull
  public final ProgressBar progress;

  private FragmentNoInternetBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentNoInternetBaseBinding baseLayout, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root, and attachToRoot stays false so the
    // call returns the inflated root rather than the parent. Attaching is done by hand below, and
    // that step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoInternetBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // The included block is wrapped by its own binding before the progress lookup, so if that
      // call throws, bind stops before progress is checked.
      FragmentNoInternetBaseBinding binding_baseLayout = FragmentNoInternetBaseBinding.bind(baseLayout);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new FragmentNoInternetBinding((LinearLayout) rootView, binding_baseLayout, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
