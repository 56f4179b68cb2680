/*
 * Binds the emoji slider item layout, a LinearLayout root holding an ImageView and a localized
 * text view. inflate creates the tree and defers to bind, which finds both children by id in a
 * fixed order. bind then passes them to the private constructor; the first missing child ends the
 * lookup with a NullPointerException naming its id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSliderEmojiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both this and titleEm are required, so a layout lacking either id fails in bind rather than
   * yielding a null field.
   */
  @NonNull
  public final ImageView imageEm;

  @NonNull
  public final TextViewCustomLocalized titleEm;

  private FragmentSliderEmojiItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageEm, @NonNull TextViewCustomLocalized titleEm) {
    this.rootView = rootView;
    this.imageEm = imageEm;
    this.titleEm = titleEm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSliderEmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSliderEmojiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's root rather than parent, while parent still shapes its
    // layout params; attaching is done manually below.
    View root = inflater.inflate(R.layout.fragment_slider_emoji_item, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSliderEmojiItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it holds the missing view's id, e.g.
      // R.id.title_em if only the image was found.
      id = R.id.image_em;
      ImageView imageEm = ViewBindings.findChildViewById(rootView, id);
      if (imageEm == null) {
        break missingId;
      }

      id = R.id.title_em;
      TextViewCustomLocalized titleEm = ViewBindings.findChildViewById(rootView, id);
      if (titleEm == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentSliderEmojiItemBinding((LinearLayout) rootView, imageEm, titleEm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
