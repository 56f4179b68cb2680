/*
 * Binds the fragment_content_detail_additionals layout: a LinearLayoutCompat root with a
 * RecyclerView, a nested expand-button layout wrapped in ContentDetailRvItemExpandViewBinding, and
 * a localized title text. inflate builds the tree, optionally attaches it, and calls bind. bind
 * looks the three children up in order and returns an instance only when all are present;
 * otherwise it throws naming the first absent id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentContentDetailAdditionalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView additionalsRecyclerview;

  @NonNull
  public final ContentDetailRvItemExpandViewBinding expandButton;

  @NonNull
  public final TextViewCustomLocalized expandTitle;

  private FragmentContentDetailAdditionalsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView additionalsRecyclerview,
      @NonNull ContentDetailRvItemExpandViewBinding expandButton,
      @NonNull TextViewCustomLocalized expandTitle) {
    this.rootView = rootView;
    this.additionalsRecyclerview = additionalsRecyclerview;
    this.expandButton = expandButton;
    this.expandTitle = expandTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailAdditionalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailAdditionalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_detail_additionals, parent, false);
    // A true value requires a non-null parent. Attaching happens before bind, so the root remains
    // in parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailAdditionalsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Each failed lookup jumps past the return to the throw at the end.
    missingId: {
      id = R.id.additionals_recyclerview;
      RecyclerView additionalsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (additionalsRecyclerview == null) {
        break missingId;
      }

      id = R.id.expand_button;
      View expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }
      // Called only with a non-null view, and any failure inside the nested bind propagates
      // unchanged.
      ContentDetailRvItemExpandViewBinding binding_expandButton = ContentDetailRvItemExpandViewBinding.bind(expandButton);

      id = R.id.expand_title;
      TextViewCustomLocalized expandTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root; any other type ends in ClassCastException
      // rather than the missing-view error.
      return new FragmentContentDetailAdditionalsBinding((LinearLayoutCompat) rootView,
          additionalsRecyclerview, binding_expandButton, expandTitle);
    }
    // id names the lookup that failed, for example R.id.expand_button when only the RecyclerView
    // was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
