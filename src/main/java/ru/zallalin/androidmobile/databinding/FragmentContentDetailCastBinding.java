/*
 * Binds the fragment_content_detail_cast layout: a LinearLayoutCompat root containing a cast list
 * container, a nested expand-button layout and a localized title text. bind checks
 * cast_list_layout, expand_button and expand_title in that order, and wraps the button in
 * ContentDetailRvItemExpandViewBinding. It also stores the root itself a second time as
 * contentDetaiCastMain. A missing child ends in a NullPointerException naming its id.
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

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentContentDetailCastBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat castListLayout;

  /**
   * Always the same object as rootView, taken from the root in bind rather than by lookup.
   */
  @NonNull
  public final LinearLayoutCompat contentDetaiCastMain;

  @NonNull
  public final ContentDetailRvItemExpandViewBinding expandButton;

  @NonNull
  public final TextViewCustomLocalized expandTitle;

  private FragmentContentDetailCastBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat castListLayout,
      @NonNull LinearLayoutCompat contentDetaiCastMain,
      @NonNull ContentDetailRvItemExpandViewBinding expandButton,
      @NonNull TextViewCustomLocalized expandTitle) {
    this.rootView = rootView;
    this.castListLayout = castListLayout;
    this.contentDetaiCastMain = contentDetaiCastMain;
    this.expandButton = expandButton;
    this.expandTitle = expandTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params only; attaching happens below when requested.
    View root = inflater.inflate(R.layout.fragment_content_detail_cast, parent, false);
    // A true value requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailCastBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.cast_list_layout;
      LinearLayoutCompat castListLayout = ViewBindings.findChildViewById(rootView, id);
      if (castListLayout == null) {
        break missingId;
      }

      // Cast from the root because findChildViewById looks only beneath it. This cast and the one
      // in the return both need a LinearLayoutCompat root.
      LinearLayoutCompat contentDetaiCastMain = (LinearLayoutCompat) rootView;

      id = R.id.expand_button;
      View expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }
      // Failures inside the nested bind propagate unchanged.
      ContentDetailRvItemExpandViewBinding binding_expandButton = ContentDetailRvItemExpandViewBinding.bind(expandButton);

      id = R.id.expand_title;
      TextViewCustomLocalized expandTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandTitle == null) {
        break missingId;
      }

      return new FragmentContentDetailCastBinding((LinearLayoutCompat) rootView, castListLayout,
          contentDetaiCastMain, binding_expandButton, expandTitle);
    }
    // id is the failed lookup, for example R.id.expand_button when only cast_list_layout was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
