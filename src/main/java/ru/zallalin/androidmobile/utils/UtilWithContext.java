/*
 * Context-bound helpers that hide the soft keyboard, convert between pixels and dp, and switch a
 * list between its content and an empty placeholder. They also check Google Play Services, swap
 * link spans for non-underlined ones, and write a text file into a folder under the external cache
 * directory. The two JSON methods turn a downloads response either into one newest-first list of
 * movies and grouped series, or into the season-and-episode ordered downloads of one series.
 * getAllCheckedDownloadsString merges ids of finished or running downloads from DownloadManager
 * and from the download tracker. The only shared state is the context given to the constructor.
 */
package ru.zallalin.androidmobile.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.zallalin.androidmobile.App;
import ru.zallalin.androidmobile.AppKt;
import ru.zallalin.androidmobile.data.EnumDMAndFSStatus;
import ru.zallalin.androidmobile.helpers.UtilWithoutContext;
import ru.zallalin.androidmobile.ui.elements.URLSpanNoUnderline;

public class UtilWithContext {

    /**
     * Context used by the system-service, resource, file and span helpers; hideKeyboard casts it
     * to Activity, so callers of that method must pass an Activity here.
     */
    private Context context;

    public UtilWithContext(Context context) {
        this.context = context;
    }

    /**
     * Скрыть клавиатуру
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The cast throws ClassCastException when the context is not an Activity.
        View view = ((Activity) context).getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so the method
        // does nothing.
        if (view == null) {
            return;
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Перевести пиксели в dp
     *
     * @param px Пиксели
     * @return Значение dp
     */
    public int pxToDp(int px) {
        // The scale factor is the physical horizontal dpi divided by 160; with xdpi 320 the factor
        // is 2.0, so 100 px becomes Math.round(100 / 2.0) = 50.
        return Math.round(px / (context.getResources().getDisplayMetrics().xdpi / 160));
    }

    /**
     * Перевести dp в пиксели
     *
     * @param dp Значение dp
     * @return Пиксели
     */
    public int dpToPx(int dp) {
        // Inverse of pxToDp with the same xdpi-based factor; at xdpi 480 the factor is 3.0, so 16
        // dp gives 48 px.
        return Math.round(dp * (context.getResources().getDisplayMetrics().xdpi / 160));
    }

    /**
     * Изменить видимость RecyclerView
     *
     * @param count          Количество передаваемых элементов
     * @param recyclerView   Объект RecyclerView
     * @param llNothingFound Объект с SI о пустоте страницы
     */
    public void changeRvVisibility(int count, RecyclerView recyclerView, View llNothingFound) {
        // Zero or a negative count hides the list and shows the placeholder; any count of one or
        // more does the opposite, so exactly one of the two views is visible.
        if (count < 1) {
            recyclerView.setVisibility(View.GONE);
            llNothingFound.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llNothingFound.setVisibility(View.GONE);
        }
    }

