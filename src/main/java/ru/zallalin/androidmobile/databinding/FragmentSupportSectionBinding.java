/*
 * Binds the views of the fragment_support_section layout to typed fields so callers reach them
 * without repeated lookups. Both inflate methods end in bind, and a root that is already inflated
 * can be passed to bind directly. bind resolves each required child in a fixed order and wraps the
 * included header in its own binding. It then builds the holder, or it throws an exception that
 * names the first id it could not find.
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

public final class FragmentSupportSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blockBtn;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnResolveProblem;

  @NonNull
  public final HeaderTitleBoldWithBackBinding header;

  @NonNull
  public final RecyclerView listSection;

  @NonNull
  public final TextViewCustomLocalized titleSection;

  private FragmentSupportSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blockBtn, @NonNull ButtonCustomLocalizedLoggerable btnResolveProblem,
      @NonNull HeaderTitleBoldWithBackBinding header, @NonNull RecyclerView listSection,
      @NonNull TextViewCustomLocalized titleSection) {
    this.rootView = rootView;
    this.blockBtn = blockBtn;
    this.btnResolveProblem = btnResolveProblem;
    this.header = header;
    this.listSection = listSection;
    this.titleSection = titleSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent to build the root's
    // layout parameters. Attachment is then done by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_support_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportSectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a check breaks out of this labeled
    // block, id still holds the view that was not found. If both header and list_section are
    // absent, header is reported because it is checked first.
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
      // The header is an included layout, so its root is handed to that layout's own binding
      // rather than stored as a plain View.
      HeaderTitleBoldWithBackBinding binding_header = HeaderTitleBoldWithBackBinding.bind(header);

      id = R.id.list_section;
      RecyclerView listSection = ViewBindings.findChildViewById(rootView, id);
      if (listSection == null) {
        break missingId;
      }

      id = R.id.title_section;
      TextViewCustomLocalized titleSection = ViewBindings.findChildViewById(rootView, id);
      if (titleSection == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout as the root; a root of another type fails here with a
      // ClassCastException instead of the missing-view error.
      return new FragmentSupportSectionBinding((ConstraintLayout) rootView, blockBtn,
          btnResolveProblem, binding_header, listSection, titleSection);
    }
    // This is reached only through a break, and the numeric id is turned into its resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
