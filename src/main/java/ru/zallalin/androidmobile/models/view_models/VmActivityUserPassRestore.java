/*
 * Sends a password reset request for an email through the app repository, and passes on the
 * repository's shared error LiveData and its clearing call.
 */
package ru.zallalin.androidmobile.models.view_models;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.data.EnumServerResponse;

public class VmActivityUserPassRestore extends ViewModel {

    public VmActivityUserPassRestore() {
    }

    /**
     * Named differently from the repository method it calls.
     */
    public LiveData<EnumServerResponse> postAuthPassReset(String email) {
        return App.getRepo().postAuthPassEmailReset(email);
    }

    public LiveData<String> getError() {

        return App.getRepo().getError();
    }

    public void cleanErrors() {
        App.getRepo().cleanErrors();
    }
}
