/*
 * Binds the fragment_board_slide_welcome layout: a ConstraintLayout root holding a block_skip
 * view, wrapped by ItemBlockBtnBoarding1Binding, and a NoScrollRecycler list. bind checks
 * block_skip before grid_list, and the first id not found is the one named in the thrown
 * NullPointerException.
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
import ru.zallalin.androidmobile.ui.views.NoScrollRecycler;

public final class FragmentBoardSlideWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The nested binding for block_skip, not the view itself.
   */
  @NonNull
  public final ItemBlockBtnBoarding1Binding blockSkip;

  /**
   * findChildViewById returns a generic type, so a grid_list view of another class fails with
   * ClassCastException at assignment rather than with the missing-view error.
   */
  @NonNull
  public final NoScrollRecycler gridList;

  private FragmentBoardSlideWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemBlockBtnBoarding1Binding blockSkip, @NonNull NoScrollRecycler gridList) {
    this.rootView = rootView;
    this.blockSkip = blockSkip;
    this.gridList = gridList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardSlideWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardSlideWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false and added to parent only when attachToParent is
    // true; a null parent with true throws at addView.
    View root = inflater.inflate(R.layout.fragment_board_slide_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardSlideWelcomeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.block_skip;
      View blockSkip = ViewBindings.findChildViewById(rootView, id);
      if (blockSkip == null) {
        break missingId;
      }
      ItemBlockBtnBoarding1Binding binding_blockSkip = ItemBlockBtnBoarding1Binding.bind(blockSkip);

      id = R.id.grid_list;
      NoScrollRecycler gridList = ViewBindings.findChildViewById(rootView, id);
      if (gridList == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentBoardSlideWelcomeBinding((ConstraintLayout) rootView, binding_blockSkip,
          gridList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
