/*
 * Binds the fragment_main_search_filter_multiselection_base layout to typed references: a filters
 * list, clear and save buttons, a MotionLayout container, two guidelines, an included close-title
 * header and a few plain containers. bind looks up nine children by id in a fixed order, wraps the
 * header in its own binding, and reuses the root as frameLayoutBlock. It calls the private
 * constructor only when every lookup succeeds. inflate always ends in bind, so any instance holds
 * all eleven references, and a layout missing one of the nine ids yields NullPointerException
 * instead.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.FrameLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class FragmentMainSearchFilterMultiselectionBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final MotionLayout buttonsContainer;

  @NonNull
  public final ButtonCustomLocalizedLoggerable clearButton;

  @NonNull
  public final RecyclerView filtersLayout;

  /**
   * Points at the same object as rootView; it is the root itself, not a child found by id.
   */
  @NonNull
  public final FrameLayoutBlock frameLayoutBlock;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineHorizontal;

  /**
   * Binding from HeaderTitleCloseBinding.bind over the header child, not the raw view.
   */
  @NonNull
  public final HeaderTitleCloseBinding header;

  @NonNull
  public final ConstraintLayout linearLayoutCompat;

  @NonNull
  public final ButtonCustomLocalizedLoggerable saveButton;

  @NonNull
  public final View view;

  private FragmentMainSearchFilterMultiselectionBaseBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull MotionLayout buttonsContainer, @NonNull ButtonCustomLocalizedLoggerable clearButton,
      @NonNull RecyclerView filtersLayout, @NonNull FrameLayoutBlock frameLayoutBlock,
      @NonNull Guideline guideline, @NonNull Guideline guidelineHorizontal,
      @NonNull HeaderTitleCloseBinding header, @NonNull ConstraintLayout linearLayoutCompat,
      @NonNull ButtonCustomLocalizedLoggerable saveButton, @NonNull View view) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.clearButton = clearButton;
    this.filtersLayout = filtersLayout;
    this.frameLayoutBlock = frameLayoutBlock;
    this.guideline = guideline;
    this.guidelineHorizontal = guidelineHorizontal;
    this.header = header;
    this.linearLayoutCompat = linearLayoutCompat;
    this.saveButton = saveButton;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainSearchFilterMultiselectionBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainSearchFilterMultiselectionBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes LayoutParams during inflation; attachment happens below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_main_search_filter_multiselection_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainSearchFilterMultiselectionBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.buttons_container;
      MotionLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ButtonCustomLocalizedLoggerable clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.filters_layout;
      RecyclerView filtersLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtersLayout == null) {
        break missingId;
      }

      // The root is taken as is: no id is looked up or reported for it, but the cast throws
      // ClassCastException if the root is not a FrameLayoutBlock.
      FrameLayoutBlock frameLayoutBlock = (FrameLayoutBlock) rootView;

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderTitleCloseBinding binding_header = HeaderTitleCloseBinding.bind(header);

      id = R.id.linearLayoutCompat;
      ConstraintLayout linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      // Lookup order sets the reported id: if save_button and view are both absent, save_button
      // fails first and is the one named.
      id = R.id.save_button;
      ButtonCustomLocalizedLoggerable saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView and frameLayoutBlock receive the same object here, so getRoot() and
      // frameLayoutBlock are interchangeable.
      return new FragmentMainSearchFilterMultiselectionBaseBinding((FrameLayoutBlock) rootView,
          buttonsContainer, clearButton, filtersLayout, frameLayoutBlock, guideline,
          guidelineHorizontal, binding_header, linearLayoutCompat, saveButton, view);
    }
    // getResourceName yields package:type/entry, so for example a layout without clear_button
    // produces a message ending in id/clear_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
