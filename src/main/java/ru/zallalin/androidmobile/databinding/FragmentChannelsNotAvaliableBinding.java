/*
 * Wraps the inflated fragment_channels_not_avaliable layout in an object whose fields hold its six
 * named child views, so callers can reach them without their own lookups. Either inflate overload
 * builds the view tree and passes it to bind. bind can also be called directly on a tree inflated
 * elsewhere. It looks up each child by id in a fixed order and stops at the first one that is
 * absent. The constructor is private and only bind calls it, so every instance holds all seven
 * views.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentChannelsNotAvaliableBinding implements ViewBinding {
  /**
   * The bound view after bind casts it. If the layout's top element is of another class, the cast
   * throws ClassCastException, and that happens only after all six children were found.
   */
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final TextViewCustomLocalized header;

  @NonNull
  public final AppCompatImageView networkImage;

  @NonNull
  public final ButtonCustomLocalizedLoggerable restartBtn;

  @NonNull
  public final Space space1;

  private FragmentChannelsNotAvaliableBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull TextView descriptionText, @NonNull TextView descriptionTitle,
      @NonNull TextViewCustomLocalized header, @NonNull AppCompatImageView networkImage,
      @NonNull ButtonCustomLocalizedLoggerable restartBtn, @NonNull Space space1) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.descriptionTitle = descriptionTitle;
    this.header = header;
    this.networkImage = networkImage;
    this.restartBtn = restartBtn;
    this.space1 = space1;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelsNotAvaliableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelsNotAvaliableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. Attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_channels_not_avaliable, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true. The one-argument overload passes
      // null with false, so it never reaches this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelsNotAvaliableBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it still holds the id that was not found.
    // Example: description_text is present but description_title is not; then id ends as
    // R.id.description_title, and the header lookup never runs.
    int id;
    missingId: {
      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.description_title;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.header;
      TextViewCustomLocalized header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.network_image;
      AppCompatImageView networkImage = ViewBindings.findChildViewById(rootView, id);
      if (networkImage == null) {
        break missingId;
      }

      id = R.id.restart_btn;
      ButtonCustomLocalizedLoggerable restartBtn = ViewBindings.findChildViewById(rootView, id);
      if (restartBtn == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      return new FragmentChannelsNotAvaliableBinding((ConstraintLayoutLoggerable) rootView,
          descriptionText, descriptionTitle, header, networkImage, restartBtn, space1);
    }
    // getResourceName turns the int id into its full resource name for the message. Throwing here
    // means no binding with a null field is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
