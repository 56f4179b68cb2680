/*
 * Binds R.layout.fragment_settings_add_environment. inflate builds the tree, and bind makes
 * thirteen lookups below the root in a fixed order, failing on the first absent one, then builds
 * an instance holding the results alongside the root. The six Chip fields and two ChipGroup fields
 * are stored as separate references; this class links no chip to a group and sets no listeners or
 * checked state. The header is wrapped in a HeaderTitleCloseBinding, and llMainBlock is the root
 * itself.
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

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import ru.zallalin.android.buttoncustom.ButtonCustom;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable;

/**
 * A view binding class for the layout file R.layout.fragment_settings_add_environment. This class
 * is intended to streamline view access without repeated findViewById() calls.
 */
public final class FragmentSettingsAddEnvironmentBinding implements ViewBinding {

  /**
   * Root of the tree and the one view obtained without a lookup; bind casts the given view to
   * LinearLayoutCompat.
   */
  private final LinearLayoutCompat rootView;
  /**
   * A ButtonCustom from the button library, not one of the loggerable wrapper types used for the
   * text fields.
   */
  public final ButtonCustom addNewEnvironment;
  public final Chip chip1;
  public final Chip chip2;
  public final Chip chip3;
  public final Chip chip4;
  public final ChipGroup chipGroupName;
  public final ChipGroup chipGroupUrl;
  public final Chip chipName1;
  public final Chip chipName2;
  public final HeaderTitleCloseBinding header;
  public final LinearLayoutCompat llMainBlock;
  public final TextViewLoggerable textUrlPreview;
  public final InputCustomLoggerable tilcEnvName;
  public final InputCustomLoggerable tilcEnvUrl;

  private FragmentSettingsAddEnvironmentBinding(LinearLayoutCompat rootView,
      ButtonCustom addNewEnvironment, Chip chip1, Chip chip2, Chip chip3, Chip chip4,
      ChipGroup chipGroupName, ChipGroup chipGroupUrl, Chip chipName1, Chip chipName2,
      HeaderTitleCloseBinding header, LinearLayoutCompat llMainBlock,
      TextViewLoggerable textUrlPreview, InputCustomLoggerable tilcEnvName,
      InputCustomLoggerable tilcEnvUrl) {
    this.rootView = rootView;
    this.addNewEnvironment = addNewEnvironment;
    this.chip1 = chip1;
    this.chip2 = chip2;
    this.chip3 = chip3;
    this.chip4 = chip4;
    this.chipGroupName = chipGroupName;
    this.chipGroupUrl = chipGroupUrl;
    this.chipName1 = chipName1;
    this.chipName2 = chipName2;
    this.header = header;
    this.llMainBlock = llMainBlock;
    this.textUrlPreview = textUrlPreview;
    this.tilcEnvName = tilcEnvName;
    this.tilcEnvUrl = tilcEnvUrl;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAddEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsAddEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than parent, which
    // bind needs for its cast; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_settings_add_environment, parent, false);
    if (attachToParent) {
      // Manual attach; a null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAddEnvironmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so the throw names the first missing view in this
    // sequence; if chip_3 is absent, chip_4 and every later id are never searched.
    missingId: {
      id = R.id.add_new_environment;
      ButtonCustom addNewEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (addNewEnvironment == null) {
        break missingId;
      }

      id = R.id.chip_1;
      Chip chip1 = ViewBindings.findChildViewById(rootView, id);
      if (chip1 == null) {
        break missingId;
      }

      id = R.id.chip_2;
      Chip chip2 = ViewBindings.findChildViewById(rootView, id);
      if (chip2 == null) {
        break missingId;
      }

      id = R.id.chip_3;
      Chip chip3 = ViewBindings.findChildViewById(rootView, id);
      if (chip3 == null) {
        break missingId;
      }

      id = R.id.chip_4;
      Chip chip4 = ViewBindings.findChildViewById(rootView, id);
      if (chip4 == null) {
        break missingId;
      }

      id = R.id.chip_group_name;
      ChipGroup chipGroupName = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupName == null) {
        break missingId;
      }

      id = R.id.chip_group_url;
      ChipGroup chipGroupUrl = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupUrl == null) {
        break missingId;
      }

      id = R.id.chip_name_1;
      Chip chipName1 = ViewBindings.findChildViewById(rootView, id);
      if (chipName1 == null) {
        break missingId;
      }

      id = R.id.chip_name_2;
      Chip chipName2 = ViewBindings.findChildViewById(rootView, id);
      if (chipName2 == null) {
        break missingId;
      }

      id = R.id.header;
      // Found as a plain View and handed to HeaderTitleCloseBinding.bind, which runs before
      // text_url_preview is looked up.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderTitleCloseBinding binding_header = HeaderTitleCloseBinding.bind(header);

      // Taken from the root itself rather than searched, because ViewBindings.findChildViewById
      // looks only among the root's descendants; the cast throws ClassCastException for a root
      // that is not a LinearLayoutCompat.
      LinearLayoutCompat llMainBlock = (LinearLayoutCompat) rootView;

      id = R.id.text_url_preview;
      TextViewLoggerable textUrlPreview = ViewBindings.findChildViewById(rootView, id);
      if (textUrlPreview == null) {
        break missingId;
      }

      id = R.id.tilc_env_name;
      InputCustomLoggerable tilcEnvName = ViewBindings.findChildViewById(rootView, id);
      if (tilcEnvName == null) {
        break missingId;
      }

      id = R.id.tilc_env_url;
      InputCustomLoggerable tilcEnvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tilcEnvUrl == null) {
        break missingId;
      }

      // rootView and llMainBlock receive the same object.
      return new FragmentSettingsAddEnvironmentBinding((LinearLayoutCompat) rootView,
          addNewEnvironment, chip1, chip2, chip3, chip4, chipGroupName, chipGroupUrl, chipName1,
          chipName2, binding_header, llMainBlock, textUrlPreview, tilcEnvName, tilcEnvUrl);
    }
    // getResourceName gives the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
