/*
 * Binds the characters section layout, whose root is a LinearLayoutCompat, to typed references:
 * the characters list, a nested binding for the included expand control, and a title text view.
 * Both inflate overloads funnel into bind. bind resolves the three children in order and throws on
 * the first one that is missing.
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

public final class FragmentContentDetailCharactersBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView charactersRecyclerview;

  /**
   * A nested binding over the included expand view rather than the raw View.
   */
  @NonNull
  public final ContentDetailRvItemExpandViewBinding expandButton;

  @NonNull
  public final TextViewCustomLocalized expandTitle;

  private FragmentContentDetailCharactersBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView charactersRecyclerview, @NonNull ContentDetailRvItemExpandViewBinding expandButton,
      @NonNull TextViewCustomLocalized expandTitle) {
    this.rootView = rootView;
    this.charactersRecyclerview = charactersRecyclerview;
    this.expandButton = expandButton;
    this.expandTitle = expandTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailCharactersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailCharactersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching is done manually, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_content_detail_characters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailCharactersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress so the exit path below can name the missing view. The order
    // is characters_recyclerview, expand_button, then expand_title.
    missingId: {
      id = R.id.characters_recyclerview;
      RecyclerView charactersRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (charactersRecyclerview == null) {
        break missingId;
      }

      id = R.id.expand_button;
      View expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }
      // The include is bound only after the null check passes, so a missing include shows up as
      // expand_button in the error.
      ContentDetailRvItemExpandViewBinding binding_expandButton = ContentDetailRvItemExpandViewBinding.bind(expandButton);

      id = R.id.expand_title;
      TextViewCustomLocalized expandTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandTitle == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayoutCompat; otherwise the cast throws.
      return new FragmentContentDetailCharactersBinding((LinearLayoutCompat) rootView,
          charactersRecyclerview, binding_expandButton, expandTitle);
    }
    // Converts the ID left in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
