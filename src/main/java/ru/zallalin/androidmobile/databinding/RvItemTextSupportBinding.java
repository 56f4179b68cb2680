/*
 * Binds a support text row: a LinearLayoutLoggerable root holding one localized text view. inflate
 * creates R.layout.rv_item_text_support, and bind resolves item_text, throwing if it is absent,
 * then wraps the root.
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
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemTextSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final TextViewCustomLocalized itemText;

  /**
   * Refers to the same view as rootView, since bind casts the root for both.
   */
  @NonNull
  public final LinearLayoutLoggerable mainLayout;

  private RvItemTextSupportBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull TextViewCustomLocalized itemText,
      @NonNull LinearLayoutLoggerable mainLayout) {
    this.rootView = rootView;
    this.itemText = itemText;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemTextSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemTextSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_text_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated row itself, never the parent, because the inflation above does
    // not attach.
    return bind(root);
  }

  @NonNull
  public static RvItemTextSupportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view
    int id;
    missingId: {
      // The child lookup runs before the root cast, so a missing item_text is reported even if the
      // root type is also wrong.
      id = R.id.item_text;
      TextViewCustomLocalized itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      LinearLayoutLoggerable mainLayout = (LinearLayoutLoggerable) rootView;

      return new RvItemTextSupportBinding((LinearLayoutLoggerable) rootView, itemText, mainLayout);
    }
    // Only reached after a break, with id set to R.id.item_text, the sole lookup here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
