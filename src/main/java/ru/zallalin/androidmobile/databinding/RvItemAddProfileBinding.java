/*
 * Binds the add-profile list item. inflate creates the layout and calls bind, and bind requires
 * two children: the text view and the border image. It returns a holder whose root and both
 * children stay fixed for its lifetime.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemAddProfileBinding implements ViewBinding {
  /**
   * The root is typed as LinearLayoutLoggerable, so getRoot returns that type without a cast at
   * the call site.
   */
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final TextViewCustomLocalized addProfileText;

  @NonNull
  public final ImageView imageBorder;

  private RvItemAddProfileBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull TextViewCustomLocalized addProfileText, @NonNull ImageView imageBorder) {
    this.rootView = rootView;
    this.addProfileText = addProfileText;
    this.imageBorder = imageBorder;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemAddProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemAddProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; it must be non-null if attachToParent is
    // true, because addView is then called on it.
    View root = inflater.inflate(R.layout.rv_item_add_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemAddProfileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The text is searched before the border. If both are missing, the exception names
    // add_profile_text, because the first miss ends the block before image_border is tried.
    missingId: {
      id = R.id.add_profile_text;
      TextViewCustomLocalized addProfileText = ViewBindings.findChildViewById(rootView, id);
      if (addProfileText == null) {
        break missingId;
      }

      id = R.id.image_border;
      ImageView imageBorder = ViewBindings.findChildViewById(rootView, id);
      if (imageBorder == null) {
        break missingId;
      }

      // The cast runs only after both children were found, so a root of the wrong type throws
      // ClassCastException, not the missing-view exception.
      return new RvItemAddProfileBinding((LinearLayoutLoggerable) rootView, addProfileText,
          imageBorder);
    }
    // getResourceName maps the failed id to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
