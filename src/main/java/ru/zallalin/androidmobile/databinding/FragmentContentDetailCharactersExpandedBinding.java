/*
 * Binds the expanded characters screen: a ConstraintLayout root holding a RecyclerView and an
 * included header wrapped in its own binding. inflate builds the view tree and hands it to bind.
 * bind checks the two children in order and returns the binding when both exist. Otherwise it
 * throws a NullPointerException naming the first absent ID.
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

import ru.zallalin.androidmobile.R;

public final class FragmentContentDetailCharactersExpandedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView charactersRecyclerview;

  @NonNull
  public final HeaderContentDetailBinding headerLayout;

  private FragmentContentDetailCharactersExpandedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView charactersRecyclerview, @NonNull HeaderContentDetailBinding headerLayout) {
    this.rootView = rootView;
    this.charactersRecyclerview = charactersRecyclerview;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailCharactersExpandedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates a detached tree, so getRoot() must be added to a container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailCharactersExpandedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_detail_characters_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailCharactersExpandedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There are two checks, characters_recyclerview first and then header_layout, so when both are
    // missing the message names characters_recyclerview.
    missingId: {
      id = R.id.characters_recyclerview;
      RecyclerView charactersRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (charactersRecyclerview == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The nested binding is created only once the header view is known to exist.
      HeaderContentDetailBinding binding_headerLayout = HeaderContentDetailBinding.bind(headerLayout);

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentContentDetailCharactersExpandedBinding((ConstraintLayout) rootView,
          charactersRecyclerview, binding_headerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
