/*
 * Wraps the fragment_board_slide_languages layout around a single required child, base_layout,
 * which it exposes as a FragmentBoardSlideLanguagesBaseBinding. bind locates base_layout and
 * delegates to that class's bind, so all five inner children are checked too. If one of them is
 * missing, the exception comes from the nested bind and names the inner id.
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

public final class FragmentBoardSlideLanguagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The languages list and the blocks are reached only through this field, e.g.
   * baseLayout.languagesRecyclerview.
   */
  @NonNull
  public final FragmentBoardSlideLanguagesBaseBinding baseLayout;

  private FragmentBoardSlideLanguagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentBoardSlideLanguagesBaseBinding baseLayout) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardSlideLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardSlideLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so bind gets the inflated root rather than parent; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_board_slide_languages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardSlideLanguagesBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      FragmentBoardSlideLanguagesBaseBinding binding_baseLayout = FragmentBoardSlideLanguagesBaseBinding.bind(baseLayout);

      return new FragmentBoardSlideLanguagesBinding((ConstraintLayout) rootView, binding_baseLayout);
    }
    // Reached only when base_layout itself is absent; the text then carries its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
