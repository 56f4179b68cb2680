/*
 * Gives typed access to the views of the fragment_support_category layout: a header, a title, a
 * RecyclerView, a LinearLayout block and a ButtonCustomLocalizedLoggerable. The inflate overloads
 * build the view tree and pass it to bind. bind resolves each child by ID, binds the header view
 * through HeaderTitleBoldWithBackBinding and constructs the instance, so any instance returned has
 * all fields set.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSupportCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blockBtn;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnResolveProblem;

  @NonNull
  public final HeaderTitleBoldWithBackBinding header;

  @NonNull
  public final RecyclerView listCategory;

  @NonNull
  public final TextViewCustomLocalized titleCategory;

  private FragmentSupportCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blockBtn, @NonNull ButtonCustomLocalizedLoggerable btnResolveProblem,
      @NonNull HeaderTitleBoldWithBackBinding header, @NonNull RecyclerView listCategory,
      @NonNull TextViewCustomLocalized titleCategory) {
    this.rootView = rootView;
    this.blockBtn = blockBtn;
    this.btnResolveProblem = btnResolveProblem;
    this.header = header;
    this.listCategory = listCategory;
    this.titleCategory = titleCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without a container's layout params and left unattached,
    // for callers that add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below rather than by the inflater. A true attachToParent
    // therefore requires a non-null parent; with false, a given parent only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_support_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step writes its ID to id before searching, so whichever lookup breaks out leaves id
    // set to the first absent view in this order. For example, a layout lacking list_category but
    // having everything checked before it produces a message naming list_category.
    missingId: {
      id = R.id.block_btn;
      LinearLayout blockBtn = ViewBindings.findChildViewById(rootView, id);
      if (blockBtn == null) {
        break missingId;
      }

      id = R.id.btn_resolve_problem;
      ButtonCustomLocalizedLoggerable btnResolveProblem = ViewBindings.findChildViewById(rootView, id);
      if (btnResolveProblem == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderTitleBoldWithBackBinding binding_header = HeaderTitleBoldWithBackBinding.bind(header);

      id = R.id.list_category;
      RecyclerView listCategory = ViewBindings.findChildViewById(rootView, id);
      if (listCategory == null) {
        break missingId;
      }

      id = R.id.title_category;
      TextViewCustomLocalized titleCategory = ViewBindings.findChildViewById(rootView, id);
      if (titleCategory == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top view is another type throws
      // ClassCastException here.
      return new FragmentSupportCategoryBinding((ConstraintLayout) rootView, blockBtn,
          btnResolveProblem, binding_header, listCategory, titleCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
