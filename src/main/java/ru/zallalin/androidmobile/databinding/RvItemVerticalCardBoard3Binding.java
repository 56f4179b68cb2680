/*
 * Gives typed access to the vertical board card row: its item image, selection overlay, shade
 * overlay and root layout. inflate produces the row and passes it to bind. bind looks up each
 * image in a fixed order and either creates the holder or throws an error naming the first id it
 * could not find. The main layout is the root view itself, so it needs no lookup.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;

public final class RvItemVerticalCardBoard3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final ImageViewLoggerable itemImage;

  /**
   * Holds the same object as the root, so getRoot and this field can be used interchangeably.
   */
  @NonNull
  public final ConstraintLayoutLoggerable mainLayout;

  @NonNull
  public final ImageViewLoggerable selectedImage;

  @NonNull
  public final ImageViewLoggerable shadeImage;

  private RvItemVerticalCardBoard3Binding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull ImageViewLoggerable itemImage, @NonNull ConstraintLayoutLoggerable mainLayout,
      @NonNull ImageViewLoggerable selectedImage, @NonNull ImageViewLoggerable shadeImage) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.mainLayout = mainLayout;
    this.selectedImage = selectedImage;
    this.shadeImage = shadeImage;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemVerticalCardBoard3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root carries no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemVerticalCardBoard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; the row is attached below and only
    // on request, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_vertical_card_board3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemVerticalCardBoard3Binding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Order is itemImage, selectedImage, shadeImage; id holds the current one, so with
    // selectedImage and shadeImage both absent the message names selectedImage.
    missingId: {
      id = R.id.itemImage;
      ImageViewLoggerable itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // This cast is placed between lookups, so a wrong root type throws ClassCastException only
      // after itemImage was found, even if later images are also missing.
      ConstraintLayoutLoggerable mainLayout = (ConstraintLayoutLoggerable) rootView;

      id = R.id.selectedImage;
      ImageViewLoggerable selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.shadeImage;
      ImageViewLoggerable shadeImage = ViewBindings.findChildViewById(rootView, id);
      if (shadeImage == null) {
        break missingId;
      }

      // The root is cast again for the root field, so both fields refer to the same object.
      return new RvItemVerticalCardBoard3Binding((ConstraintLayoutLoggerable) rootView, itemImage,
          mainLayout, selectedImage, shadeImage);
    }
    // getResourceName yields package:id/name, so the message reads like "...:
    // <package>:id/shadeImage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
