/*
 * Binds a layout whose FrameLayout root holds a single RecyclerView. Both inflate overloads
 * inflate the layout and pass it to bind. bind looks up recycler_view and builds the binding, or
 * throws a NullPointerException naming that id when it is absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class VerticalMenuViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child exposed; its adapter and layout manager are not set by anything in this class.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private VerticalMenuViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalMenuViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerticalMenuViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView attaches the root, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.vertical_menu_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalMenuViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      // The search covers only the root's descendants, so a root that is itself the RecyclerView
      // would not match. A view of another class under this id throws ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after the child is found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new VerticalMenuViewLayoutBinding((FrameLayout) rootView, recyclerView);
    }
    // recycler_view is the only lookup, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
