package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ButtonCustomLoggerable;
import ru.zallalin.android.gradientable_textview.GradientableTextView;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.views.MenuViewBlockableLoggerable;

/**
 * Holds the views of fragment_content_detail_description that the TV card's description panel binds.
 */
public final class FragmentContentDetailDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLoggerable buttonDislike;

  @NonNull
  public final ButtonCustomLoggerable buttonLike;

  @NonNull
  public final LinearLayout containerLayoutLeft;

  @NonNull
  public final LinearLayout containerLayoutRight;

  @NonNull
  public final TextViewCustomLocalized description;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout layoutBottomControls;

  @NonNull
  public final LinearLayout likesLayout;

  @NonNull
  public final MenuViewBlockableLoggerable menuRecycler;

  @NonNull
  public final TextViewCustomLocalized ratingDescription;

  @NonNull
  public final TextViewCustomLocalized ratingEmptyInfo;

  @NonNull
  public final TextViewCustomLocalized ratingEmptyTitle;

  @NonNull
  public final GradientableTextView ratingText;

  @NonNull
  public final ButtonCustomLocalizedLoggerable startButton;

  @NonNull
  public final TextViewCustomLocalized titleText;

  @NonNull
  public final LinearLayout topControlsLayout;

  @NonNull
  public final View viewFinalFocus;

  @NonNull
  public final View viewForFocus;

  @NonNull
  public final View viewStartFocus;

  private FragmentContentDetailDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLoggerable buttonDislike, @NonNull ButtonCustomLoggerable buttonLike,
      @NonNull LinearLayout containerLayoutLeft, @NonNull LinearLayout containerLayoutRight,
      @NonNull TextViewCustomLocalized description, @NonNull LinearLayout descriptionLayout,
      @NonNull View divider, @NonNull LinearLayout infoLayout,
      @NonNull LinearLayout layoutBottomControls, @NonNull LinearLayout likesLayout,
      @NonNull MenuViewBlockableLoggerable menuRecycler,
      @NonNull TextViewCustomLocalized ratingDescription,
      @NonNull TextViewCustomLocalized ratingEmptyInfo,
      @NonNull TextViewCustomLocalized ratingEmptyTitle, @NonNull GradientableTextView ratingText,
      @NonNull ButtonCustomLocalizedLoggerable startButton,
      @NonNull TextViewCustomLocalized titleText, @NonNull LinearLayout topControlsLayout,
      @NonNull View viewFinalFocus, @NonNull View viewForFocus, @NonNull View viewStartFocus) {
    this.rootView = rootView;
    this.buttonDislike = buttonDislike;
    this.buttonLike = buttonLike;
    this.containerLayoutLeft = containerLayoutLeft;
    this.containerLayoutRight = containerLayoutRight;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.divider = divider;
    this.infoLayout = infoLayout;
    this.layoutBottomControls = layoutBottomControls;
    this.likesLayout = likesLayout;
    this.menuRecycler = menuRecycler;
    this.ratingDescription = ratingDescription;
    this.ratingEmptyInfo = ratingEmptyInfo;
    this.ratingEmptyTitle = ratingEmptyTitle;
    this.ratingText = ratingText;
    this.startButton = startButton;
    this.titleText = titleText;
    this.topControlsLayout = topControlsLayout;
    this.viewFinalFocus = viewFinalFocus;
    this.viewForFocus = viewForFocus;
    this.viewStartFocus = viewStartFocus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_detail_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_dislike;
      ButtonCustomLoggerable buttonDislike = ViewBindings.findChildViewById(rootView, id);
      if (buttonDislike == null) {
        break missingId;
      }

      id = R.id.button_like;
      ButtonCustomLoggerable buttonLike = ViewBindings.findChildViewById(rootView, id);
      if (buttonLike == null) {
        break missingId;
      }

      id = R.id.container_layout_left;
      LinearLayout containerLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (containerLayoutLeft == null) {
        break missingId;
      }

      id = R.id.container_layout_right;
      LinearLayout containerLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (containerLayoutRight == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewCustomLocalized description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_layout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.layout_bottom_controls;
      LinearLayout layoutBottomControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomControls == null) {
        break missingId;
      }

      id = R.id.likes_layout;
      LinearLayout likesLayout = ViewBindings.findChildViewById(rootView, id);
      if (likesLayout == null) {
        break missingId;
      }

      id = R.id.menu_recycler;
      MenuViewBlockableLoggerable menuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      id = R.id.rating_description;
      TextViewCustomLocalized ratingDescription = ViewBindings.findChildViewById(rootView, id);
      if (ratingDescription == null) {
        break missingId;
      }

      id = R.id.rating_empty_info;
      TextViewCustomLocalized ratingEmptyInfo = ViewBindings.findChildViewById(rootView, id);
      if (ratingEmptyInfo == null) {
        break missingId;
      }

      id = R.id.rating_empty_title;
      TextViewCustomLocalized ratingEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingEmptyTitle == null) {
        break missingId;
      }

      id = R.id.rating_text;
      GradientableTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.start_button;
      ButtonCustomLocalizedLoggerable startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_controls_layout;
      LinearLayout topControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (topControlsLayout == null) {
        break missingId;
      }

      id = R.id.view_final_focus;
      View viewFinalFocus = ViewBindings.findChildViewById(rootView, id);
      if (viewFinalFocus == null) {
        break missingId;
      }

      id = R.id.view_for_focus;
      View viewForFocus = ViewBindings.findChildViewById(rootView, id);
      if (viewForFocus == null) {
        break missingId;
      }

      id = R.id.view_start_focus;
      View viewStartFocus = ViewBindings.findChildViewById(rootView, id);
      if (viewStartFocus == null) {
        break missingId;
      }

      return new FragmentContentDetailDescriptionBinding((ConstraintLayout) rootView,
          buttonDislike, buttonLike, containerLayoutLeft, containerLayoutRight, description,
          descriptionLayout, divider, infoLayout, layoutBottomControls, likesLayout, menuRecycler,
          ratingDescription, ratingEmptyInfo, ratingEmptyTitle, ratingText, startButton, titleText,
          topControlsLayout, viewFinalFocus, viewForFocus, viewStartFocus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
