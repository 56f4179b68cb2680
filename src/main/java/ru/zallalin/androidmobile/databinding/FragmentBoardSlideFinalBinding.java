/*
 * Gives typed, non-null access to the views of the fragment_board_slide_final layout. Either
 * inflate overload builds the view tree and passes it to bind, and bind can also be used on a tree
 * inflated elsewhere. bind looks up each required child by id in a fixed order and turns the
 * continue_block view into a nested ItemBordingBlockContinueBinding. It throws on the first child
 * it cannot find, so a returned instance never has a null field.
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

public final class FragmentBoardSlideFinalBinding implements ViewBinding {
  /**
   * bind casts the passed root to ConstraintLayout, so a layout whose root element is any other
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerFooter;

  @NonNull
  public final LinearLayout containerIcon;

  @NonNull
  public final FrameLayout containerImage;

  /**
   * Holds the binding made from the continue_block view, not the view itself; reach that block's
   * children through it.
   */
  @NonNull
  public final ItemBordingBlockContinueBinding continueBlock;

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

  @NonNull
  public final TextViewCustomLocalized txtFinish;

  @NonNull
  public final TextViewCustomLocalized txtStart;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private FragmentBoardSlideFinalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerFooter, @NonNull LinearLayout containerIcon,
      @NonNull FrameLayout containerImage, @NonNull ItemBordingBlockContinueBinding continueBlock,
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

  /**
   * With no parent, the inflated root gets no LayoutParams from a container, so layout_ attributes
   * on the layout's root element are not applied.
   */
  @NonNull
  public static FragmentBoardSlideFinalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardSlideFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to create LayoutParams for the root. Attaching stays false because
    // inflate would then return parent instead of the layout root that bind needs, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_board_slide_final, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardSlideFinalBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    // Every lookup stores its id before searching, so after a break id names the failing view; if
    // image1 and image3 are both missing, the check stops at image1 and only image1 is reported.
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
      // Runs before the image lookups, so anything the nested bind throws comes ahead of those
      // checks.
      ItemBordingBlockContinueBinding binding_continueBlock = ItemBordingBlockContinueBinding.bind(continueBlock);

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

      // Reached only when all thirteen lookups returned a view.
      return new FragmentBoardSlideFinalBinding((ConstraintLayout) rootView, containerFooter,
          containerIcon, containerImage, binding_continueBlock, image1, image2, image3, image4,
          image5, image6, layoutShade, txtFinish, txtStart);
    }
    // getResourceName turns the int id into a package:type/entry string, for example
    // ru.zallalin.androidmobile:id/txt_start when txt_start was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
