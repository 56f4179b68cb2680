/*
 * Holds UI state for the cabinet screens and forwards data requests to the app repository. Screens
 * share state through the public MutableLiveData fields, which they post to and observe, and
 * through three plain fields that notify no one when changed. Each method calls App.getRepo() and
 * returns the repository's result unchanged. This class keeps no state of its own, so every
 * result, and every error read through getError and cleared by cleanErrors, belongs to the
 * repository.
 */
package ru.zallalin.androidmobile.models.view_models;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.data.EnumBillingSignupDealStatus;
import ru.zallalin.androidmobile.data.EnumOpenScreen;
import ru.zallalin.androidmobile.data.EnumServerResponse;
import ru.zallalin.androidmobile.data.EnumSideMainButtonAction;
import ru.zallalin.androidmobile.data.EnumSideNavigationMode;
import ru.zallalin.androidmobile.data.samples.Genre;
import ru.zallalin.androidmobile.data.samples.ScreenInfo;
import ru.zallalin.androidmobile.models.api_models.ContentItem;
import ru.zallalin.androidmobile.models.api_models.GenreRowItem;
import ru.zallalin.androidmobile.models.api_models.GenresModel;
import ru.zallalin.androidmobile.models.api_models.search_models.PopularQueriesModel;
import ru.zallalin.androidmobile.models.api_models.search_models.ResultSearchModel;
import ru.zallalin.androidmobile.models.stream_model.StreamDataAndServerNext;

public class VmActivityCabinet extends ViewModel {

    /**
     * A plain field rather than LiveData, so setting it notifies no observer; it stays null until
     * a caller assigns it.
     */
    public String profile_id = null;
    public final MutableLiveData<String> query = new MutableLiveData<>();
    /**
     * Kept apart from query, so posting a value here does not trigger observers of query.
     */
    public final MutableLiveData<String> queryForStat = new MutableLiveData<>();
    /**
     * LiveData keeps its last value, so a flag left true is delivered again to every observer that
     * registers later.
     */
    public final MutableLiveData<Boolean> needToUpdateFavorites = new MutableLiveData<>();
    public final MutableLiveData<Boolean> needToUpdateDownloads = new MutableLiveData<>();
    /**
     * A separate holder from query, so filling the input field and running a search can be
     * signalled independently.
     */
    public final MutableLiveData<String> setQueryInEditText = new MutableLiveData<>();
    public final MutableLiveData<EnumSideMainButtonAction> enumSideMainButtonAction =
            new MutableLiveData<>();
    public final MutableLiveData<EnumSideNavigationMode> enumSideNavigationMode =
            new MutableLiveData<>();
    /**
     * With enumSideMainButtonAction and enumSideNavigationMode, this carries navigation requests
     * between screens that share this view model.
     */
    public final MutableLiveData<EnumOpenScreen> enumOpenScreen = new MutableLiveData<>();
    public final MutableLiveData<Boolean> needToUpdateMain = new MutableLiveData<>();
    public final MutableLiveData<Boolean> needToPopBackStack = new MutableLiveData<>();
    /**
     * Like profile_id, these are plain fields: readers get whatever a screen last stored, and
     * changes are not observed.
     */
    public Genre genre;
    public GenresModel genresModel;

    /**
     * The default ViewModelProvider factory needs a public no-argument constructor like this one.
     */
    public VmActivityCabinet() {
    }

    /**
     * Returns nothing, so the caller gets no result or failure signal from this call.
     */
    public void postProfileSelect(String accountId) {
        App.getRepo().postProfileSelect(accountId);
    }

    public void deleteProfile(
            String profileId
    ) {
        App.getRepo().deleteProfile(profileId);
    }


    /**
     * Acts on the same repository that getError reads from.
     */
    public void cleanErrors() {
        App.getRepo().cleanErrors();
    }

    public LiveData<String> getGenres() {
        return App.getRepo().getGenres();
    }

    public LiveData<List<ContentItem>> getFavorites() {
        return App.getRepo().getFavorites();
    }


    /**
     * Unlike postSearchNew, this returns the raw string result and takes no paging arguments.
     */
    public LiveData<String> getSearch(String query) {

        return App.getRepo().getSearch(query);
    }

    /**
     * offset and limit are passed through unchanged; for example, offset 20 with limit 20 requests
     * the window that starts after the first 20 results.
     */
    public LiveData<List<ResultSearchModel>> postSearchNew(
            String query,
            int offset,
            int limit
    ) {

        return App.getRepo().postSearchNew(query, offset, limit);
    }


    public LiveData<String> getMobileContinueWatching() {
        return App.getRepo().getMobileContinueWatching();
    }

