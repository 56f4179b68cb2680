/*
 * Binds the fragment_account_settings layout, a LinearLayout, to typed fields. Only title_block is
 * held as a plain view. Five ids (email_account, phone, user_birthday, user_gender and user_name)
 * mark included sections, and each is bound by handing the found view to the bind of its own
 * binding class. bind resolves the six ids in order, and each nested bind runs as soon as its view
 * is found. A failure inside a nested bind therefore stops the outer one before later ids are
 * looked up.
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

public final class FragmentAccountSettingsBinding implements ViewBinding {
  /**
   * The LinearLayout returned by getRoot. It is cast in bind after all six lookups and the five
   * nested binds succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the email section, built from the view with id email_account. Its own
   * views are reached through this object rather than through this class.
   */
  @NonNull
  public final ItemSettingsAccountEmailBinding emailAccount;

  @NonNull
  public final AccountSettingsPhoneBlockBinding phone;

  @NonNull
  public final TextViewCustomLocalized titleBlock;

  @NonNull
  public final AccountSettingsBirthdayBinding userBirthday;

  @NonNull
  public final AccountSettingsGenderBinding userGender;

  @NonNull
  public final AccountSettingsNameBinding userName;

  private FragmentAccountSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSettingsAccountEmailBinding emailAccount,
      @NonNull AccountSettingsPhoneBlockBinding phone,
      @NonNull TextViewCustomLocalized titleBlock,
      @NonNull AccountSettingsBirthdayBinding userBirthday,
      @NonNull AccountSettingsGenderBinding userGender, @NonNull AccountSettingsNameBinding userName) {
    this.rootView = rootView;
    this.emailAccount = emailAccount;
    this.phone = phone;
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
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout's root. addView below attaches it only
    // when the caller asks.
    View root = inflater.inflate(R.layout.fragment_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.email_account;
      // The view is held as a plain View because only the nested binding needs its concrete type.
      View emailAccount = ViewBindings.findChildViewById(rootView, id);
      if (emailAccount == null) {
        break missingId;
      }
      // Runs before phone is looked up. If ItemSettingsAccountEmailBinding.bind throws, no later
      // id in this method is checked.
      ItemSettingsAccountEmailBinding binding_emailAccount = ItemSettingsAccountEmailBinding.bind(emailAccount);

      id = R.id.phone;
      View phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }
      AccountSettingsPhoneBlockBinding binding_phone = AccountSettingsPhoneBlockBinding.bind(phone);

      // title_block is the only direct text view here, so it is stored without a nested binding.
      id = R.id.title_block;
      TextViewCustomLocalized titleBlock = ViewBindings.findChildViewById(rootView, id);
      if (titleBlock == null) {
        break missingId;
      }

      id = R.id.user_birthday;
      View userBirthday = ViewBindings.findChildViewById(rootView, id);
      if (userBirthday == null) {
        break missingId;
      }
      AccountSettingsBirthdayBinding binding_userBirthday = AccountSettingsBirthdayBinding.bind(userBirthday);

      id = R.id.user_gender;
      View userGender = ViewBindings.findChildViewById(rootView, id);
      if (userGender == null) {
        break missingId;
      }
      AccountSettingsGenderBinding binding_userGender = AccountSettingsGenderBinding.bind(userGender);

      id = R.id.user_name;
      View userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }
      AccountSettingsNameBinding binding_userName = AccountSettingsNameBinding.bind(userName);

      // Reached only after every id was found and each nested bind returned. All seven fields are
      // therefore non-null.
      return new FragmentAccountSettingsBinding((LinearLayout) rootView, binding_emailAccount,
          binding_phone, titleBlock, binding_userBirthday, binding_userGender, binding_userName);
    }
    // Only a missing top-level id reaches this line. Failures inside nested binds propagate from
    // those calls and never set id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
