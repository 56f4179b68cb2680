/*
 * Wraps the fragment_profile_avatar_selection layout: a title, a RecyclerView, a FrameLayout, an
 * AppCompatImageView, save and cancel buttons, a LinearLayoutCompat, and a header exposed as its
 * own MainHeaderLightBinding rather than a bare view. bind resolves the eight children in field
 * order and builds the nested header binding as soon as its view is found. It constructs this
 * object only when every lookup succeeds; a missing ID ends in an exception that names it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentProfileAvatarSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat buttonsLayout;

  @NonNull
  public final ButtonCustomLocalized cancelButton;

  /**
   * Holds a binding, not a view: the header subtree is wrapped by MainHeaderLightBinding, so its
   * contents are reached through that binding's members.
   */
  @NonNull
  public final MainHeaderLightBinding header;

  @NonNull
  public final FrameLayout recyclerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ButtonCustomLocalized saveButton;

  @NonNull
  public final AppCompatImageView selectionFrame;

  @NonNull
  public final TextViewCustomLocalized title;

  private FragmentProfileAvatarSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat buttonsLayout, @NonNull ButtonCustomLocalized cancelButton,
      @NonNull MainHeaderLightBinding header, @NonNull FrameLayout recyclerLayout,
      @NonNull RecyclerView recyclerView, @NonNull ButtonCustomLocalized saveButton,
      @NonNull AppCompatImageView selectionFrame, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.cancelButton = cancelButton;
    this.header = header;
    this.recyclerLayout = recyclerLayout;
    this.recyclerView = recyclerView;
    this.saveButton = saveButton;
    this.selectionFrame = selectionFrame;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileAvatarSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the returned root is not yet in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileAvatarSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, so the root view, not parent, reaches
    // bind. When attaching, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_profile_avatar_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileAvatarSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttons_layout;
      LinearLayoutCompat buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ButtonCustomLocalized cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding below. A null result breaks out with id set to header, before the
      // nested bind is attempted.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before recycler_layout, recycler_view, save_button, selection_frame and title are
      // looked up, so whatever MainHeaderLightBinding.bind does with the header view happens
      // before those five checks.
      MainHeaderLightBinding binding_header = MainHeaderLightBinding.bind(header);

      id = R.id.recycler_layout;
      FrameLayout recyclerLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save_button;
      ButtonCustomLocalized saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.selection_frame;
      AppCompatImageView selectionFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectionFrame == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeed. The root cast happens last, so a missing
      // child is reported before a root of the wrong type.
      return new FragmentProfileAvatarSelectionBinding((ConstraintLayout) rootView, buttonsLayout,
          cancelButton, binding_header, recyclerLayout, recyclerView, saveButton, selectionFrame,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
