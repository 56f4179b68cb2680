/*
 * Binds a layout with a ConstraintLayout root and three child views found by the IDs container,
 * frame and program_number. inflate builds the tree and bind resolves the children, throwing with
 * the resource name of the first one missing.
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

public final class ItemCatchupBroadcastPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so bind accepts whatever view type carries the ID; callers who need a
   * specific type must cast.
   */
  @NonNull
  public final View container;

  @NonNull
  public final View frame;

  @NonNull
  public final View programNumber;

  private ItemCatchupBroadcastPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View container, @NonNull View frame, @NonNull View programNumber) {
    this.rootView = rootView;
    this.container = container;
    this.frame = frame;
    this.programNumber = programNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatchupBroadcastPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatchupBroadcastPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the layout root; attaching happens below only on
    // request.
    View root = inflater.inflate(R.layout.item_catchup_broadcast_placeholder, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatchupBroadcastPlaceholderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.frame;
      View frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.program_number;
      View programNumber = ViewBindings.findChildViewById(rootView, id);
      if (programNumber == null) {
        break missingId;
      }

      return new ItemCatchupBroadcastPlaceholderBinding((ConstraintLayout) rootView, container,
          frame, programNumber);
    }
    // Only reached by a break; id is the first of the three IDs whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