    /**
     * Доступны ли Google Play Services
     *
     * @return True -> доступны
     */
    public boolean isGPSAvailable() {
        // Only ConnectionResult.SUCCESS counts; any other result, such as services missing,
        // disabled or needing an update, gives false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Отвязать подчеркивание в ссылках
     *
     * @param strBuilder Спаннабле строка
     */
    public Spannable removeUnderlines(Spannable strBuilder) {
        // Collects every URLSpan across the whole text before any is replaced, so the new spans
        // are not picked up by this loop.
        URLSpan[] spans = strBuilder.getSpans(0, strBuilder.length(), URLSpan.class);

        for (URLSpan span : spans) {
            // Start and end are read before removeSpan, because a detached span no longer reports
            // its position.
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            strBuilder.removeSpan(span);

            // The replacement keeps the same URL and range; flags 0 are passed to setSpan.
            URLSpanNoUnderline noUnderlineSpan = new URLSpanNoUnderline(span.getURL(), context);
            strBuilder.setSpan(noUnderlineSpan, start, end, 0);
        }

        // The same Spannable is changed in place and returned, so the caller's object already
        // holds the new spans.
        return strBuilder;
    }

    /**
     * Создать файл с текстом внутри
     *
     * @param fileName Наименование файла
     * @param content  Запись для файла
     */
    public void generateFileFromString(String fileName, String content) {
        // Only a MEDIA_MOUNTED state allows writing; read-only and every other state fall through
        // to the early return below.
        String state = Environment.getExternalStorageState();

        boolean mExternalStorageAvailable;
        boolean mExternalStorageWriteable;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }

        // Returns silently without writing when storage is not both readable and writable; the
        // caller gets no signal.
        if (!(mExternalStorageAvailable && mExternalStorageWriteable)) {
            return;
        }

        try {
            File file;

            /*
            * Папка sf_logs в External Storage с логами приложения SF
            * No need for runtime permission
            */
            File sdLogPath = new File(context.getExternalCacheDir(), "sf_logs");

            boolean dirCreated = false;

            if (!sdLogPath.exists()) {
                // mkdir creates just this one level; its result records whether this call made the
                // folder.
                dirCreated = sdLogPath.mkdir();
            }

            // Writes when the folder was just made or already existed; if mkdir failed and the
            // folder is still absent, nothing is written and no error is raised.
            if (dirCreated || sdLogPath.exists()) {
                file = new File(sdLogPath, fileName);

                // FileWriter opens in overwrite mode, so an existing file with the same name is
                // replaced, not appended to.
                FileWriter fileWriter = new FileWriter(file);
                fileWriter.append(content);
                fileWriter.flush();
                fileWriter.close();
            }
        } catch (Exception e) {
            // Any I/O failure is only printed; the method still returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Готовый список загрузок для связки (сериалы или фильмы) в их отдельном разделе "Мои загрузки"
     * Предусматривается: 1) список загрузок для раздела Фильмы/Сериалы;
     * 2) список загрузок для связки с доступной кнопкой "Удалить" (разворот сериала по нажатию на прямоугольник)
     *
     * @param response Ответ, то есть список загрузок (может включать в себя как фильмы, так и смешанные с ними сериалы)
     * @return Список загрузок в виде JSON Array.
     */
    public JSONArray getJsonArrayDownloadsForSerial(String response) {
        // Stays empty on any JSONException; because it is filled only after sorting, one malformed
        // entry makes the whole result empty.
        JSONArray jsonArrResult = new JSONArray();

        try {
            JSONArray jsonArr = new JSONArray(response);
            JSONArray jsonArrDownloads = new JSONArray();

            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject jsonObject = jsonArr.getJSONObject(i);

                // A missing for_kids key counts as not for children.
                boolean availableForChild = jsonObject.has("for_kids") && jsonObject.getBoolean("for_kids");

                //для детского если сериал недоступен - его вообще не показываем
                if (!App.getSp().isChild() || availableForChild) {
                    jsonArrDownloads.put(jsonObject);
                }
            }

            // Groups series downloads by the MD5 of their product URL's last segment, so several
            // downloaded episodes of one series fold into one item.
            Map<String, SerialItem> resultItems = new HashMap<>();
            JSONArray jsonArrMovies = new JSONArray();

            for (int i = 0; i < jsonArrDownloads.length(); i++) {
                JSONObject jsonObject = jsonArrDownloads.getJSONObject(i);

                // getString and getLong throw on a missing key, which ends the method with an
                // empty result; only d_content_uid, d_ts_created and horizontal are optional here.
                String prodCls = jsonObject.getString("_cls");
                String title = jsonObject.getString("d_title");
                String downloadOptions = jsonObject.getString("d_download_options");
                // The image comes from horizontal.image_15x; it is an empty string when either
                // level is absent or null.
                String imageUrl = (jsonObject.has("horizontal")
                        && !jsonObject.getJSONObject("horizontal").isNull("image_15x"))
                        ? jsonObject.getJSONObject("horizontal").getString("image_15x") : "";

                String contentId = jsonObject.getString("d_content_id");
                // Left null when absent; JSONObject.put with a null value removes the key, so such
                // movies have no d_content_uid field.
                String contentUid = null;
                if (jsonObject.has("d_content_uid")) {
                    contentUid = jsonObject.getString("d_content_uid");
                }
                String contentType = jsonObject.getString("_cls");

                String productUrl = jsonObject.getString("url");
                String alias = jsonObject.getString("alias");

                String _id = jsonObject.getString("_id");
                String uid = jsonObject.getString("uid");

                // Entries without d_ts_created get order 0 and sort to the end of the newest-first
                // list.
                long orderNumber = 0;
                if (jsonObject.has("d_ts_created")) {
                    orderNumber = jsonObject.getLong("d_ts_created");
                }

                // Movies become one output object each; every other _cls value is treated as part
                // of a series. Movies take their title from d_title, series from title.
                if (prodCls.equals("Product.Movie")) {
                    JSONObject jsonObjectMovie = new JSONObject();

                    try {
                        jsonObjectMovie.put("_cls", prodCls);
                        jsonObjectMovie.put("title", title);
                        jsonObjectMovie.put("d_content_id", contentId);
                        jsonObjectMovie.put("d_content_uid", contentUid);
                        jsonObjectMovie.put("d_content_type", contentType);
                        jsonObjectMovie.put("d_download_options", downloadOptions);
                        jsonObjectMovie.put("image_url", imageUrl);
                        jsonObjectMovie.put("product_url", productUrl);

                        jsonObjectMovie.put("order_number", orderNumber);
                        jsonObjectMovie.put("alias", alias);

                        jsonObjectMovie.put("_id", _id);
                        jsonObjectMovie.put("uid", uid);
                    } catch (JSONException e) {
                        Log.e("error", e.getMessage(), e);
                    }

                    jsonArrMovies.put(jsonObjectMovie);
                } else {
                    // Grouping key for this series: the MD5 of the URL's last segment.
                    String keyMd5Url = UtilWithoutContext.MD5(UtilWithoutContext.lastSegmentUrl(productUrl));

                    SerialItem existedSerialItem = resultItems.get(keyMd5Url);

                    String title_serial = jsonObject.getString("title");
                    String aliasSerial = jsonObject.getString("alias");

                    // Keeps the largest timestamp seen for the series: existing 1700 and current
                    // 1500 gives 1700, while existing 1500 and current 1700 keeps 1700.
                    if (existedSerialItem != null && existedSerialItem.orderNumber >= orderNumber) {
                        orderNumber = existedSerialItem.orderNumber;
                    }

                    // The existing item's set is reused, so episode ids accumulate across
                    // downloads of the same series, and LinkedHashSet ignores repeats.
                    LinkedHashSet<String> serialEpisodesSet = existedSerialItem != null
                            ? existedSerialItem.serialEpisodesSet
                            : new LinkedHashSet<>();

                    // Walks seasons, then episodes, under items; a series or season without items
                    // adds nothing.
                    JSONArray jsonArraySeasons = jsonObject.has("items") ? jsonObject.getJSONArray("items") : null;

                    if (jsonArraySeasons != null) {
                        for (int j = 0; j < jsonArraySeasons.length(); j++) {
                            JSONObject objectSeason = jsonArraySeasons.getJSONObject(j);

                            JSONArray jsonArrEpisodes = objectSeason.has("items") ? objectSeason.getJSONArray("items") : null;

                            if (jsonArrEpisodes == null) continue;

                            for (int k = 0; k < jsonArrEpisodes.length(); k++) {
                                JSONObject objectEpisode = jsonArrEpisodes.getJSONObject(k);
                                String id = objectEpisode.getString("_id");

                                // Only the episode whose _id equals this download's d_content_id
                                // is added, so each download contributes at most one id.
                                if (id.equals(contentId)) {
                                    serialEpisodesSet.add(id);
                                }
                            }
                        }
                    }

                    // put replaces the earlier item, so id, uid, title, alias and image come from
                    // the last download seen for that series, while the episode set and the
                    // largest order carry over.
                    resultItems.put(
                            keyMd5Url,
                            new SerialItem(_id, uid, productUrl, prodCls, title_serial, aliasSerial, imageUrl, orderNumber, serialEpisodesSet));
                }
            }

            //лист со всеми сериалами
            for (Map.Entry<String, SerialItem> entry : resultItems.entrySet()) {
                SerialItem serialItem = entry.getValue();
                JSONObject jsonObjectSerial = new JSONObject();

                try {
                    jsonObjectSerial.put("_cls", serialItem.cls);
                    jsonObjectSerial.put("title", serialItem.title);
                    jsonObjectSerial.put("product_url", serialItem.productUrl);
                    jsonObjectSerial.put("image_url", serialItem.imageUrl);
                    // Number of distinct downloaded episode ids found in the series tree.
                    jsonObjectSerial.put("serial_episodes_amount", serialItem.getEpisodesAmount());

                    jsonObjectSerial.put("order_number", serialItem.orderNumber);
                    jsonObjectSerial.put("alias", serialItem.alias);

                    jsonObjectSerial.put("_id", serialItem.id);
                    jsonObjectSerial.put("uid", serialItem.uid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonArrMovies.put(jsonObjectSerial);
            }


            // Copied into a List because JSONArray cannot be sorted directly.
            List<JSONObject> jsonList = new ArrayList<>();
            for (int i = 0; i < jsonArrMovies.length(); i++) {
                jsonList.add(jsonArrMovies.getJSONObject(i));
            }

            Collections.sort(jsonList, new Comparator<JSONObject>() {
                private static final String KEY_NAME = "order_number";

                @Override
                public int compare(JSONObject a, JSONObject b) {
                    long valA = 0;
                    long valB = 0;

                    try {
                        valA = a.getLong(KEY_NAME);
                        valB = b.getLong(KEY_NAME);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Negating the comparison sorts by order_number descending, so the newest
                    // download comes first.
                    return -Long.compare(valA, valB);
                }
            });

            // jsonArrMovies and jsonList have the same length, so every sorted object is copied
            // once.
            for (int k = 0; k < jsonArrMovies.length(); k++) {
                jsonArrResult.put(jsonList.get(k));
            }

            return jsonArrResult;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArrResult;
    }

    /**
     * Список загрузок для разворота раздела "Сериалы"
     *
     * @param response         Ответ, то есть список загрузок для сериала
     * @param product_url_main URL для сериала
     * @return Список загрузок в виде JSON Array.
     */
    public JSONArray getJsonArrayDownloadsForSerial(String response, String product_url_main) {
        // Stays empty on any JSONException, including a missing url, title, _cls or
        // d_download_options on any entry.
        JSONArray jsonArrResult = new JSONArray();

        // Entries belong to this series when their URL's last segment equals this one.
        String normalLastPartUrl = UtilWithoutContext.lastSegmentUrl(product_url_main);

        try {
            JSONArray jsonArr = new JSONArray(response);
            JSONArray jsonArrDownloads = new JSONArray();

            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject jsonObject = jsonArr.getJSONObject(i);
                String prodCls = jsonObject.getString("_cls");

                // _id, d_content_id, d_content_uid and d_content_type are optional; a null value
                // put into the output object drops that key.
                String _id = null;
                if (jsonObject.has("_id")) {
                    _id = jsonObject.getString("_id");
                }

                String product_url = jsonObject.getString("url");
                String title = jsonObject.getString("title");
                String downloadOptions = jsonObject.getString("d_download_options");

                String contentId = null;
                if (jsonObject.has("d_content_id")) {
                    contentId = jsonObject.getString("d_content_id");
                }

                String contentUid = null;
                if (jsonObject.has("d_content_uid")) {
                    contentUid = jsonObject.getString("d_content_uid");
                }

                String contentType = null;
                if (jsonObject.has("d_content_type")) {
                    contentType = jsonObject.getString("d_content_type");
                }

                // Entries of other series or of movies are skipped here.
                if (UtilWithoutContext.lastSegmentUrl(product_url).equals(normalLastPartUrl)) {
                    JSONArray jsonArraySeasons = jsonObject.has("items") ? jsonObject.getJSONArray("items") : null;

                    // A matching entry without seasons contributes nothing.
                    if (jsonArraySeasons == null) continue;

                    for (int j = 0; j < jsonArraySeasons.length(); j++) {
                        JSONObject objectSeason = jsonArraySeasons.getJSONObject(j);

                        // Season number; it is required, and a season without it throws and
                        // empties the result.
                        int titleMySz = objectSeason.getInt("number");
                        String titleSeason = objectSeason.getString("title");
                        // alias here is the season's alias, not the series'.
                        String alias = objectSeason.getString("alias");

                        JSONArray jsonArrEpisodes = objectSeason.has("items") ? objectSeason.getJSONArray("items") : null;

                        if (jsonArrEpisodes == null) continue;

                        for (int k = 0; k < jsonArrEpisodes.length(); k++) {
                            JSONObject objectEpisode = jsonArrEpisodes.getJSONObject(k);
                            String id = objectEpisode.getString("_id");

                            // Keeps only the episode this download refers to; with no
                            // d_content_id, contentId is null and no episode matches.
                            if (id.equals(contentId)) {
                                // The image comes from the episode's packshot.image_15x, or an
                                // empty string when it is missing or null.
                                String imageUrl = (objectEpisode.has("packshot")
                                        && !objectEpisode.getJSONObject("packshot").isNull("image_15x"))
                                        ? objectEpisode.getJSONObject("packshot").getString("image_15x") : "";

                                int titleSz = objectEpisode.getInt("number");
                                String title_ = objectEpisode.getString("title");
                                // uid and playback_options are optional and are dropped from the
                                // output when absent.
                                String uid = objectEpisode.has("uid") ? objectEpisode.getString("uid") : null;
                                String playback_options = objectEpisode.has("playback_options") ? objectEpisode.getString("playback_options") : null;

                                JSONObject jsonObjectTo = new JSONObject();
                                try {
                                    jsonObjectTo.put("_cls", prodCls);
                                    jsonObjectTo.put("d_content_id", contentId);
                                    jsonObjectTo.put("d_content_uid", contentUid);
                                    jsonObjectTo.put("d_content_type", contentType);
                                    jsonObjectTo.put("d_download_options", downloadOptions);

                                    jsonObjectTo.put("product_url", product_url);
                                    jsonObjectTo.put("title", title);

                                    jsonObjectTo.put("title_season", titleSeason);
                                    jsonObjectTo.put("title_seria", title_);
                                    jsonObjectTo.put("image_url", imageUrl);
                                    jsonObjectTo.put("alias", alias);

                                    jsonObjectTo.put("_id", _id);
                                    jsonObjectTo.put("uid", uid);
                                    jsonObjectTo.put("playback_options", playback_options);

                                    // Sort key: season 2 episode 5 gives 2005, which sorts after
                                    // every season 1 episode. This holds only while episode
                                    // numbers stay below 1000, since season 1 episode 1000 would
                                    // equal season 2 episode 0.
                                    int resultNumberO = 1000 * titleMySz + titleSz;
                                    jsonObjectTo.put("order_number", resultNumberO);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                jsonArrDownloads.put(jsonObjectTo);
                            }
                        }
                    }
                }
            }

            List<JSONObject> jsonList = new ArrayList<>();
            for (int i = 0; i < jsonArrDownloads.length(); i++) {
                jsonList.add(jsonArrDownloads.getJSONObject(i));
            }

            Collections.sort(jsonList, new Comparator<JSONObject>() {
                private static final String KEY_NAME = "order_number";

                @Override
                public int compare(JSONObject a, JSONObject b) {
                    long valA = 0;
                    long valB = 0;

                    try {
                        valA = a.getLong(KEY_NAME);
                        valB = b.getLong(KEY_NAME);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Ascending order, so the list runs from the first season and episode upward.
                    return Long.compare(valA, valB);
                }
            });

            // Same length as jsonList, so each sorted episode is copied once.
            for (int k = 0; k < jsonArrDownloads.length(); k++) {
                jsonArrResult.put(jsonList.get(k));
            }

            return jsonArrResult;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArrResult;
    }

    /**
     * Внутренный класс для более удобной сортировки сериалов из JSON
     */
    private class SerialItem {
        /**
         * Fields taken from the most recent download processed for the series, except orderNumber
         * and the episode set.
         */
        private String id;
        private String uid;
        private String productUrl;
        private String cls;
        private String title;
        private String imageUrl;
        /**
         * Largest d_ts_created among this series' downloads, used for the newest-first sort.
         */
        private long orderNumber;
        private String alias;

        /**
         * The same set instance is carried from item to item for one series, so it collects
         * episode ids from all its downloads.
         */
        private LinkedHashSet<String> serialEpisodesSet;

        public SerialItem(String id, String uid, String productUrl, String cls, String title, String alias, String imageUrl, long orderNumber, LinkedHashSet<String> serialEpisodesSet) {
            this.id = id;
            this.uid = uid;
            this.productUrl = productUrl;
            this.cls = cls;
            this.title = title;
            this.imageUrl = imageUrl;
            this.orderNumber = orderNumber;
            this.serialEpisodesSet = serialEpisodesSet;
            this.alias = alias;
        }

        /**
         * Count of distinct matched episode ids, written out as serial_episodes_amount.
         */
        private int getEpisodesAmount() {
            return this.serialEpisodesSet.size();
        }
    }

    /**
     * Собрать текст загруженных/загружаемых элементов
     *
     * @return Список JSON Array текста элементов, которые загружены/загружаются
     */
    public String getAllCheckedDownloadsString() {
        // A set, so an id reported by both DownloadManager and the tracker is counted once.
        Set<String> allDownloads = new HashSet<>();

        //сначала ДМшки
        Map<String, Long> allDmIds = App.getSp().getAllDmIds();

        // Each stored entry maps a download id to a DownloadManager id.
        for (Map.Entry<String, Long> entry : allDmIds.entrySet()) {
            String idDownload = entry.getKey();
            Long dmId = entry.getValue();

            EnumDMAndFSStatus status = null;

            // A DownloadManager id of 0 is not queried; the status stays null and the entry is not
            // counted.
            if (dmId != 0) {
                try {
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(dmId);

                    // A null DownloadManager leaves the status null.
                    DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                    if (dm != null) {
                        Cursor cursor = dm.query(q);

                        // An id unknown to DownloadManager yields an empty cursor and leaves the
                        // status null. The cursor is closed once the status is read.
                        if (cursor.moveToFirst() && cursor.getCount() > 0) {
                            int statusDonw = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                            // A successful download counts only if its content file also exists; a
                            // successful one whose file is gone, and a failed one, are left out.
                            if (statusDonw == DownloadManager.STATUS_SUCCESSFUL
                                    && UtilWithoutContext.isContentFileExists(context, idDownload)) {

                                status = EnumDMAndFSStatus.EXIST;
                            } else if (statusDonw == DownloadManager.STATUS_PAUSED
                                    || statusDonw == DownloadManager.STATUS_PENDING
                                    || statusDonw == DownloadManager.STATUS_RUNNING) {

                                // Paused, pending and running downloads are counted as in
                                // progress.
                                status = EnumDMAndFSStatus.PROGRESS;
                            }
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    // Any failure while querying only leaves this entry uncounted.
                    e.printStackTrace();
                }
            }

            //учитываем загруженные и загружающиеся
            if (status != null) {
                // EXIST and PROGRESS are both counted; the exact status is not kept.
                allDownloads.add(idDownload);
            }
        }

        //теперь все, что в queued, processing и complete из нового списка загрузок
        for (Download download : AppKt.getDownloadTracker().getAllDownloads()) {
            // Completed, downloading and queued tracker downloads are counted; every other state,
            // such as failed, stopped or removing, is left out.
            if (download.state == Download.STATE_COMPLETED
                    || download.state == Download.STATE_DOWNLOADING
                    || download.state == Download.STATE_QUEUED) {
                // The download's id is its request's id (the content's, as DownloadTrackerSimple
                // makes the request).
                String idDownload = download.request.id;

                // Added to the same set, so ids already found through DownloadManager are not
                // repeated.
                allDownloads.add(idDownload);
            }
        }

        // The combined id set is passed to getAllDownloads on App.getSp(), and its string is
        // returned unchanged.
        return App.getSp().getAllDownloads(allDownloads);
    }
}
