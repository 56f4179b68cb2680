/*
 * Binds the user data block layout: a LinearLayout root with a localized title and three included
 * sections for birthday, gender and name. bind finds each section's root view by id and
 * immediately wraps it in its own nested binding via that binding's bind. The nested bindings are
 * stored as fields, so callers reach the section views through them. The first missing id, checked
 * in order title, birthday, gender, name, aborts with a NullPointerException naming it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentUserDataBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomLocalized titleBlock;

  /**
   * A nested binding rather than a view; its own getRoot gives the included section's root.
   */
  @NonNull
  public final AccountSettingsBirthdayBinding userBirthday;

  @NonNull
  public final AccountSettingsGenderBinding userGender;

  @NonNull
  public final AccountSettingsNameBinding userName;

  private FragmentUserDataBlockBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomLocalized titleBlock,
      @NonNull AccountSettingsBirthdayBinding userBirthday,
      @NonNull AccountSettingsGenderBinding userGender,
      @NonNull AccountSettingsNameBinding userName) {
    this.rootView = rootView;
    this.titleBlock = titleBlock;
    this.userBirthday = userBirthday;
    this.userGender = userGender;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserDataBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserDataBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root, not parent, while parent still supplies
    // matching layout params.
    View root = inflater.inflate(R.layout.fragment_user_data_block, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserDataBlockBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.title_block;
      TextViewCustomLocalized titleBlock = ViewBindings.findChildViewById(rootView, id);
      if (titleBlock == null) {
        break missingId;
      }

      id = R.id.user_birthday;
      // Looked up as a plain View because only the included section's root is needed; the nested
      // bind below resolves its children.
      View userBirthday = ViewBindings.findChildViewById(rootView, id);
      if (userBirthday == null) {
        break missingId;
      }
      // Runs before later ids are checked, so anything the nested bind throws escapes this method
      // before gender and name are looked up.
      AccountSettingsBirthdayBinding binding_userBirthday = AccountSettingsBirthdayBinding.bind(userBirthday);

      id = R.id.user_gender;
      View userGender = ViewBindings.findChildViewById(rootView, id);
      if (userGender == null) {
        break missingId;
      }
      // Same pattern as birthday: find the section root, then let its own binding resolve the
      // section's children.
      AccountSettingsGenderBinding binding_userGender = AccountSettingsGenderBinding.bind(userGender);

      id = R.id.user_name;
      View userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }
      AccountSettingsNameBinding binding_userName = AccountSettingsNameBinding.bind(userName);

      // Reached only after every lookup and nested bind succeeded; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentUserDataBlockBinding((LinearLayout) rootView, titleBlock,
          binding_userBirthday, binding_userGender, binding_userName);
    }
    // Turns the numeric id into its resource name, e.g. ru.zallalin.androidmobile:id/user_gender,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