    public LiveData<String> getProfiles() {
        return App.getRepo().getProfiles();
    }

    /**
     * Returns the repository's own MutableLiveData rather than a read-only view, so a value posted
     * by any caller reaches every observer of that repository object.
     */
    public MutableLiveData<Boolean> getSideButtonStatusData() {

        return App.getRepo().getSideButtonStatusData();
    }

    public LiveData<String> getFeatured() {
        return App.getRepo().getFeatured();
    }


    public LiveData<String> getMain() {
        return App.getRepo().getMain();
    }

    /**
     * Two independent paging windows, one for items and one for collections, passed in this order.
     */
    public LiveData<String> getMainWithPagination(
            int offset,
            int limit,
            int collections_offset,
            int collections_limit
    ) {
        return App.getRepo().getMainWithPagination(offset,
                limit,
                collections_offset,
                collections_limit
        );
    }

    public LiveData<String> getCollections() {
        return App.getRepo().getCollections();
    }

    public LiveData<String> getCollectionData(String collectionId) {
        return App.getRepo().getCollectionData(collectionId);
    }

    public LiveData<String> getGenre(String genreId) {
        return App.getRepo().getGenre(genreId);
    }

    public LiveData<GenreRowItem> getGenreNew(String genreId) {
        return App.getRepo().getGenreNew(genreId);
    }

    public LiveData<String> getPerson(String personId) {
        return App.getRepo().getPerson(personId);
    }

    public LiveData<String> getProfile() {
        return App.getRepo().getProfile();
    }

    public LiveData<Boolean> getOfflineAccessStatus() {
        return App.getRepo().getOfflineAccessStatus();
    }

    public LiveData<String> getDownloadOptions(String contentId) {
        return App.getRepo().getDownloadOptions(contentId);
    }

    public LiveData<String> getPopularSearches() {
        return App.getRepo().getPopularSearches();
    }

    public LiveData<PopularQueriesModel> getPopularSearchesNew() {
        return App.getRepo().getPopularSearchesNew();
    }

    public LiveData<String> getProductDataLight(String productId) {
        return App.getRepo().getProductDataLight(productId);
    }

    public LiveData<String> getProductData(String productId) {
        return App.getRepo().getProductData(productId);
    }

    /**
     * isCasting is only forwarded; getStreamDataForCast is a separate repository call with a
     * different return type.
     */
    public LiveData<StreamDataAndServerNext> getStreamData(
            String productId,
            boolean isCasting
    ) {
        return App.getRepo().getStreamData(productId, isCasting);
    }

    public LiveData<String> getStreamDataForCast(String productId) {

        return App.getRepo().getStreamDataForCast(productId);
    }

    /**
     * The profile is given explicitly and is not read from the profile_id field, so callers must
     * supply it themselves.
     */
    public LiveData<Boolean> postProfileFavorite(String profileId, String contentId) {
        return App.getRepo().postProfileFavorite(profileId, contentId);
    }


    public LiveData<Boolean> deleteProfileFavorite(String profileId, String contentId) {
        return App.getRepo().deleteProfileFavorite(profileId, contentId);
    }

    /**
     * The parameter order differs from the repository call: screenInfo comes first here and is
     * passed last below, so reordering either signature needs care.
     */
    public LiveData<EnumServerResponse> postAuthEmailRegister(ScreenInfo screenInfo,
                                                              String email,
                                                              String password,
                                                              boolean adsChecked,
                                                              boolean licenseChecked
    ) {
        return App.getRepo().postAuthEmailRegister(
                email,
                password,
                adsChecked,
                licenseChecked,
                screenInfo);
    }

    public LiveData<Boolean> postAccountGdprUpdate(boolean adsChecked) {

        return App.getRepo().postAccountGdprUpdate(adsChecked);
    }

    public LiveData<String> getEmail() {

        return App.getRepo().getEmail();
    }

    public LiveData<String> getPhone() {

        return App.getRepo().getPhone();
    }

    /**
     * Unlike postAuthEmailRegister, the arguments keep the same order in the repository call.
     */
    public LiveData<EnumBillingSignupDealStatus> billingSignUp(
            ScreenInfo screenInfo,
            String planId,
            String promoCode
    ) {
        return App.getRepo().billingSignUp(screenInfo, planId, promoCode);
    }

    public LiveData<String> getAuthorisedStatus() {
        return App.getRepo().getAuthorisedStatus();
    }

    public LiveData<String> getError() {
        return App.getRepo().getError();
    }

    public LiveData<List<GenresModel>> getGenresNew() {
        return App.getRepo().getGenresNew();
    }
}
