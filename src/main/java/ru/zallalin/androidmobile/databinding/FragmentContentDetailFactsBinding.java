/*
 * Binds the facts section, a LinearLayoutCompat root with one RecyclerView, so callers reach the
 * list through a typed field. inflate and bind form one path: inflate creates the tree, and bind
 * resolves facts_recyclerview or throws an exception naming it.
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

public final class FragmentContentDetailFactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView factsRecyclerview;

  private FragmentContentDetailFactsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView factsRecyclerview) {
    this.rootView = rootView;
    this.factsRecyclerview = factsRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailFactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailFactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the root is added to it directly.
    View root = inflater.inflate(R.layout.fragment_content_detail_facts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailFactsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single required child, facts_recyclerview is the only ID the error can name.
    missingId: {
      id = R.id.facts_recyclerview;
      RecyclerView factsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (factsRecyclerview == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayoutCompat; any other root type fails the cast.
      return new FragmentContentDetailFactsBinding((LinearLayoutCompat) rootView,
          factsRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
