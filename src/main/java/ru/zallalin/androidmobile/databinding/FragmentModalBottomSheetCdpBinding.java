/*
 * Inflates the CDP bottom sheet layout and binds its poster, title, description, two action
 * buttons and close control into final fields. The flow runs from inflate to bind, which checks
 * each required child id in order, and then to the private constructor, so a returned binding
 * always has every view. The root has to be a ConstraintLayoutBlock, and it is exposed both
 * through getRoot and as container.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;

public final class FragmentModalBottomSheetCdpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable buttonMain;

  @NonNull
  public final ButtonCustomLocalizedLoggerable buttonSecondary;

  @NonNull
  public final ImageViewLoggerable closeButton;

  @NonNull
  public final ConstraintLayoutBlock container;

  @NonNull
  public final ShapeableImageView mainPoster;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTitle;

  private FragmentModalBottomSheetCdpBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable buttonMain,
      @NonNull ButtonCustomLocalizedLoggerable buttonSecondary,
      @NonNull ImageViewLoggerable closeButton, @NonNull ConstraintLayoutBlock container,
      @NonNull ShapeableImageView mainPoster, @NonNull TextView textDescription,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonMain = buttonMain;
    this.buttonSecondary = buttonSecondary;
    this.closeButton = closeButton;
    this.container = container;
    this.mainPoster = mainPoster;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetCdpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetCdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. When attachToParent is true, the root is added
    // by hand and parent must then be non-null. Passing parent still gives the inflater layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_cdp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetCdpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id set to that lookup. Only the first missing
    // view in this order is reported, even if several are absent.
    missingId: {
      id = R.id.button_main;
      ButtonCustomLocalizedLoggerable buttonMain = ViewBindings.findChildViewById(rootView, id);
      if (buttonMain == null) {
        break missingId;
      }

      id = R.id.button_secondary;
      ButtonCustomLocalizedLoggerable buttonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      id = R.id.close_button;
      // The variable type sets the class the found view is cast to. A close_button view of another
      // class throws ClassCastException here.
      ImageViewLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is taken directly and is not searched among the children, so id keeps the
      // previous value and nothing can break here. A root of the wrong class fails with
      // ClassCastException.
      ConstraintLayoutBlock container = (ConstraintLayoutBlock) rootView;

      id = R.id.main_poster;
      ShapeableImageView mainPoster = ViewBindings.findChildViewById(rootView, id);
      if (mainPoster == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new FragmentModalBottomSheetCdpBinding((ConstraintLayoutBlock) rootView, buttonMain,
          buttonSecondary, closeButton, container, mainPoster, textDescription, textTitle);
    }
    // getResourceName gives the full package:id/name form, e.g.
    // ru.zallalin.androidmobile:id/main_poster when the poster lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps bind from ever returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
