/*
 * Shows a second variant of the registration consent dialog, with its own message and its own
 * stats block attribute, and reports its display and clicks to the stats repository. onAttach
 * requires the host activity to implement DiGdprRegistrationConfirmListener2 and throws otherwise.
 * Confirming only closes the dialog and records an AGREE click. Cancelling or pressing Back
 * notifies the listener through onDiGdprRegistrationCancel2 before the dialog closes. Touches
 * outside the dialog are ignored.
 */
package ru.zallalin.androidmobile.ui.dialogs;

import android.app.Activity;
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

public class DiGdprRegistrationConfirm2 extends DialogFragment {

    /**
     * Filled only by onAttach; both cancel paths call it unguarded.
     */
    DiGdprRegistrationConfirmListener2 diGdprRegistrationConfirmListener2;

    public static DiGdprRegistrationConfirm2 newInstance() {
        return new DiGdprRegistrationConfirm2();
    }

    public interface DiGdprRegistrationConfirmListener2 {
        void onDiGdprRegistrationCancel2();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface causes a ClassCastException naming the
        // activity, thrown after the original trace is printed.
        try {
            diGdprRegistrationConfirmListener2 = (DiGdprRegistrationConfirmListener2) activity;
        } catch (final ClassCastException e) {
            e.printStackTrace();
            throw new ClassCastException(activity.toString() + " must implement interface");
        }
    }

    @Override
    public void onStart() {
        // Buttons are recolored here since they exist only once the dialog is shown.
        super.onStart();
        ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.red));
        ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.white));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The GDPR_CONFIRM_REGISTRATION2 attribute keeps this variant's events apart from those of
        // the first registration dialog.
        BlockElement shownBlock = new BlockElement(
                BlockType.POPUP.getNameString(),
                BlockAttribute.GDPR_CONFIRM_REGISTRATION2.getNameString(),
                null
        );

        // The show event is posted before the builder is created, on every onCreateDialog call.
        App.getRepo().postStatShowPopup(shownBlock, App.getReferer_screen_info());

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.SF_BASE));
        builder.setCancelable(true);
        builder.setTitle(R.string.confirm_registration_title);
        builder.setMessage(R.string.confirm_registration_message2);
        // The confirm button's click is reported as AGREE, even though its label is
        // confirm_button.
        builder.setPositiveButton(R.string.confirm_button, (dialog, id) -> {
            getDialog().cancel();
            App.getRepo().postStatClick(
                    new SampleElement(
                            ElementType.BUTTON.getNameString(),
                            ElementAttribute.AGREE.getNameString(),
                            null,
                            getString(R.string.confirm_button)),
                    shownBlock,
                    App.getReferer_screen_info()
            );
        });
        // The listener is notified and the dialog cancelled before the CANCEL click is recorded.
        builder.setNegativeButton(R.string.cancel_button, (dialog, id) -> {
            diGdprRegistrationConfirmListener2.onDiGdprRegistrationCancel2();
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
        // Acts only on Back key release and returns true to consume it; other keys return false.
        builder.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                diGdprRegistrationConfirmListener2.onDiGdprRegistrationCancel2();
                getDialog().cancel();
                return true;
            } else return false;
        });
        AlertDialog alertDialog = builder.create();
        // Touching outside the dialog does not dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
