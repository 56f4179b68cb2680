/*
 * Wraps the fragment_main_tv_channels_container layout, whose only required child is one fragment
 * container. inflate inflates the layout and delegates to bind. bind checks that the child is
 * present, casts the root and builds the binding, whose fields never change.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;

public final class FragmentMainTvChannelsContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final FragmentContainerView tvChannelsFragmentsContainer;

  private FragmentMainTvChannelsContainerBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull FragmentContainerView tvChannelsFragmentsContainer) {
    this.rootView = rootView;
    this.tvChannelsFragmentsContainer = tvChannelsFragmentsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainTvChannelsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed only so the inflater can derive layout params. The root is attached through
   * addView only when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static FragmentMainTvChannelsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_tv_channels_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainTvChannelsContainerBinding bind(@NonNull View rootView) {
    // With a single child there is no labeled block; the missing-id check and the exception sit
    // inline.
    int id = R.id.tv_channels_fragments_container;
    FragmentContainerView tvChannelsFragmentsContainer = ViewBindings.findChildViewById(rootView, id);
    if (tvChannelsFragmentsContainer == null) {
      // The message carries the readable resource name, e.g.
      // package:id/tv_channels_fragments_container, not the numeric id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout's root is not a ConstraintLayoutLoggerable.
    return new FragmentMainTvChannelsContainerBinding((ConstraintLayoutLoggerable) rootView,
        tvChannelsFragmentsContainer);
  }
}
