/*
 * Wires the main screens to the shared repository and drives playback and download starts. Most
 * getters pass repository LiveData straight through, while the click handlers observe repository
 * results on the given activity and then open player, purchase or confirmation screens. Downloads
 * go from onDownloadClick through a storage check and a download-options request to
 * startDownloadingInDM, which hands the job to the download tracker and records product data in
 * preferences. Playback chooses between the offline path (startPlayerOffline, then
 * startPlayerOfflineLite) and the streaming path (startStreamDataListenerStarter, then
 * startPlayer), and every player launch uses request code 1001.
 */
package ru.zallalin.androidmobile.models.view_models

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.io.File

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.api.NetworkUtil
import ru.zallalin.androidmobile.data.samples.Seria
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.models.stream_model.StreamDataAndServerNext
import ru.zallalin.androidmobile.services.download.DownloadData
import ru.zallalin.androidmobile.ui.activities.ActivityPlayer
import ru.zallalin.androidmobile.ui.activities.ActivityPurchase
import ru.zallalin.androidmobile.ui.dialogs.DiFileRemoveConfirm
import ru.zallalin.androidmobile.ui.dialogs.DiMobileInetConfirm
import ru.zallalin.androidmobile.ui.dialogs.DiMobileInetConfirmDownload
import ru.zallalin.androidmobile.ui.dialogs.DiOfflineAccessClosed
import ru.zallalin.androidmobile.ui.dialogs.DiPartner
import ru.zallalin.androidmobile.ui.dialogs.DiVPN
import ru.zallalin.androidmobile.utils.UtilWithoutContext

class MainViewModel : ViewModel() {
    /**
     * Product JSON string pushed in by setProductData; postValue lets callers on any thread update
     * it, and observers get only the latest value.
     */
    private val productData = MutableLiveData<String>()
    /**
     * Exposed as MutableLiveData through getNeedToUpdateFavorites, so screens both set and observe
     * this flag; nothing in this class writes it.
     */
    private val needToUpdateFavorites = MutableLiveData<Boolean>()

    fun getProfile(): LiveData<String> {
        return App.repo.profile
    }

    /**
     * Returns the repository's LiveData for the given URL, unlike getProductData, which returns
     * the local field filled by setProductData.
     */
    fun requestProductData(productUrl: String?): LiveData<String>{
        return App.repo.getProductData(productUrl)
    }

    fun setProductData(value: String?){
        productData.postValue(value)
    }

    fun getProductData(): MutableLiveData<String>{
        return productData
    }

    fun postProfileFavorite(profileId: String?, productId: String?): LiveData<Boolean> {
        return App.repo.postProfileFavorite(profileId, productId)
    }

    fun deleteProfileFavorite(profileId: String?, productId: String?): LiveData<Boolean> {
        return App.repo.deleteProfileFavorite(profileId, productId)
    }

    fun getNeedToUpdateFavorites(): MutableLiveData<Boolean> {
        return needToUpdateFavorites
    }

    fun getOfflineAccessStatus(): LiveData<Boolean>{
        return App.repo.offlineAccessStatus
    }

    fun getStreamData(playbackOptions: String?, drmEnabled: Boolean): LiveData<StreamDataAndServerNext> {
        return App.repo.getStreamData(playbackOptions, drmEnabled)
    }

    fun getStreamDataForCast(playbackOptions: String?): LiveData<String> {
        return App.repo.getStreamDataForCast(playbackOptions)
    }

    /**
     * Used only by startDownloadingProcess, which observes the result once and then detaches.
     */
    private fun getDownloadOptions(download_option_url: String): LiveData<String> {
        return App.repo.getDownloadOptions(download_option_url)
    }

