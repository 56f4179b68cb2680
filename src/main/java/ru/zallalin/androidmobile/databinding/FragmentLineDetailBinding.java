/*
 * Binds a layout with a ConstraintLayout root holding a single RecyclerViewBlock under
 * main_recyclerview. inflate builds the tree detached and attaches it only on request. bind finds
 * the list or throws a NullPointerException that names the missing ID.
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

public final class FragmentLineDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerViewBlock mainRecyclerview;

  private FragmentLineDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerViewBlock mainRecyclerview) {
    this.rootView = rootView;
    this.mainRecyclerview = mainRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below, so the root is the same whether or not it is
    // added to the parent.
    View root = inflater.inflate(R.layout.fragment_line_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLineDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.main_recyclerview;
      // The generic lookup assigns straight to RecyclerViewBlock, so a view of another type under
      // this ID throws ClassCastException.
      RecyclerViewBlock mainRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerview == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast.
      return new FragmentLineDetailBinding((ConstraintLayout) rootView, mainRecyclerview);
    }
    // getResourceName turns the numeric ID into its full name, of the form
    // package:id/main_recyclerview, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
