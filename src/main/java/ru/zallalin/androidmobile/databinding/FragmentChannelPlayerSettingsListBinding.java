/*
 * Binds the views of the channel player settings list layout to typed fields. inflate builds the
 * layout and passes its root to bind, or bind can be called on an existing root. bind finds five
 * descendants by id in a fixed order and throws on the first missing one. settingsListBlock is the
 * root itself, taken by a cast rather than a lookup.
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

public final class FragmentChannelPlayerSettingsListBinding implements ViewBinding {
  /**
   * Same object as settingsListBlock, because bind passes the cast root for both parameters.
   */
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The layout root; findChildViewById searches only below the root, so bind fills this by casting
   * instead.
   */
  @NonNull
  public final ConstraintLayoutBlock settingsListBlock;

  @NonNull
  public final TextViewCustomLocalized textBack;

  @NonNull
  public final LinearLayout titlesContainer;

  /**
   * Private, so every instance comes from bind with all views already checked for null.
   */
  private FragmentChannelPlayerSettingsListBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ImageButtonLoggerable closeButton, @NonNull LinearLayout container,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayoutBlock settingsListBlock,
      @NonNull TextViewCustomLocalized textBack, @NonNull LinearLayout titlesContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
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
  public static FragmentChannelPlayerSettingsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelPlayerSettingsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the layout root rather than parent; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_channel_player_settings_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelPlayerSettingsListBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // id is assigned before each lookup, so after a break it identifies the first view not found.
    missingId: {
      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This step assigns no id, so it cannot trigger a break; the cast throws ClassCastException
      // if the root is not a ConstraintLayoutBlock.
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

      // Reached only when all five lookups succeeded.
      return new FragmentChannelPlayerSettingsListBinding((ConstraintLayoutBlock) rootView,
          closeButton, container, recyclerView, settingsListBlock, textBack, titlesContainer);
    }
    // getResourceName turns the last assigned id into its full package, type and entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
