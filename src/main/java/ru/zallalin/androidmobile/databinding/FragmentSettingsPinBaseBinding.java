/*
 * Exposes the PIN settings content, whose root is a ConstraintLayout, as typed fields: a delete
 * button, a SwitchCustomLoggerable, a localized switch label and two plain text views. The inflate
 * methods inflate R.layout.fragment_settings_pin_base and pass the root to bind, and
 * FragmentSettingsPinBinding also calls bind on its nested base_layout view. bind requires all
 * five children and throws a NullPointerException naming the first one that is missing.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.SwitchCustomLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSettingsPinBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable deleteButton;

  /**
   * The switch field; its label is the separate textSwitch view, which bind looks up on its own.
   */
  @NonNull
  public final SwitchCustomLoggerable itemSwitch;

  /**
   * Plain AppCompatTextView, unlike textSwitch, which is a TextViewCustomLocalized.
   */
  @NonNull
  public final AppCompatTextView textSubtitle;

  @NonNull
  public final TextViewCustomLocalized textSwitch;

  @NonNull
  public final AppCompatTextView textTitle;

  private FragmentSettingsPinBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable deleteButton,
      @NonNull SwitchCustomLoggerable itemSwitch, @NonNull AppCompatTextView textSubtitle,
      @NonNull TextViewCustomLocalized textSwitch, @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.itemSwitch = itemSwitch;
    this.textSubtitle = textSubtitle;
    this.textSwitch = textSwitch;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPinBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params; the root is added by addView when attachToParent is true,
   * which then requires a non-null parent.
   */
  @NonNull
  public static FragmentSettingsPinBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_pin_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds delete_button, item_switch, text_subtitle, text_switch and text_title in that order; id
   * tracks the current lookup so the error below can name it.
   */
  @NonNull
  public static FragmentSettingsPinBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if item_switch is missing, the delete_button lookup succeeds, the next returns
      // null with id at R.id.item_switch, and the message names item_switch.
      id = R.id.delete_button;
      ButtonCustomLocalizedLoggerable deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.item_switch;
      SwitchCustomLoggerable itemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSwitch == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      AppCompatTextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_switch;
      TextViewCustomLocalized textSwitch = ViewBindings.findChildViewById(rootView, id);
      if (textSwitch == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // This cast requires the root to be a ConstraintLayout; when FragmentSettingsPinBinding
      // calls bind, the root is its base_layout view.
      return new FragmentSettingsPinBaseBinding((ConstraintLayout) rootView, deleteButton,
          itemSwitch, textSubtitle, textSwitch, textTitle);
    }
    // The thrown NullPointerException propagates unchanged through any caller that binds this
    // layout as a nested part.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
