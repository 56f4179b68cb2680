/*
 * Binds placeholder_channel: a ConstraintLayout root holding four required LinearLayoutCompat
 * children, first, second, third and forth. inflate inflates it without attaching, adds it to the
 * parent if asked, and hands the root to bind. bind resolves the ids in the order first, forth,
 * second, third, and throws a NullPointerException naming the first one missing. The constructor
 * takes the children in that same order.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class PlaceholderChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat first;

  @NonNull
  public final LinearLayoutCompat forth;

  @NonNull
  public final LinearLayoutCompat second;

  @NonNull
  public final LinearLayoutCompat third;

  private PlaceholderChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat first, @NonNull LinearLayoutCompat forth,
      @NonNull LinearLayoutCompat second, @NonNull LinearLayoutCompat third) {
    this.rootView = rootView;
    this.first = first;
    this.forth = forth;
    this.second = second;
    this.third = third;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only provides layout params at this point.
    View root = inflater.inflate(R.layout.placeholder_channel, parent, false);
    if (attachToParent) {

      // Callers must pass a parent when attachToParent is true.
      parent.addView(root);


    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderChannelBinding bind(@NonNull View rootView) {

    int id;
    // Because forth is looked up second, a layout lacking both forth and third reports forth in
    // the exception.
    missingId: {
      id = R.id.first;
      LinearLayoutCompat first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.forth;
      LinearLayoutCompat forth = ViewBindings.findChildViewById(rootView, id);
      if (forth == null) {
        break missingId;
      }

      id = R.id.second;
      LinearLayoutCompat second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.third;
      LinearLayoutCompat third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast assumes a ConstraintLayout root.
      return new PlaceholderChannelBinding((ConstraintLayout) rootView, first, forth, second, third);
    }
    // id holds the id of the failed lookup, and it is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
