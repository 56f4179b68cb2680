/*
 * Binds the fragment_trending_content_line_detail layout, which has two required children: an
 * included header, wrapped in HeaderBackBinding, and a RecyclerView. inflate builds the views and
 * calls bind. bind either returns the holder or throws an exception naming the missing id.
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

public final class FragmentTrendingContentLineDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderBackBinding header;

  @NonNull
  public final RecyclerView trendingLineRecyclerview;

  private FragmentTrendingContentLineDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderBackBinding header, @NonNull RecyclerView trendingLineRecyclerview) {
    this.rootView = rootView;
    this.header = header;
    this.trendingLineRecyclerview = trendingLineRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendingContentLineDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendingContentLineDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and adding to it happens below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trending_content_line_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendingContentLineDetailBinding bind(@NonNull View rootView) {
    int id;
    // header is checked before trending_line_recyclerview, so if both are missing, the header's id
    // is the one reported.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Wrapping the include gives callers the header's own typed views through this field.
      HeaderBackBinding binding_header = HeaderBackBinding.bind(header);

      id = R.id.trending_line_recyclerview;
      RecyclerView trendingLineRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (trendingLineRecyclerview == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new FragmentTrendingContentLineDetailBinding((ConstraintLayout) rootView, binding_header,
          trendingLineRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
