/*
 * Binds the player settings dialog layout to typed view references: a RecyclerView, a
 * LinearLayoutBlockable container, a reset button and a title text view under a ConstraintLayout
 * root. Both inflate overloads end in bind, which is the only caller of the private constructor.
 * An instance therefore exists only once all four child views were found; otherwise bind throws
 * and no instance is made.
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
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentPlayerSettingsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listReasons;

  @NonNull
  public final LinearLayoutBlockable llContent;

  @NonNull
  public final ButtonCustomLocalized resetButton;

  @NonNull
  public final TextViewCustomLocalized titleText;

  private FragmentPlayerSettingsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listReasons, @NonNull LinearLayoutBlockable llContent,
      @NonNull ButtonCustomLocalized resetButton, @NonNull TextViewCustomLocalized titleText) {
    this.rootView = rootView;
    this.listReasons = listReasons;
    this.llContent = llContent;
    this.resetButton = resetButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params and the call returns the layout root itself, which is what bind expects;
    // attaching is done by hand below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_player_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerSettingsDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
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

      id = R.id.reset_button;
      ButtonCustomLocalized resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast holds only if the layout root is a ConstraintLayout; any other root type fails
      // here.
      return new FragmentPlayerSettingsDialogBinding((ConstraintLayout) rootView, listReasons,
          llContent, resetButton, titleText);
    }
    // Reached only through a break, so id holds the first lookup that failed; getResourceName
    // turns that int into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
