/*
 * Binds the player settings list layout: a close button, a back text, a titles container and a
 * RecyclerView for the entries. These sit under a root ConstraintLayoutBlock that is also exposed
 * as settingsListBlock. inflate builds the tree, and bind checks the four children in order. The
 * object is built through the private constructor only when all four are present. The first absent
 * child ends the search, and its resource name goes into the thrown NullPointerException.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentPlayerSettingsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayoutBlock settingsListBlock;

  @NonNull
  public final TextViewCustomLocalized textBack;

  @NonNull
  public final LinearLayout titlesContainer;

  private FragmentPlayerSettingsListBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ImageButtonLoggerable closeButton, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayoutBlock settingsListBlock, @NonNull TextViewCustomLocalized textBack,
      @NonNull LinearLayout titlesContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.settingsListBlock = settingsListBlock;
    this.textBack = textBack;
    this.titlesContainer = titlesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerSettingsListBinding inflate(@NonNull LayoutInflater inflater) {
    // The new tree stays detached and has no parent layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerSettingsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params. A null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_player_settings_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerSettingsListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The block is the root itself, so it needs no lookup and cannot be reported missing. The
      // cast throws ClassCastException when the root is not a ConstraintLayoutBlock.
      ConstraintLayoutBlock settingsListBlock = (ConstraintLayoutBlock) rootView;

      id = R.id.text_back;
      TextViewCustomLocalized textBack = ViewBindings.findChildViewById(rootView, id);
      if (textBack == null) {
        break missingId;
      }

      id = R.id.titles_container;
      LinearLayout titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      // The root is cast again for the first argument, so rootView and settingsListBlock end up as
      // the same reference.
      return new FragmentPlayerSettingsListBinding((ConstraintLayoutBlock) rootView, closeButton,
          recyclerView, settingsListBlock, textBack, titlesContainer);
    }
    // If close_button and recycler_view resolve but text_back does not, id holds R.id.text_back
    // here and titles_container is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
