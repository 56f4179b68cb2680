/*
 * Binds the di_gender layout, whose root is a LinearLayoutBlock, to fields for a title, a radio
 * group, male and female radio buttons, and cancel and save buttons. inflate produces the view
 * tree and hands its root to bind, which fetches six views by id in a fixed order. The binding is
 * constructed only once every one of them is present. A missing view ends the lookups at once and
 * is reported by its resource name, so callers receive either a fully populated binding or an
 * exception.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.RadioButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class DiGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnCancel;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnSave;

  @NonNull
  public final RadioButtonLoggerable female;

  @NonNull
  public final RadioButtonLoggerable male;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextViewCustomLocalized titleAlert;

  private DiGenderBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnCancel,
      @NonNull ButtonCustomLocalizedLoggerable btnSave, @NonNull RadioButtonLoggerable female,
      @NonNull RadioButtonLoggerable male, @NonNull RadioGroup radioGroup,
      @NonNull TextViewCustomLocalized titleAlert) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.female = female;
    this.male = male;
    this.radioGroup = radioGroup;
    this.titleAlert = titleAlert;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static DiGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiGenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent with attachToRoot false returns the layout root itself, while
    // the parent still shapes its layout parameters. The manual addView then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.di_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiGenderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order matters for the error: btnCancel is checked first and titleAlert last. If both btnSave
    // and male are missing, id ends as R.id.btn_save and that name is reported.
    missingId: {
      id = R.id.btnCancel;
      ButtonCustomLocalizedLoggerable btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ButtonCustomLocalizedLoggerable btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.female;
      RadioButtonLoggerable female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.male;
      RadioButtonLoggerable male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.titleAlert;
      TextViewCustomLocalized titleAlert = ViewBindings.findChildViewById(rootView, id);
      if (titleAlert == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutBlock, otherwise a
      // ClassCastException is thrown.
      return new DiGenderBinding((LinearLayoutBlock) rootView, btnCancel, btnSave, female, male,
          radioGroup, titleAlert);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
