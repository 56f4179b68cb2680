/*
 * Binds the player settings feedback layout: a send button, a RecyclerView, a
 * ConstraintLayoutBlockable container and a title text view under a ConstraintLayout root. Callers
 * go through inflate or bind, and inflate always funnels into bind. bind resolves all four views
 * in a fixed order before calling the private constructor, so the public final fields are never
 * left unset on a returned instance.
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

import ru.zallalin.analytics.views.blockable.ConstraintLayoutBlockable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentPlayerSettingsFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalized btnSend;

  @NonNull
  public final RecyclerView listReasons;

  @NonNull
  public final ConstraintLayoutBlockable llContent;

  @NonNull
  public final TextViewCustomLocalized titleText;

  private FragmentPlayerSettingsFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized btnSend, @NonNull RecyclerView listReasons,
      @NonNull ConstraintLayoutBlockable llContent, @NonNull TextViewCustomLocalized titleText) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.listReasons = listReasons;
    this.llContent = llContent;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerSettingsFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so root layout attributes
    // that need a parent's layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerSettingsFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build layout params; passing false keeps the return
    // value as the inflated root, and the addView call that follows adds it when attachToParent is
    // set.
    View root = inflater.inflate(R.layout.fragment_player_settings_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerSettingsFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The order of lookups fixes which id the exception names: with both btn_send and title_text
      // absent, the break happens at btn_send and that name is reported.
      id = R.id.btn_send;
      ButtonCustomLocalized btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.list_reasons;
      RecyclerView listReasons = ViewBindings.findChildViewById(rootView, id);
      if (listReasons == null) {
        break missingId;
      }

      id = R.id.ll_content;
      ConstraintLayoutBlockable llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentPlayerSettingsFeedbackBinding((ConstraintLayout) rootView, btnSend,
          listReasons, llContent, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
