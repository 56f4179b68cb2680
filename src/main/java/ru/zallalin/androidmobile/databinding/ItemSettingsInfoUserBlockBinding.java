/*
 * Binds the item_settings_info_user_block layout, whose root is a FrameLayoutLoggerable that also
 * serves as the mainBlock field. bind looks up two AppCompatImageView children and two
 * TextViewCustomLocalized children by id, casting the root between the second and third lookups.
 * It throws on the first missing view, giving that view's resource name. inflate creates the tree,
 * optionally attaches it and delegates to bind, so a returned holder has all five fields filled.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemSettingsInfoUserBlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutLoggerable rootView;

  @NonNull
  public final AppCompatImageView absenceWarning;

  @NonNull
  public final AppCompatImageView imgEdit;

  /**
   * Refers to the same view as rootView, since bind assigns both from the root.
   */
  @NonNull
  public final FrameLayoutLoggerable mainBlock;

  @NonNull
  public final TextViewCustomLocalized titleBlock;

  @NonNull
  public final TextViewCustomLocalized txtData;

  private ItemSettingsInfoUserBlockBinding(@NonNull FrameLayoutLoggerable rootView,
      @NonNull AppCompatImageView absenceWarning, @NonNull AppCompatImageView imgEdit,
      @NonNull FrameLayoutLoggerable mainBlock, @NonNull TextViewCustomLocalized titleBlock,
      @NonNull TextViewCustomLocalized txtData) {
    this.rootView = rootView;
    this.absenceWarning = absenceWarning;
    this.imgEdit = imgEdit;
    this.mainBlock = mainBlock;
    this.titleBlock = titleBlock;
    this.txtData = txtData;
  }

  @Override
  @NonNull
  public FrameLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsInfoUserBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is left detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsInfoUserBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. addView below attaches when asked, so a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_settings_info_user_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsInfoUserBlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any lookup skips the constructor and lands on the throw after this block, with
    // id still set to that lookup's id.
    missingId: {
      id = R.id.absence_warning;
      AppCompatImageView absenceWarning = ViewBindings.findChildViewById(rootView, id);
      if (absenceWarning == null) {
        break missingId;
      }

      id = R.id.img_edit;
      AppCompatImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      // Placed after the two image lookups, so a missing absence_warning or img_edit is reported
      // before a root of the wrong type can throw ClassCastException here. This line does not
      // update id.
      FrameLayoutLoggerable mainBlock = (FrameLayoutLoggerable) rootView;

      id = R.id.title_block;
      TextViewCustomLocalized titleBlock = ViewBindings.findChildViewById(rootView, id);
      if (titleBlock == null) {
        break missingId;
      }

      id = R.id.txt_data;
      TextViewCustomLocalized txtData = ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      // rootView and mainBlock are the same object, cast twice.
      return new ItemSettingsInfoUserBlockBinding((FrameLayoutLoggerable) rootView, absenceWarning,
          imgEdit, mainBlock, titleBlock, txtData);
    }
    // Example: with title_block missing, id was last set at the title_block lookup, so the message
    // names that id even though mainBlock was cast before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
