/*
 * Wraps the item_settings_switch_with_text_block layout: a LinearLayoutLoggerable root holding a
 * SwitchCustomLoggerable and a TextViewCustomLocalized. inflate creates and optionally attaches
 * the tree, then bind finds the switch and its text by id. bind throws if either is missing, so a
 * returned holder has both fields set.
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
import ru.zallalin.androidmobile.analytics.loggerable.SwitchCustomLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemSettingsSwitchWithTextBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final SwitchCustomLoggerable itemSwitch;

  @NonNull
  public final TextViewCustomLocalized textSwitch;

  private ItemSettingsSwitchWithTextBlockBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull SwitchCustomLoggerable itemSwitch, @NonNull TextViewCustomLocalized textSwitch) {
    this.rootView = rootView;
    this.itemSwitch = itemSwitch;
    this.textSwitch = textSwitch;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsSwitchWithTextBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsSwitchWithTextBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and addView attaches by hand. This keeps the
    // inflated root as bind's input and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_settings_switch_with_text_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsSwitchWithTextBlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The switch is checked before its text. If both are missing, the message names item_switch.
    missingId: {
      id = R.id.item_switch;
      SwitchCustomLoggerable itemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSwitch == null) {
        break missingId;
      }

      id = R.id.text_switch;
      TextViewCustomLocalized textSwitch = ViewBindings.findChildViewById(rootView, id);
      if (textSwitch == null) {
        break missingId;
      }

      // The root cast is unchecked. A different root type fails with ClassCastException, not with
      // the missing-id message.
      return new ItemSettingsSwitchWithTextBlockBinding((LinearLayoutLoggerable) rootView,
          itemSwitch, textSwitch);
    }
    // id holds whichever lookup broke out. For example, a missing text_switch yields a message
    // ending in that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
