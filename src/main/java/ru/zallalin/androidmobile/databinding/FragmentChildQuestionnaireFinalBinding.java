/*
 * Binds the fragment_child_questionnaire_final layout. It exposes footer, icon and image
 * containers, six ImageViews, a shade layout, two TextViewCustomLocalized labels, and the continue
 * block wrapped in ItemChildQuestionnaireBlockContinueBinding. Both inflate overloads defer to
 * bind. bind resolves the thirteen required ids one by one in declaration order and leaves the
 * labelled block at the first absent one. The message is built from the id assigned last, so the
 * reported view is always the first missing one in that order.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentChildQuestionnaireFinalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerFooter;

  @NonNull
  public final LinearLayout containerIcon;

  @NonNull
  public final FrameLayout containerImage;

  /**
   * Wraps the continue_block view; its children are reached through this binding, not through this
   * class.
   */
  @NonNull
  public final ItemChildQuestionnaireBlockContinueBinding continueBlock;

  /**
   * image1 through image6 are six separate required ids with no collection over them; code that
   * walks them must name each field.
   */
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final LinearLayout layoutShade;

  /**
   * Both labels come from findChildViewById's generic result, so a view of another class under
   * txt_finish or txt_start fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final TextViewCustomLocalized txtFinish;

  @NonNull
  public final TextViewCustomLocalized txtStart;

  private FragmentChildQuestionnaireFinalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerFooter, @NonNull LinearLayout containerIcon,
      @NonNull FrameLayout containerImage,
      @NonNull ItemChildQuestionnaireBlockContinueBinding continueBlock,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull ImageView image5, @NonNull ImageView image6,
      @NonNull LinearLayout layoutShade, @NonNull TextViewCustomLocalized txtFinish,
      @NonNull TextViewCustomLocalized txtStart) {
    this.rootView = rootView;
    this.containerFooter = containerFooter;
    this.containerIcon = containerIcon;
    this.containerImage = containerImage;
    this.continueBlock = continueBlock;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.layoutShade = layoutShade;
    this.txtFinish = txtFinish;
    this.txtStart = txtStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildQuestionnaireFinalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildQuestionnaireFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens below and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_child_questionnaire_final, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildQuestionnaireFinalBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.container_footer;
      LinearLayout containerFooter = ViewBindings.findChildViewById(rootView, id);
      if (containerFooter == null) {
        break missingId;
      }

      id = R.id.container_icon;
      LinearLayout containerIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerIcon == null) {
        break missingId;
      }

      id = R.id.container_image;
      FrameLayout containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }

      id = R.id.continue_block;
      View continueBlock = ViewBindings.findChildViewById(rootView, id);
      if (continueBlock == null) {
        break missingId;
      }
      // Bound before the image lookups, so an exception from this nested bind propagates ahead of
      // any check of image1 through txt_start.
      ItemChildQuestionnaireBlockContinueBinding binding_continueBlock = ItemChildQuestionnaireBlockContinueBinding.bind(continueBlock);

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      ImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image6;
      ImageView image6 = ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      // This resource id is camel-cased, so on failure the reported name ends in id/layoutShade.
      id = R.id.layoutShade;
      LinearLayout layoutShade = ViewBindings.findChildViewById(rootView, id);
      if (layoutShade == null) {
        break missingId;
      }

      id = R.id.txt_finish;
      TextViewCustomLocalized txtFinish = ViewBindings.findChildViewById(rootView, id);
      if (txtFinish == null) {
        break missingId;
      }

      id = R.id.txt_start;
      TextViewCustomLocalized txtStart = ViewBindings.findChildViewById(rootView, id);
      if (txtStart == null) {
        break missingId;
      }

      // Arguments must follow the private constructor's order; the six ImageViews share one type,
      // so swapping two of them would still compile.
      return new FragmentChildQuestionnaireFinalBinding((ConstraintLayout) rootView,
          containerFooter, containerIcon, containerImage, binding_continueBlock, image1, image2,
          image3, image4, image5, image6, layoutShade, txtFinish, txtStart);
    }
    // Example: if image4 is absent, the lookups stop after image3 succeeds, id holds R.id.image4,
    // and the message is Missing required view with ID: followed by that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
