/*
 * Holds the views of the player menu settings layout: a RecyclerView of reasons, a
 * LinearLayoutBlockable content column and a localized title. The inflate methods create the tree
 * and delegate to bind, which resolves the three ids in turn. bind then builds a holder whose
 * fields cannot be reassigned, and throws for the first id it cannot find.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.LinearLayoutBlockable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSettingsMenuPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listReasons;

  @NonNull
  public final LinearLayoutBlockable llContent;

  @NonNull
  public final TextViewCustomLocalized titleText;

  private FragmentSettingsMenuPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listReasons, @NonNull LinearLayoutBlockable llContent,
      @NonNull TextViewCustomLocalized titleText) {
    this.rootView = rootView;
    this.listReasons = listReasons;
    this.llContent = llContent;
    this.titleText = titleText;
  }

  /**
   * Narrowed to ConstraintLayout so callers get the layout type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsMenuPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsMenuPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asks, so root is the layout's own top view,
    // not the parent.
    View root = inflater.inflate(R.layout.fragment_settings_menu_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsMenuPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The checks run in the order list_reasons, ll_content, title_text, and the first absent one
    // is the one reported.
    missingId: {
      id = R.id.list_reasons;
      RecyclerView listReasons = ViewBindings.findChildViewById(rootView, id);
      if (listReasons == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayoutBlockable llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting to ConstraintLayout assumes the root element of fragment_settings_menu_player is
      // one.
      return new FragmentSettingsMenuPlayerBinding((ConstraintLayout) rootView, listReasons,
          llContent, titleText);
    }
    // id was last set to the failing lookup's id before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
