/*
 * Shows a consent dialog for the case named "subscription absent", tells a listener whether the
 * user agreed or declined, and reports the popup's display and clicks to the stats repository. The
 * listener can be given to newInstance. It is kept only in a field, so after recreation
 * getListener finds it lazily from the parent fragment or the activity, preferring the parent
 * fragment. Agree calls onDiGdprSubAbsentOk, while Disagree and Back call onDiGdprSubAbsentCancel.
 * Each then cancels the dialog. The two buttons then post their clicks, while Back posts nothing.
 * Each listener call is skipped when no listener can be found.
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

public class DiGdprSubAbsentConfirm extends DialogFragment {

    // Use this instance of the interface to deliver notifications of subscription choosing.
    private DiGdprSubAbsentConfirmListener diGdprSubAbsentConfirmListener;

    /**
     * The listener is held only in a field; after recreation it is looked up from the parent
     * fragment or activity, and if neither implements it the buttons and Back only close the dialog.
     */
    public static DiGdprSubAbsentConfirm newInstance(DiGdprSubAbsentConfirmListener diGdprSubAbsentConfirmListener) {
        DiGdprSubAbsentConfirm diGdprSubAbsentConfirm = new DiGdprSubAbsentConfirm();
        diGdprSubAbsentConfirm.diGdprSubAbsentConfirmListener = diGdprSubAbsentConfirmListener;
        return diGdprSubAbsentConfirm;
    }

    /**
     * Returns the cached listener, or on first need looks it up and caches it. For example, if the
     * dialog was created with null inside a fragment that implements the interface, the first
     * click stores that fragment here and later clicks reuse it. If neither the parent fragment
     * nor the activity implements it, the result is null.
     */
    private DiGdprSubAbsentConfirmListener getListener() {
        if (diGdprSubAbsentConfirmListener == null) {
            if (getParentFragment() instanceof DiGdprSubAbsentConfirmListener) {
                diGdprSubAbsentConfirmListener = (DiGdprSubAbsentConfirmListener) getParentFragment();
            } else if (getActivity() instanceof DiGdprSubAbsentConfirmListener) {
                diGdprSubAbsentConfirmListener = (DiGdprSubAbsentConfirmListener) getActivity();
            }
        }
        return diGdprSubAbsentConfirmListener;
    }

    public interface DiGdprSubAbsentConfirmListener {
        void onDiGdprSubAbsentOk();

        void onDiGdprSubAbsentCancel();
    }

    @Override
    public void onStart() {
        // Done in onStart because the AlertDialog's buttons are only available once it is shown.
        super.onStart();
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.red));
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.white));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // This block is shared by the show event and both click events of this popup.
        BlockElement shownBlock = new BlockElement(
                BlockType.POPUP.getNameString(),
                BlockAttribute.GDPR_CONFIRM_SUB_ABSENT.getNameString(),
                null
        );

        App.getRepo().postStatShowPopup(shownBlock, App.getReferer_screen_info());

        // The SF_BASE wrapper themes only this dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.SF_BASE));
        builder.setCancelable(true);
        builder.setTitle(R.string.confirm_registration_title);
        builder.setMessage(R.string.confirm_subscription_message);
        builder.setPositiveButton(R.string.agree_button, (dialog, id) -> {
            // getListener is called twice, but the first call caches its result, so both calls
            // return the same object.
            if (getListener() != null) getListener().onDiGdprSubAbsentOk();
            getDialog().cancel();
            // The click is posted after the listener call and the cancel, so a listener that
            // throws prevents this stat.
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
        builder.setNegativeButton(R.string.disagree_button, (dialog, id) -> {
            // Disagree goes through the same cancel callback as Back, so a listener cannot tell
            // these two apart.
            if (getListener() != null) getListener().onDiGdprSubAbsentCancel();
            getDialog().cancel();
            App.getRepo().postStatClick(
                    new SampleElement(
                            ElementType.BUTTON.getNameString(),
                            ElementAttribute.DISAGREE.getNameString(),
                            null,
                            getString(R.string.disagree_button)),
                    shownBlock,
                    App.getReferer_screen_info()
            );
        });
        builder.setOnKeyListener((dialog, keyCode, event) -> {
            // Only the Back release is handled and consumed, which keeps the cancel callback to
            // one call per press; other keys fall through.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (getListener() != null) getListener().onDiGdprSubAbsentCancel();
                getDialog().cancel();
                return true;
            } else return false;
        });

        return builder.create();
    }
}
