/*
 * Wraps the stream list layout, whose root is itself the list container, with typed references to
 * the streams list and the title block. inflate builds the tree and passes it to bind, which
 * returns a filled instance or throws with the name of the missing child id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;

public final class FragmentCatchupDetailStreamListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This is the same object as rootView, because the layout's root serves as this container.
   */
  @NonNull
  public final LinearLayoutCompat layoutStreamList;

  @NonNull
  public final RecyclerViewBlock streamsRecyclerview;

  @NonNull
  public final ConstraintLayoutBlock titleLayout;

  private FragmentCatchupDetailStreamListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat layoutStreamList, @NonNull RecyclerViewBlock streamsRecyclerview,
      @NonNull ConstraintLayoutBlock titleLayout) {
    this.rootView = rootView;
    this.layoutStreamList = layoutStreamList;
    this.streamsRecyclerview = streamsRecyclerview;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatchupDetailStreamListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatchupDetailStreamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. With attachToParent true it must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_catchup_detail_stream_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatchupDetailStreamListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // No lookup is needed because the container is the root. The cast throws ClassCastException
      // if the root is of another type.
      LinearLayoutCompat layoutStreamList = (LinearLayoutCompat) rootView;

      // The order of lookups decides which id is reported: if both views are missing, the message
      // names streams_recyclerview.
      id = R.id.streams_recyclerview;
      RecyclerViewBlock streamsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (streamsRecyclerview == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayoutBlock titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new FragmentCatchupDetailStreamListBinding((LinearLayoutCompat) rootView,
          layoutStreamList, streamsRecyclerview, titleLayout);
    }
    // Reached only through a break, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
