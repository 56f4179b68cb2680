/*
 * Shows a second variant of the "subscription absent" consent dialog, with its own message, cancel
 * label and stats block attribute. It tells a listener whether the user agreed or cancelled and
 * reports the popup's display and clicks to the stats repository. A listener passed to newInstance
 * lives only in a field; when that field is empty, getListener looks for one in the parent
 * fragment and then in the activity, and caches what it finds. Agree calls onDiGdprSubAbsentOk2,
 * while Cancel and Back call onDiGdprSubAbsentCancel2. Each of these cancels the dialog, and both
 * buttons then post a click event.
 */
package ru.zallalin.androidmobile.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.BlockAttribute;
import ru.zallalin.androidmobile.analytics.BlockType;
import ru.zallalin.androidmobile.analytics.ElementAttribute;
import ru.zallalin.androidmobile.analytics.ElementType;
import ru.zallalin.androidmobile.analytics.blockable.BlockElement;
import ru.zallalin.androidmobile.analytics.blockable.SampleElement;

public class DiGdprSubAbsentConfirm2 extends DialogFragment {

    /**
     * Either set by newInstance or filled in and cached by getListener; null means no callbacks
     * are made.
     */
    DiGdprSubAbsentConfirmListener2 diGdprSubAbsentConfirmListener2;

    /**
     * The listener is not saved in arguments; after recreation it is looked up from the parent
     * fragment or activity, and if neither implements it the buttons and Back only close the dialog.
     */
    public static DiGdprSubAbsentConfirm2 newInstance(DiGdprSubAbsentConfirmListener2 diGdprSubAbsentConfirmListener2) {
        DiGdprSubAbsentConfirm2 diGdprSubAbsentConfirm2 = new DiGdprSubAbsentConfirm2();
        diGdprSubAbsentConfirm2.diGdprSubAbsentConfirmListener2 = diGdprSubAbsentConfirmListener2;
        return diGdprSubAbsentConfirm2;
    }

    /**
     * The lookup happens at click time rather than at attach time, so it sees whichever parent
     * fragment or activity hosts the dialog then. The parent fragment wins when both implement the
     * interface. If neither does, the method returns null and every caller skips its callback.
     */
    private DiGdprSubAbsentConfirmListener2 getListener() {
        if (diGdprSubAbsentConfirmListener2 == null) {
            if (getParentFragment() instanceof DiGdprSubAbsentConfirmListener2) {
                diGdprSubAbsentConfirmListener2 = (DiGdprSubAbsentConfirmListener2) getParentFragment();
            } else if (getActivity() instanceof DiGdprSubAbsentConfirmListener2) {
                diGdprSubAbsentConfirmListener2 = (DiGdprSubAbsentConfirmListener2) getActivity();
            }
        }
        return diGdprSubAbsentConfirmListener2;
    }

    public interface DiGdprSubAbsentConfirmListener2 {
        void onDiGdprSubAbsentOk2();
        void onDiGdprSubAbsentCancel2();
    }

    @Override
    public void onStart() {
        // The buttons are reachable only after the dialog is shown, so they are colored here.
        super.onStart();
        ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.red));
        ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.white));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // GDPR_CONFIRM_SUB_ABSENT2 separates this variant's stats from those of
        // DiGdprSubAbsentConfirm.
        BlockElement shownBlock = new BlockElement(
                BlockType.POPUP.getNameString(),
                BlockAttribute.GDPR_CONFIRM_SUB_ABSENT2.getNameString(),
                null
        );

        // Posted on every onCreateDialog, so recreating the fragment reports the show again.
        App.getRepo().postStatShowPopup(shownBlock, App.getReferer_screen_info());

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.SF_BASE));
        builder.setCancelable(true);
        builder.setTitle(R.string.confirm_registration_title);
        builder.setMessage(R.string.confirm_subscription_message2);
        builder.setPositiveButton(R.string.agree_button, (dialog, id) -> {
            // The order is listener first, then cancel, then the stat; the second getListener call
            // reuses the cached value.
            if (getListener() != null) getListener().onDiGdprSubAbsentOk2();
            getDialog().cancel();
            App.getRepo().postStatClick(
                    new SampleElement(
                            ElementType.BUTTON.getNameString(),
                            ElementAttribute.AGREE.getNameString(),
                            null,
                            getString(R.string.agree_button)),
                    shownBlock,
                    App.getReferer_screen_info()
            );
        });
        // The negative button uses cancel_button and reports CANCEL, unlike the first variant,
        // which uses disagree_button and reports DISAGREE.
        builder.setNegativeButton(R.string.cancel_button, (dialog, id) -> {
            if (getListener() != null) getListener().onDiGdprSubAbsentCancel2();
            getDialog().cancel();
            App.getRepo().postStatClick(
                    new SampleElement(
                            ElementType.BUTTON.getNameString(),
                            ElementAttribute.CANCEL.getNameString(),
                            null,
                            getString(R.string.cancel_button)),
                    shownBlock,
                    App.getReferer_screen_info()
            );
        });
        builder.setOnKeyListener((dialog, keyCode, event) -> {
            // Acts on the Back release only, consuming it with true so default Back handling does
            // not also run; other keys return false. Back posts no click event.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (getListener() != null) getListener().onDiGdprSubAbsentCancel2();
                getDialog().cancel();
                return true;
            } else return false;
        });

        return builder.create();

    }
}
