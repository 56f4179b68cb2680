/*
 * Binds the fragment_content_detail_quote layout to a RecyclerView and a nested
 * MainHeaderLightBinding for the view under the header ID. bind looks up both and wraps the header
 * view in its own binding before constructing this one. It throws naming the first missing ID.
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

public final class FragmentContentDetailQuoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentRecycler;

  /**
   * A binding rather than a view: it wraps the included header view so its children are reached as
   * header's fields.
   */
  @NonNull
  public final MainHeaderLightBinding header;

  private FragmentContentDetailQuoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentRecycler, @NonNull MainHeaderLightBinding header) {
    this.rootView = rootView;
    this.contentRecycler = contentRecycler;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_detail_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailQuoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_recycler;
      RecyclerView contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.header;
      // Found as plain View, because the nested binding, not this class, checks the header's type
      // and children.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any failure inside MainHeaderLightBinding.bind propagates from here unchanged. The
      // missing-ID path below covers only content_recycler and header.
      MainHeaderLightBinding binding_header = MainHeaderLightBinding.bind(header);

      return new FragmentContentDetailQuoteBinding((ConstraintLayout) rootView, contentRecycler,
          binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
