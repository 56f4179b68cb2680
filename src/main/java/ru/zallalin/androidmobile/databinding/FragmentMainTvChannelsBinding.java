/*
 * Wraps the fragment_main_tv_channels layout and exposes its root, two fragment containers, a
 * spacer and a nested header binding as typed fields. inflate inflates the layout and hands the
 * root to bind. bind can also be called on a root that is already inflated. It looks the children
 * up by id in a fixed order and fails on the first one that is absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;

public final class FragmentMainTvChannelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final FragmentContainerView channelsCategoriesContainer;

  @NonNull
  public final FragmentContainerView channelsFragmentContainer;

  /**
   * Holds the binding that HeaderMainBinding.bind returns for the header child, not the raw view.
   */
  @NonNull
  public final HeaderMainBinding header;

  @NonNull
  public final Space space1;

  private FragmentMainTvChannelsBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull FragmentContainerView channelsCategoriesContainer,
      @NonNull FragmentContainerView channelsFragmentContainer, @NonNull HeaderMainBinding header,
      @NonNull Space space1) {
    this.rootView = rootView;
    this.channelsCategoriesContainer = channelsCategoriesContainer;
    this.channelsFragmentContainer = channelsFragmentContainer;
    this.header = header;
    this.space1 = space1;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainTvChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent so the root gets layout params from it, but never lets the inflater attach the
   * root. The root is added by hand when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static FragmentMainTvChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_tv_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainTvChannelsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.channels_categories_container;
      FragmentContainerView channelsCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelsCategoriesContainer == null) {
        break missingId;
      }

      id = R.id.channels_fragment_container;
      FragmentContainerView channelsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound before space1 is looked up, so an exception from
      // HeaderMainBinding.bind surfaces ahead of a missing space1.
      HeaderMainBinding binding_header = HeaderMainBinding.bind(header);

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayoutLoggerable; any other root type throws
      // ClassCastException here.
      return new FragmentMainTvChannelsBinding((ConstraintLayoutLoggerable) rootView,
          channelsCategoriesContainer, channelsFragmentContainer, binding_header, space1);
    }
    // Example: with space1 absent, id is R.id.space1 and the message ends with its full resource
    // name, such as package:id/space1, rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
