/*
 * Binds the fragment_board_slide_watch_frequency layout, whose ConstraintLayout root contains a
 * single required view, base_layout, which is bound again with
 * FragmentBoardSlideWatchFrequencyBaseBinding. Inflation always goes through bind, so a returned
 * instance always carries a complete base binding.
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

public final class FragmentBoardSlideWatchFrequencyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The SeekBar, ViewPager2 and other controls of this screen are reached through this nested
   * binding, as in baseLayout.seekBar.
   */
  @NonNull
  public final FragmentBoardSlideWatchFrequencyBaseBinding baseLayout;

  private FragmentBoardSlideWatchFrequencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentBoardSlideWatchFrequencyBaseBinding baseLayout) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardSlideWatchFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardSlideWatchFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Creates the root detached and attaches it only when asked; with attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_board_slide_watch_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardSlideWatchFrequencyBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // The base bind searches below the base_layout view, so a child missing there raises its own
      // exception naming that child's id rather than base_layout.
      FragmentBoardSlideWatchFrequencyBaseBinding binding_baseLayout = FragmentBoardSlideWatchFrequencyBaseBinding.bind(baseLayout);

      return new FragmentBoardSlideWatchFrequencyBinding((ConstraintLayout) rootView,
          binding_baseLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