    /**
     * Does nothing when contentIdOriginal is null. An existing download turns the click into a
     * removal prompt; otherwise a new download starts.
     */
    fun onDownloadClick(activity: AppCompatActivity, contentIdOriginal: String?, download_options: String?, title: String?, productData: String?){
        contentIdOriginal?.let{
            val isExists = UtilWithoutContext.isDownloadExists(activity, it)
            if(isExists){
                DiFileRemoveConfirm.newInstance(
                    contentIdOriginal,
                    object : DiFileRemoveConfirm.DiFileRemoveConfirmListener{
                        override fun onDiFileRemoveConfirm(contentIdOriginal: String) {
                            startDeleteDownloading(activity, it)
                        }
                    }).show(activity.supportFragmentManager, "FR_TAG_DI_FILE_REMOVE_CONFIRM")
                // Leaves the let block so a confirmed removal never also starts a new download.
                return@let
            }
            startDownloadingProcess(activity, download_options, title, productData, contentIdOriginal)
        }
    }

    /**
     * Removal runs on a new Thread because it touches DownloadManager, the file system and
     * preferences. The try only covers creating and starting the thread, so exceptions thrown
     * inside run() stay on the worker thread.
     */
    private fun startDeleteDownloading(context: Context, fileContentId: String){
        try {
            object : Thread() {
                override fun run() {
                    // A finished file is cleared in four places: its DownloadManager entry (id
                    // read from preferences), its directory under the app's external files dir,
                    // and the three preference records. A download without a file is handed to the
                    // tracker instead.
                    if (UtilWithoutContext.isContentFileExists(context, fileContentId)) {
                        val downloadManager =
                            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        val downloadId = App.sp.getFileDmId(fileContentId)
                        downloadManager.remove(downloadId)
                        // Same path that startPlayerOfflineLite passes to the player as the local
                        // stream location.
                        val directory = File(
                            context.getExternalFilesDir(null).toString() + "/" + fileContentId
                        )
                        directory.delete()
                        App.sp.removeFileDmId(fileContentId)
                        App.sp.removeFileDmIdForStat(fileContentId)
                        App.sp.removeFileProductData(fileContentId)
                    } else {
                        App.downloadTracker.removeDownload(fileContentId)
                    }
                }
            }.start()
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Stops with a toast unless external storage is both writable and readable. A null or empty
     * download_options also ends the call, but without any message.
     */
    private fun startDownloadingProcess(activity: AppCompatActivity, download_options: String?, title: String?, productData: String?, contentIdOriginal: String){
        val writeable = UtilWithoutContext.isExternalStorageWritable()
        val readable = UtilWithoutContext.isExternalStorageReadable()
        if(!writeable || !readable){
            Toast.makeText(activity, R.string.download_error_storage_not_found, Toast.LENGTH_SHORT).show()
            return
        }
        download_options?.let {
            if(it.isNotEmpty()){
                val downloadOptions = getDownloadOptions(it)
                // The observer runs on the first value, a null one included, then removes every
                // observer this activity holds on that LiveData, so each click handles one
                // response.
                downloadOptions.observe(activity, androidx.lifecycle.Observer {playbackOptions ->
                    playbackOptions?.let{ downloadOptResult ->
                        try{
                            // Both productData and the response must parse as JSON. Any exception,
                            // including a missing key, lands in the catch below, and nothing
                            // downloads.
                            val jsonProductOptions = JSONObject(productData)
                            val jsonDownloadObject = JSONObject(downloadOptResult)
                            val linksSize = jsonDownloadObject.getJSONArray("sources").length()
                            // An empty "sources" array means the content is not downloadable on
                            // the current plan: with upgrade options, subscriptions are cleared,
                            // the purchase screen opens and each googleplay_id is saved; a single
                            // bad entry is logged and skipped.
                            if(linksSize < 1){
                                val upgrade_options = jsonDownloadObject.getJSONArray("upgrade_options")
                                if(upgrade_options.length() > 0){
                                    App.sp.subscriptions = ""
                                    val intent = ActivityPurchase.newIntent(activity)
                                    activity.startActivity(intent)
                                    for (i in 0 until upgrade_options.length()) {
                                        try {
                                            App.sp.setGPidOriginal(upgrade_options.getJSONObject(i).getString("googleplay_id"))
                                        } catch (e: Exception) {
                                            Log.e("setGPidOriginal", e.message, e)
                                        }
                                    }
                                } else {
                                    Toast.makeText(activity, R.string.error_billing_not_available, Toast.LENGTH_LONG).show()
                                }
                            } else {
                                // The uid is taken from the download options first, then from the
                                // product data, and stays null if neither has one.
                                val contentId = jsonDownloadObject.getString("_id")
                                var contentUid: String? = null
                                if(jsonDownloadObject.has("uid")){
                                    contentUid = jsonDownloadObject.getString("uid")
                                } else if(jsonProductOptions.has("uid")){
                                    contentUid = jsonProductOptions.getString("uid")
                                }
                                val contentType = jsonDownloadObject.getString("_cls")
                                val downloadsArray = jsonDownloadObject.getJSONArray("sources")
                                // every SD source is downloaded
                                for (i in 0 until downloadsArray.length()) {
                                    val quality = downloadsArray.getJSONObject(i).getString("quality")
                                    if(quality == "SD"){
                                        // Uses the url of the first item in the source and adds
                                        // the key as the first query parameter, which is why
                                        // startDownloadingInDM joins the token with "&".
                                        val downloadUrlEnd = downloadsArray.getJSONObject(i).getJSONArray("items").getJSONObject(0).getString("url") + "?apikey=YOUR_API_KEY"
                                        // When preferences forbid mobile traffic and the device is
                                        // on mobile data, a confirmation dialog replaces the
                                        // direct start for this source.
                                        if(!App.sp.isMobileTrafficAvailable){
                                            val isMobileInetWorking = NetworkUtil().isMobileInetWorking(activity)
                                            if(isMobileInetWorking){
                                                activity.supportFragmentManager.beginTransaction().let {transaction ->
                                                    DiMobileInetConfirmDownload.newInstance(
                                                        contentId,
                                                        contentUid,
                                                        contentType,
                                                        downloadUrlEnd,
                                                        title,
                                                        productData,
                                                        download_options,
                                                        object: DiMobileInetConfirmDownload.DiMobileInetConfirmDownloadListener{
                                                            override fun onDiStartDownloadConfirm(contentId: String, contentUid: String, contentType: String, downloadEnd: String, title: String, productData: String, downloadOptions: String){
                                                                // Confirmation starts the download with the values
                                                                // captured for this loop pass, not with the dialog's
                                                                // callback arguments.
                                                                startDownloadingInDM(activity, contentId, contentUid, contentType, downloadUrlEnd, title, productData, download_options)
                                                            }
                                                            override fun onDiStartDownloadCancel(contentId: String){
                                                            }
                                                        }).show(transaction, "FR_TAG_DI_MOBILE_INET_CONFIRM_DOWNLOAD")
                                                }
                                                // Skips the direct start below, so only the dialog's
                                                // confirm callback can start this source.
                                                continue
                                            }
                                        }
                                        startDownloadingInDM(activity, contentId, contentUid, contentType, downloadUrlEnd, title, productData, download_options)
                                    }
                                }
                            }
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                    downloadOptions.removeObservers(activity)
                })
            }
        }
    }

    /**
     * Builds the download request, registers it with the tracker, stores the product data under
     * contentId and reports the start. Episodes are identified by contentId and other types by
     * contentUid, both in DownloadData and in the statistics call.
     */
    internal fun startDownloadingInDM(context: Context, contentId: String?, contentUid: String?, contentType: String?, downloadUrlEnd: String?, title: String?, _productData: String?, downloadOptions: String?) {
        val downloadUrl = "https://api.videoservice.example" + downloadUrlEnd
        // The auth token becomes a second query parameter after the key already added by the
        // caller, for example "/f.mp4?apikey=K" becomes ".../f.mp4?apikey=K&auth_token=T".
        val downloadUrlFull = downloadUrl + "&auth_token=" + App.sp.authenticationToken
        UtilWithoutContext.myLog(downloadUrl)
        val data = DownloadData(
            contentId, contentType, title,
            if (contentType == "Episode") contentId else contentUid,
            downloadUrlFull
        )
        App.downloadTracker.startDownload(data)
        var productData = _productData
        try {
            // The d_ fields are added only when d_content_id is absent, so repeating a download
            // keeps the first recorded values. If parsing fails, the original string is stored
            // unchanged.
            JSONObject(productData).let{
                if(!it.has("d_content_id")) {
                    it.put("d_content_id", contentId)
                    it.put("d_content_uid", contentUid)
                    it.put("d_content_type", contentType)
                    it.put("d_title", title)
                    it.put("d_download_options", downloadOptions)
                    // Creation time from the utility clock, in milliseconds according to that
                    // helper's name.
                    it.put("d_ts_created", UtilWithoutContext.getCurrentTimeInMillis())
                }
                productData = it.toString()
            }
        }catch (t: Throwable){
            t.printStackTrace()
        }
        App.sp.setFileProductData(contentId, productData)
        App.repo.postStatDownloadStart(if (contentType == "Episode") contentId else contentUid, contentType, App.referer_screen_info)
        Toast.makeText(context, R.string.download_start, Toast.LENGTH_LONG).show()
    }

    /**
     * A downloaded episode goes through the offline checks; otherwise it streams, with DRM off
     * when seria or its flag is null.
     */
    fun onStartSeriaPlaybackClick(activity: AppCompatActivity, product: ShowcaseItem?, seria: Seria?) {
        val isExists = UtilWithoutContext.isDownloadExists(activity, seria?.id)
        if (isExists) {
            startPlayerOffline(activity = activity, product = product, seria = seria)
        } else {
            startStreamDataListenerStarter(activity = activity, product = product, playback_options = seria?.playbackOptions, drmEnabled = seria?.drmEncrypted ?: false)
        }
    }

    /**
     * Does nothing when playback_options is null. Unlike the download and offline paths, this
     * observer is never removed here, so it runs for every value the returned LiveData emits while
     * the activity is alive.
     */
    private fun startStreamDataListenerStarter(activity: AppCompatActivity, product: ShowcaseItem?, playback_options: String?, drmEnabled: Boolean){
        playback_options?.let{
            App.repo.getStreamData(playback_options, drmEnabled).observe(activity, androidx.lifecycle.Observer {next ->
                if (next != null && !next.isCodeSuccess) {
                    var error_code = ""
                    try {
                        error_code = next.responseMessage
                        Log.e("showVPNError", next.responseMessage)
                        val jsonV = JSONObject(error_code)
                        if (jsonV.has("message")) error_code = jsonV.getString("message")
                        if(error_code == "USER_USE_ANONYMIZER"
                                || error_code == "FORBIDEN_IP"){
                            val dFragment =
                                DiVPN.newInstance(activity.getString(R.string.error_vpn_title), activity.getString(R.string.error_vpn_message))
                            dFragment.show(
                                activity.supportFragmentManager,
                                "FR_TAG_DI_GOOGLE_PLAY_ERROR"
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (next != null && next.isCodeSuccess) {
                    try {
                        val jsonPlaybackResult = JSONObject(next.playbackOptionsResult)
                        val linksSize = jsonPlaybackResult.getJSONArray("playlists").length()
                        // An empty "playlists" array means no access. A non-empty partner URL
                        // takes priority and shows the partner dialog; otherwise the upgrade
                        // options decide between the purchase screen and a billing-unavailable
                        // toast.
                        if (linksSize < 1) {
                            val upgrade_options =
                                jsonPlaybackResult.getJSONArray("upgrade_options")
                            val partnerUrl = next.partnerUrl
                            if(partnerUrl.isNotEmpty()){
                                activity.supportFragmentManager.beginTransaction().let{ transaction ->
                                    DiPartner.newInstance(next.partnerLogo, next.partnerMessage, next.partnerPhone, next.partnerUrl).show(transaction, "FR_TAG_DI_PARTNER")
                                }
                                return@Observer
                            }
                            if (upgrade_options.length() > 0) {
                                App.sp.subscriptions = ""
                                val length = upgrade_options.length()
                                for (i in 0 until length) {
                                    try {
                                        App.sp.setGPidOriginal(upgrade_options.getJSONObject(i).getString("googleplay_id"))
                                    } catch (e: Exception) {
                                        Log.e("setGPidOriginal", e.message, e)
                                    }
                                }
                                // Unlike the download path, the purchase screen here also receives
                                // the product background image.
                                val intent = ActivityPurchase.newIntent(activity, product?.background)
                                activity.startActivity(intent)
                            } else {
                                Toast.makeText(activity, R.string.error_billing_not_available, Toast.LENGTH_LONG).show()
                            }
                        } else {
                            var streamUrl: String? = ""
                            var playUrl = ""
                            var drm: String? = null
                            if (streamUrl!!.isEmpty()) {
                                // Takes the last playlist, its first item and the "hls" source;
                                // with three playlists that is index 2.
                                streamUrl = jsonPlaybackResult.getJSONArray("playlists").getJSONObject(jsonPlaybackResult.getJSONArray("playlists").length() - 1).getJSONArray("items").getJSONObject(0).getJSONObject("sources").getString("hls")
                            }
                            // A DRM id is used only when drm_encrypted is true and drm_id is
                            // present and not JSON null; otherwise drm stays null and the HLS URL
                            // is played.
                            if (jsonPlaybackResult.has("drm_encrypted") && jsonPlaybackResult.getBoolean("drm_encrypted") && jsonPlaybackResult.has("drm_id") && !jsonPlaybackResult.isNull("drm_id")) {
                                drm = jsonPlaybackResult.getString("drm_id")
                            }
                            // Read from the same last playlist and first item as the HLS URL; a
                            // missing "dash" key throws JSONException and nothing plays.
                            playUrl = jsonPlaybackResult.getJSONArray("playlists").getJSONObject(jsonPlaybackResult.getJSONArray("playlists").length() - 1).getJSONArray("items").getJSONObject(0).getJSONObject("sources").getString("dash")
                            val contentId = jsonPlaybackResult.getString("_id")
                            val contentUid = jsonPlaybackResult.getString("uid")
                            val contentType = jsonPlaybackResult.getString("_cls")
                            val titlePsn = jsonPlaybackResult.getString("title")
                            // Resume position comes from the app-wide current position, not from
                            // anything in the response.
                            val resumePosition = App.currentPosition
                            // DRM content plays the DASH stream, everything else HLS
                            val url = if (drm != null) playUrl else streamUrl
                            // Same mobile-data guard as downloads: the confirmation dialog
                            // receives the chosen URL and player arguments, and this observer call
                            // ends without starting the player.
                            if(!App.sp.isMobileTrafficAvailable) {
                                val isMobileInetWorking = NetworkUtil().isMobileInetWorking(activity)
                                if(isMobileInetWorking){
                                    activity.supportFragmentManager.beginTransaction().let { transaction ->
                                        DiMobileInetConfirm.newInstance(url, resumePosition, contentId, contentType, titlePsn, product?.url, drm).show(transaction, "FR_TAG_DI_MOBILE_INET_CONFIRM")
                                    }
                                    return@Observer
                                }
                            }
                            startPlayer(activity, product, url, resumePosition, contentId, contentUid, contentType, titlePsn, product?.url, drm)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * Packs everything into an intent for the player screen. A URL ending in ".mpd" gives stream
     * type 2 (for example "/v/a.mpd"), and any other URL, or null, gives type 1; offline playback
     * uses type 3.
     */
    private fun startPlayer(activity: AppCompatActivity, product: ShowcaseItem?, streamUrl: String?, resumePosition: Long, contentId: String, contentUid: String, contentType: String, title: String, productUrl: String?, drm: String?){
        val i = Intent(activity, ActivityPlayer::class.java)
        val STREAM_TYPE = if (streamUrl != null && streamUrl.endsWith(".mpd")) 2 else 1
        i.putExtra("EX_STREAM_TYPE", STREAM_TYPE)
        i.putExtra("EX_PRODUCT_URL", product?.url)
        i.putExtra("EX_PRODUCT_ID", contentId)
        i.putExtra("EX_PROFILE_ID", App.currentProfileId)
        i.putExtra("EX_CONTENT_ID", contentId)
        i.putExtra("EX_CONTENT_UID", contentUid)
        i.putExtra("EX_CONTENT_TYPE", contentType)
        // The path is prefixed with the API host, and the token and key are added as query
        // parameters, so streamUrl must not already contain a query string.
        i.putExtra("EX_STREAM_URL", "https://api.videoservice.example" + streamUrl + "?auth_token=" + App.sp.authenticationToken + "&apikey=YOUR_API_KEY")
        i.putExtra("EX_RESUME_POSITION", resumePosition)
        i.putExtra("EX_PRODUCT_TITLE", title)
        i.putExtra("EX_PRODUCT_TITLE_LIGHT", contentId)
        i.putExtra("EX_PLAYER_IMG", product?.background)
        i.putExtra("EX_STREAM_DRM", drm)
        activity.startActivityForResult(i, 1001)
    }

    /**
     * Trailer playback: always stream type 1 with EX_PRODUCT_TRAILER set, no resume position or
     * DRM, and no mobile-data check.
     */
    fun onStartPlaybackByUrlClick(activity: AppCompatActivity, url: String?, contentId: String?, contentUid: String?, contentType: String?, title: String?) {
        val i = Intent(activity, ActivityPlayer::class.java)
        val STREAM_TYPE = 1
        i.putExtra("EX_STREAM_TYPE", STREAM_TYPE)
        i.putExtra("EX_PROFILE_ID", App.currentProfileId)
        i.putExtra("EX_PRODUCT_TRAILER", true)
        i.putExtra("EX_CONTENT_ID", contentId)
        i.putExtra("EX_PRODUCT_ID", contentId)
        i.putExtra("EX_CONTENT_UID", contentUid)
        i.putExtra("EX_CONTENT_TYPE", contentType)
        i.putExtra("EX_STREAM_URL", "https://api.videoservice.example" + url + "?auth_token=" + App.sp.authenticationToken + "&apikey=YOUR_API_KEY")
        i.putExtra("EX_PRODUCT_TITLE", title)
        i.putExtra("EX_PRODUCT_TITLE_LIGHT", contentId)
        activity.startActivityForResult(i, 1001)
    }

    /**
     * Reads the offline-access status once and removes its own observer after the first value,
     * null included. A null value starts nothing.
     */
    private fun startPlayerOffline(activity: AppCompatActivity, product: ShowcaseItem?, seria: Seria?) {
        val repository = App.repo
        val offlineAccessStatus = repository.offlineAccessStatus
        offlineAccessStatus.observe(activity, object : Observer<Boolean> {
            override fun onChanged(inetStatus: Boolean?) {
                if (inetStatus != null && inetStatus) {
                    try {
                        // While online, a non-empty saved subscriptions JSON array plays the local
                        // file; an empty or missing list streams instead with DRM off. A
                        // subscriptions string that is not a JSON array only prints the stack
                        // trace.
                        if (App.sp.subscriptions.isNullOrEmpty().not()) {
                            if(JSONArray(App.sp.subscriptions).length() > 0) {
                                startPlayerOfflineLite(activity, product, seria, true)
                            } else {
                                startStreamDataListenerStarter(activity = activity, product = product, playback_options = seria?.playbackOptions, drmEnabled = false)
                            }
                        } else {
                            startStreamDataListenerStarter(activity = activity, product = product, playback_options = seria?.playbackOptions, drmEnabled = false)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (inetStatus != null && !inetStatus) {
                    // Offline playback is blocked once the current time in seconds passes the
                    // saved access date; with accessDate 1000 and a clock of 1001000 ms, 1001 >
                    // 1000, so the closed dialog shows.
                    val isAccessLocked = (System.currentTimeMillis() / 1000) > App.sp.accessDate
                    if (isAccessLocked) {
                        activity.supportFragmentManager.beginTransaction().let {transaction->
                            val diOfflineAccessClosed = DiOfflineAccessClosed()
                            diOfflineAccessClosed.show(transaction, "FR_TAG_DI_OFFLINE_ACCESS_CLOSED")
                        }
                    } else {
                        startPlayerOfflineLite(activity, product, seria, true)
                    }
                }
                val repository = App.repo
                repository.offlineAccessStatus.removeObserver(this)
            }
        })
    }

    /**
     * Does nothing when seria or its playback options are null. The cast-data request only
     * supplies a cast URL; the player always opens on the local file, even if that URL stays
     * empty.
     */
    private fun startPlayerOfflineLite(activity: AppCompatActivity, product: ShowcaseItem?, seria: Seria?, openPlayerFromDownloads: Boolean) {
        val seriaPlaybackOptions = seria?.playbackOptions
        if (seria != null && seriaPlaybackOptions != null) {
            App.repo.getStreamDataForCast(seriaPlaybackOptions).observe(activity, androidx.lifecycle.Observer {playbackOptions ->
                var playbackAddress= ""
                var castStreamAddress = ""
                // A null or empty response, no playlists, or a parse error all leave
                // playbackAddress empty, which leaves castStreamAddress empty too.
                playbackOptions?.let{
                    if(it.isNotEmpty()){
                        try {
                            val jsonPlaybackResult = JSONObject(it)
                            val linksSize = jsonPlaybackResult.getJSONArray("playlists").length()
                            if (linksSize > 0) {
                                playbackAddress = ""
                                if (playbackAddress.isEmpty()) {
                                    // Same last-playlist, first-item HLS choice as the streaming
                                    // path.
                                    playbackAddress = jsonPlaybackResult.getJSONArray("playlists").getJSONObject(jsonPlaybackResult.getJSONArray("playlists").length() - 1).getJSONArray("items").getJSONObject(0).getJSONObject("sources").getString("hls")
                                }
                            }
                        }catch (e: JSONException){
                            e.printStackTrace()
                        }
                    }
                }
                if (playbackAddress.isNotEmpty()) {
                    castStreamAddress = "https://api.videoservice.example" + playbackAddress + "?auth_token=" + App.sp.authenticationToken + "&apikey=YOUR_API_KEY"
                }
                val i = Intent(activity, ActivityPlayer::class.java)
                i.putExtra("EX_STREAM_TYPE", 3)
                i.putExtra("EX_STREAM_URL_FOR_CAST", castStreamAddress)
                i.putExtra("EX_PROFILE_ID", App.currentProfileId)
                i.putExtra("EX_CONTENT_ID", seria.id)
                i.putExtra("EX_PRODUCT_ID", product?.id)
                i.putExtra("EX_CONTENT_UID", seria.uid)
                i.putExtra("EX_CONTENT_TYPE", seria.type)
                i.putExtra("EX_PLAYER_FROM_DOWNLOADS", openPlayerFromDownloads)
                // Local path of the downloaded content, matching the directory that
                // startDeleteDownloading removes.
                i.putExtra("EX_STREAM_URL", activity.getExternalFilesDir(null).toString() + "/" + seria.id)
                // Offline playback always starts from the beginning, unlike streaming, which
                // resumes from App.currentPosition.
                i.putExtra("EX_RESUME_POSITION", 0)
                i.putExtra("EX_PRODUCT_TITLE", seria.title)
                i.putExtra("EX_PRODUCT_TITLE_LIGHT", product?.id)
                activity.startActivityForResult(i, 1001)
            })

        }
    }
}
