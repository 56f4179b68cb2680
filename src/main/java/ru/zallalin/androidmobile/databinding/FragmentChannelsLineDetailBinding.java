/*
 * Binds the fragment_channels_line_detail layout, whose ConstraintLayout root holds one required
 * RecyclerViewBlock with the recycler_view id. inflate builds the tree and passes it to bind,
 * which throws a NullPointerException naming the id when that child is absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;

public final class FragmentChannelsLineDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerViewBlock recyclerView;

  private FragmentChannelsLineDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerViewBlock recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelsLineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelsLineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; with attachToParent true the root
    // is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_channels_line_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelsLineDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the error path after the block can turn it into a resource
      // name.
      id = R.id.recycler_view;
      RecyclerViewBlock recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after recycler_view is found, so a root of another class fails with
      // ClassCastException at this point.
      return new FragmentChannelsLineDetailBinding((ConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
