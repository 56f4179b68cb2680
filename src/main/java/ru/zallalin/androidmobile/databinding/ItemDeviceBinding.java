/*
 * Binds the item_device layout, whose root is a LinearLayoutLoggerable holding a device title,
 * type, current-device label, content container and delete button. inflate produces the view tree
 * and calls bind, which looks up each child by id in declaration order and throws naming the first
 * one missing. The root doubles as mainLayout, so both references point at one view. Creating
 * instances only through bind keeps every field non-null.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.LinearLayoutLoggerable;
import ru.zallalin.analytics.views.loggerable.TextViewLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;

public final class ItemDeviceBinding implements ViewBinding {
  /**
   * Typed as the loggerable layout so getRoot can return it without a cast.
   */
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final TextViewLoggerable currentDevice;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final LinearLayoutLoggerable mainLayout;

  @NonNull
  public final TextViewLoggerable title;

  @NonNull
  public final ButtonCustomLocalized tvDelete;

  @NonNull
  public final TextViewLoggerable type;

  /**
   * Only bind calls this, after all lookups have succeeded.
   */
  private ItemDeviceBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull TextViewLoggerable currentDevice, @NonNull LinearLayoutCompat llContent,
      @NonNull LinearLayoutLoggerable mainLayout, @NonNull TextViewLoggerable title,
      @NonNull ButtonCustomLocalized tvDelete, @NonNull TextViewLoggerable type) {
    this.rootView = rootView;
    this.currentDevice = currentDevice;
    this.llContent = llContent;
    this.mainLayout = mainLayout;
    this.title = title;
    this.tvDelete = tvDelete;
    this.type = type;
  }

  /**
   * Returns the same object as mainLayout.
   */
  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the item root, not the parent.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    // attachToParent true with a null parent throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on a break id names the missing child, starting with
    // current_device.
    missingId: {
      id = R.id.current_device;
      TextViewLoggerable currentDevice = ViewBindings.findChildViewById(rootView, id);
      if (currentDevice == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // A cast rather than a lookup, leaving id at ll_content; a root of another class throws a
      // ClassCastException, not the missing-view error.
      LinearLayoutLoggerable mainLayout = (LinearLayoutLoggerable) rootView;

      id = R.id.title;
      TextViewLoggerable title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      // The assignment casts the found view to ButtonCustomLocalized, so a view of another class
      // under this id throws a ClassCastException rather than returning null.
      ButtonCustomLocalized tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.type;
      TextViewLoggerable type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The root is cast again for the constructor's rootView parameter, matching the mainLayout
      // reference.
      return new ItemDeviceBinding((LinearLayoutLoggerable) rootView, currentDevice, llContent,
          mainLayout, title, tvDelete, type);
    }
    // Example: a layout lacking tv_delete breaks at that step, and the message carries that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
