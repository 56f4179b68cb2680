/*
 * Binds the placeholder_catchup_onboarding_dialog layout, giving typed access to a LinearLayout, a
 * LinearLayoutCompat and two plain Views under a ConstraintLayout root. Both inflate overloads end
 * in bind. bind resolves the four children in a fixed order and either returns the finished
 * binding or throws, naming the first child it could not find.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class PlaceholderCatchupOnboardingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout horizontalLinear;

  @NonNull
  public final LinearLayoutCompat layoutBottomLines;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup; only the id must
   * match.
   */
  @NonNull
  public final View leftBlock;

  @NonNull
  public final View mainView;

  private PlaceholderCatchupOnboardingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout horizontalLinear, @NonNull LinearLayoutCompat layoutBottomLines,
      @NonNull View leftBlock, @NonNull View mainView) {
    this.rootView = rootView;
    this.horizontalLinear = horizontalLinear;
    this.layoutBottomLines = layoutBottomLines;
    this.leftBlock = leftBlock;
    this.mainView = mainView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderCatchupOnboardingDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating against a null parent and leaving the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderCatchupOnboardingDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root itself because attachToRoot is false; parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.placeholder_catchup_onboarding_dialog, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderCatchupOnboardingDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss; for example, if left_block is absent, main_view is never
    // searched, and id still holds left_block's id.
    missingId: {
      id = R.id.horizontal_linear;
      LinearLayout horizontalLinear = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLinear == null) {
        break missingId;
      }

      id = R.id.layout_bottom_lines;
      LinearLayoutCompat layoutBottomLines = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomLines == null) {
        break missingId;
      }

      id = R.id.left_block;
      View leftBlock = ViewBindings.findChildViewById(rootView, id);
      if (leftBlock == null) {
        break missingId;
      }

      id = R.id.main_view;
      View mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast requires the layout root to be a
      // ConstraintLayout.
      return new PlaceholderCatchupOnboardingDialogBinding((ConstraintLayout) rootView,
          horizontalLinear, layoutBottomLines, leftBlock, mainView);
    }
    // Converts the failed id to its resource name, which then appears in the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
