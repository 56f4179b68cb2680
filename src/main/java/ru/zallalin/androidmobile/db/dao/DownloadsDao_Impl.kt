/*
 * Implements the DownloadsDao interface over a Room database, using prepared SQLite statements
 * against two tables, download_content and offline_download_player_item_entity, plus a read-only
 * lookup into badge_download. Each write goes through one of two insert adapters built once in
 * init, or through a prepared UPDATE or DELETE statement, and all of them run through
 * performSuspending on a writable connection inside a transaction. Each read prepares a statement,
 * resolves column positions, walks rows with step() and rebuilds entities field by field, turning
 * SQL NULL into Kotlin null and restrictions JSON text back into a list through the shared
 * ConverterHelper. Three methods return Flows that Room re-runs whenever a table they list
 * changes. The two badge queries make two passes over one statement and fill a map of badge lists
 * keyed by content id between the passes.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.collection.ArrayMap
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.zallalin.androidmobile.db.model_db.ConverterHelper
import ru.zallalin.androidmobile.db.model_db.DownloadBadgeEntity
import ru.zallalin.androidmobile.db.model_db.DownloadContentEntity
import ru.zallalin.androidmobile.db.model_db.DownloadContentWithBadges
import ru.zallalin.androidmobile.db.model_db.OfflineDownloadPlayerItemEntity

/**
 * UNCHECKED_CAST covers the casts of badge lists read back out of the ArrayMap in the two badge
 * queries, and LocalVariableName covers the underscore-prefixed locals used throughout.
 */
@Suppress(
    "UNCHECKED_CAST",
    "LocalVariableName",
    "REDUNDANT_ELSE_IN_WHEN",
    "REPEATED_MODIFIER"
)
/**
 * Receives the RoomDatabase through its constructor and keeps it for every call. The database
 * supplies the connections, the transactions and the table-change tracking that the suspending
 * methods and the Flows rely on.
 */
public class DownloadsDao_Impl(
    __db: RoomDatabase,
) : DownloadsDao {
  /**
   * Assigned in init rather than at its declaration because the constructor parameter has the same
   * name, so `this.` is needed to tell the property from the parameter.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused on every insertDownload call. It holds the INSERT statement text
   * and maps each DownloadContentEntity field to its numbered placeholder.
   */
  private val __insertAdapterOfDownloadContentEntity: EntityInsertAdapter<DownloadContentEntity>

  /**
   * A single converter instance is shared by the insert adapter and by every reader below. It
   * turns the restrictions list into JSON text on write and parses that text back on read, so
   * listToJson and jsonToList have to stay compatible for restrictions to survive a round trip.
   */
  private val __converterHelper: ConverterHelper = ConverterHelper()
  /**
   * Built once in init and used only by insertDownloadProgress, to write position and duration
   * rows keyed by id.
   */
  private val __insertAdapterOfOfflineDownloadPlayerItemEntity:
      EntityInsertAdapter<OfflineDownloadPlayerItemEntity>

  /**
   * Runs after the property initializers declared above it, so the converter already exists when
   * the adapters are created. Each adapter is an anonymous subclass that supplies only its SQL
   * text and its binding code.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfDownloadContentEntity = object :
        EntityInsertAdapter<DownloadContentEntity>() {
      // INSERT OR REPLACE makes SQLite delete any existing row that collides on a unique or
      // primary key and then insert the new one. Saving an entity again therefore overwrites all
      // 18 columns instead of failing. The order of the column list fixes the placeholder numbers
      // used in bind below: id is 1 and endTitlesTime is 18.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `download_content` (`id`,`alias`,`title`,`image_path`,`parent_id`,`parent_alias`,`parent_image`,`parent_title`,`season`,`episode`,`profile_id`,`for_kids`,`rating_age`,`restrictions`,`unpublish`,`downloadState`,`parent_product_type`,`endTitlesTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds each field to the 1-based placeholder of its column. Every nullable field gets
      // bindNull when it is null and bindText or bindLong otherwise, so a null field becomes SQL
      // NULL rather than an empty string or zero. Adding a column requires extending both the
      // column list above and this method, keeping the same numbering.
      protected override fun bind(statement: SQLiteStatement, entity: DownloadContentEntity) {
        // The id is bound with no null check because entity.id is passed straight to bindText,
        // which takes a non-null String.
        statement.bindText(1, entity.id)
        val _tmpAlias: String? = entity.alias
        if (_tmpAlias == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpAlias)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTitle)
        }
        val _tmpImagePath: String? = entity.imagePath
        if (_tmpImagePath == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpImagePath)
        }
        val _tmpParentId: String? = entity.parentId
        if (_tmpParentId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpParentId)
        }
        val _tmpParentAlias: String? = entity.parentAlias
        if (_tmpParentAlias == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpParentAlias)
        }
        val _tmpParentImagePath: String? = entity.parentImagePath
        if (_tmpParentImagePath == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpParentImagePath)
        }
        val _tmpParentTitle: String? = entity.parentTitle
        if (_tmpParentTitle == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpParentTitle)
        }
        val _tmpSeason: Int? = entity.season
        if (_tmpSeason == null) {
          statement.bindNull(9)
        } else {
          // Season and episode are Int fields, widened to Long because SQLite integers are bound
          // as 64-bit values; for example, season 3 is bound as 3L.
          statement.bindLong(9, _tmpSeason.toLong())
        }
        val _tmpEpisode: Int? = entity.episode
        if (_tmpEpisode == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpEpisode.toLong())
        }
        val _tmpProfileId: String? = entity.profileId
        if (_tmpProfileId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpProfileId)
        }
        // SQLite has no boolean type, so isChild is stored as an integer: true becomes 1 and false
        // becomes 0. Every reader below maps any non-zero value back to true.
        val _tmp: Int = if (entity.isChild) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        val _tmpRatingAge: String? = entity.ratingAge
        if (_tmpRatingAge == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpRatingAge)
        }
        val _tmpRestrictions: List<String>? = entity.restrictions
        // The restrictions list is stored as JSON text produced by the converter. Whenever the
        // converter returns null, the column is written as SQL NULL.
        val _tmp_1: String? = __converterHelper.listToJson(_tmpRestrictions)
        if (_tmp_1 == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_1)
        }
        // unpublish is already a nullable Long, so it is bound without conversion. Readers compare
        // it numerically in getAllDownloadsExpired.
        val _tmpUnpublish: Long? = entity.unpublish
        if (_tmpUnpublish == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpUnpublish)
        }
        val _tmpDownloadState: Int? = entity.downloadState
        if (_tmpDownloadState == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpDownloadState.toLong())
        }
        val _tmpParentProductType: String? = entity.parentProductType
        if (_tmpParentProductType == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpParentProductType)
        }
        val _tmpEndTitlesTime: Long? = entity.endTitlesTime
        if (_tmpEndTitlesTime == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpEndTitlesTime)
        }
      }
    }
    // Second adapter, for playback-progress rows. Only insertDownloadProgress uses it.
    this.__insertAdapterOfOfflineDownloadPlayerItemEntity = object :
        EntityInsertAdapter<OfflineDownloadPlayerItemEntity>() {
      // With OR REPLACE, saving progress for a row that collides on a unique or primary key
      // replaces the previous position and duration instead of raising a constraint error.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `offline_download_player_item_entity` (`id`,`position`,`duration`) VALUES (?,?,?)"

      // Three placeholders in the order of the column list: id at 1, position at 2 and duration at
      // 3. Null position or duration is stored as SQL NULL.
      protected override fun bind(statement: SQLiteStatement, entity: OfflineDownloadPlayerItemEntity) {
        statement.bindText(1, entity.id)
        val _tmpPosition: Long? = entity.position
        if (_tmpPosition == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpPosition)
        }
        val _tmpDuration: Long? = entity.duration
        if (_tmpDuration == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDuration)
        }
      }
    }
  }

  /**
   * Runs the adapter insert on a writable connection (isReadOnly false) inside a transaction
   * (true). After the write commits, Room invalidates download_content, so the getAllDownloadsFlow
   * and getDownloadsProgressByParentId Flows run their queries again.
   */
  public override suspend fun insertDownload(value: DownloadContentEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDownloadContentEntity.insert(_connection, value)
  }

  /**
   * Same write pattern for progress rows. A committed insert invalidates
   * offline_download_player_item_entity and so re-triggers getAllOfflineProgress and
   * getDownloadsProgressByParentId.
   */
  public override suspend fun insertDownloadProgress(value: OfflineDownloadPlayerItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfOfflineDownloadPlayerItemEntity.insert(_connection, value)
  }

  /**
   * Returns a Flow that runs the block below once when collected and again every time
   * download_content is invalidated by a write through this database. An empty table emits an
   * empty list. The false argument means each run is not wrapped in a transaction.
   */
  public override fun getAllDownloadsFlow(): Flow<List<DownloadContentEntity>> {
    val _sql: String = "SELECT * FROM download_content"
    // The table-name array is exactly the set of tables the Flow watches. If the query is changed
    // to read another table, that table must be added here, or changes to it will not cause a new
    // emission.
    return createFlow(__db, false, arrayOf("download_content")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the prepared statement on every path, including an exception
      // thrown while mapping a row.
      try {
        // Column positions are looked up by name once per run rather than once per row, so SELECT
        // * works whatever the physical column order is. A renamed or missing column throws here,
        // before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfImagePath: Int = getColumnIndexOrThrow(_stmt, "image_path")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parent_id")
        val _columnIndexOfParentAlias: Int = getColumnIndexOrThrow(_stmt, "parent_alias")
        val _columnIndexOfParentImagePath: Int = getColumnIndexOrThrow(_stmt, "parent_image")
        val _columnIndexOfParentTitle: Int = getColumnIndexOrThrow(_stmt, "parent_title")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profile_id")
        val _columnIndexOfForKids: Int = getColumnIndexOrThrow(_stmt, "for_kids")
        val _columnIndexOfRatingAge: Int = getColumnIndexOrThrow(_stmt, "rating_age")
        val _columnIndexOfRestrictions: Int = getColumnIndexOrThrow(_stmt, "restrictions")
        val _columnIndexOfUnpublish: Int = getColumnIndexOrThrow(_stmt, "unpublish")
        val _columnIndexOfDownloadState: Int = getColumnIndexOrThrow(_stmt, "downloadState")
        val _columnIndexOfParentProductType: Int = getColumnIndexOrThrow(_stmt, "parent_product_type")
        val _columnIndexOfEndTitlesTime: Int = getColumnIndexOrThrow(_stmt, "endTitlesTime")
        // A fresh list is built on every run, so each emission of the Flow is a separate list
        // object.
        val _result: MutableList<DownloadContentEntity> = mutableListOf()
        // step() moves to the next row and returns false after the last one, so the loop builds
        // one entity per row. The query has no ORDER BY, so the list follows whatever order SQLite
        // returns.
        while (_stmt.step()) {
          val _item: DownloadContentEntity
          val _tmpId: String
          // id is read as non-null text with no isNull check, matching the non-null id type
          // expected by the entity constructor.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAlias: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmpAlias = null
          } else {
            _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpImagePath: String?
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath)
          }
          val _tmpParentId: String?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          }
          val _tmpParentAlias: String?
          if (_stmt.isNull(_columnIndexOfParentAlias)) {
            _tmpParentAlias = null
          } else {
            _tmpParentAlias = _stmt.getText(_columnIndexOfParentAlias)
          }
          val _tmpParentImagePath: String?
          if (_stmt.isNull(_columnIndexOfParentImagePath)) {
            _tmpParentImagePath = null
          } else {
            _tmpParentImagePath = _stmt.getText(_columnIndexOfParentImagePath)
          }
          val _tmpParentTitle: String?
          if (_stmt.isNull(_columnIndexOfParentTitle)) {
            _tmpParentTitle = null
          } else {
            _tmpParentTitle = _stmt.getText(_columnIndexOfParentTitle)
          }
          val _tmpSeason: Int?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            // The integer is read as a Long and narrowed with toInt, which keeps only the low 32
            // bits. Values must therefore fit in Int to come back unchanged; for example, a stored
            // 4294967298 would read as 2.
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
          }
          val _tmpEpisode: Int?
          if (_stmt.isNull(_columnIndexOfEpisode)) {
            _tmpEpisode = null
          } else {
            _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
          }
          val _tmpProfileId: String?
          if (_stmt.isNull(_columnIndexOfProfileId)) {
            _tmpProfileId = null
          } else {
            _tmpProfileId = _stmt.getText(_columnIndexOfProfileId)
          }
          val _tmpForKids: Boolean
          val _tmp: Int
          // for_kids is read with no isNull check. SQLite returns 0 when a NULL is read as an
          // integer, so a NULL here reads as false.
          _tmp = _stmt.getLong(_columnIndexOfForKids).toInt()
          // Any non-zero value counts as true: a stored 1 gives true, 0 gives false and 7 also
          // gives true.
          _tmpForKids = _tmp != 0
          val _tmpRatingAge: String?
          if (_stmt.isNull(_columnIndexOfRatingAge)) {
            _tmpRatingAge = null
          } else {
            _tmpRatingAge = _stmt.getText(_columnIndexOfRatingAge)
          }
          val _tmpRestrictions: List<String>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfRestrictions)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfRestrictions)
          }
          // The raw JSON text, or null when the column is NULL, is handed to the converter, which
          // rebuilds the list. This is the reverse of listToJson in the insert adapter.
          _tmpRestrictions = __converterHelper.jsonToList(_tmp_1)
          val _tmpUnpublish: Long?
          if (_stmt.isNull(_columnIndexOfUnpublish)) {
            _tmpUnpublish = null
          } else {
            _tmpUnpublish = _stmt.getLong(_columnIndexOfUnpublish)
          }
          val _tmpDownloadState: Int?
          if (_stmt.isNull(_columnIndexOfDownloadState)) {
            _tmpDownloadState = null
          } else {
            _tmpDownloadState = _stmt.getLong(_columnIndexOfDownloadState).toInt()
          }
          val _tmpParentProductType: String?
          if (_stmt.isNull(_columnIndexOfParentProductType)) {
            _tmpParentProductType = null
          } else {
            _tmpParentProductType = _stmt.getText(_columnIndexOfParentProductType)
          }
          val _tmpEndTitlesTime: Long?
          if (_stmt.isNull(_columnIndexOfEndTitlesTime)) {
            _tmpEndTitlesTime = null
          } else {
            _tmpEndTitlesTime = _stmt.getLong(_columnIndexOfEndTitlesTime)
          }
          // Arguments are positional and follow the entity's constructor order, which matches the
          // column order of the insert adapter. Reordering the entity's parameters requires
          // reordering this call as well.
          _item = DownloadContentEntity(_tmpId,_tmpAlias,_tmpTitle,_tmpImagePath,_tmpParentId,_tmpParentAlias,_tmpParentImagePath,_tmpParentTitle,_tmpSeason,_tmpEpisode,_tmpProfileId,_tmpForKids,_tmpRatingAge,_tmpRestrictions,_tmpUnpublish,_tmpDownloadState,_tmpParentProductType,_tmpEndTitlesTime)
          _result.add(_item)
        }
        // The mutable list is the result of the lambda, and createFlow emits it as a List.
        _result
      } finally {
        // Closing releases the prepared statement before the next query run. Each emission
        // prepares a new statement.
        _stmt.close()
      }
    }
  }

  /**
   * One-shot counterpart of getAllDownloadsFlow. It uses the same query and row mapping but
   * returns a single list instead of watching the table.
   */
  public override suspend fun getAllDownloads(): List<DownloadContentEntity> {
    val _sql: String = "SELECT * FROM download_content"
    // true, false means a read-only connection without a transaction, which is enough for a single
    // SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfImagePath: Int = getColumnIndexOrThrow(_stmt, "image_path")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parent_id")
        val _columnIndexOfParentAlias: Int = getColumnIndexOrThrow(_stmt, "parent_alias")
        val _columnIndexOfParentImagePath: Int = getColumnIndexOrThrow(_stmt, "parent_image")
        val _columnIndexOfParentTitle: Int = getColumnIndexOrThrow(_stmt, "parent_title")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profile_id")
        val _columnIndexOfForKids: Int = getColumnIndexOrThrow(_stmt, "for_kids")
        val _columnIndexOfRatingAge: Int = getColumnIndexOrThrow(_stmt, "rating_age")
        val _columnIndexOfRestrictions: Int = getColumnIndexOrThrow(_stmt, "restrictions")
        val _columnIndexOfUnpublish: Int = getColumnIndexOrThrow(_stmt, "unpublish")
        val _columnIndexOfDownloadState: Int = getColumnIndexOrThrow(_stmt, "downloadState")
        val _columnIndexOfParentProductType: Int = getColumnIndexOrThrow(_stmt, "parent_product_type")
        val _columnIndexOfEndTitlesTime: Int = getColumnIndexOrThrow(_stmt, "endTitlesTime")
        val _result: MutableList<DownloadContentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DownloadContentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAlias: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmpAlias = null
          } else {
            _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpImagePath: String?
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath)
          }
          val _tmpParentId: String?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          }
          val _tmpParentAlias: String?
          if (_stmt.isNull(_columnIndexOfParentAlias)) {
            _tmpParentAlias = null
          } else {
            _tmpParentAlias = _stmt.getText(_columnIndexOfParentAlias)
          }
          val _tmpParentImagePath: String?
          if (_stmt.isNull(_columnIndexOfParentImagePath)) {
            _tmpParentImagePath = null
          } else {
            _tmpParentImagePath = _stmt.getText(_columnIndexOfParentImagePath)
          }
          val _tmpParentTitle: String?
          if (_stmt.isNull(_columnIndexOfParentTitle)) {
            _tmpParentTitle = null
          } else {
            _tmpParentTitle = _stmt.getText(_columnIndexOfParentTitle)
          }
          val _tmpSeason: Int?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
          }
          val _tmpEpisode: Int?
          if (_stmt.isNull(_columnIndexOfEpisode)) {
            _tmpEpisode = null
          } else {
            _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
          }
          val _tmpProfileId: String?
          if (_stmt.isNull(_columnIndexOfProfileId)) {
            _tmpProfileId = null
          } else {
            _tmpProfileId = _stmt.getText(_columnIndexOfProfileId)
          }
          val _tmpForKids: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfForKids).toInt()
          _tmpForKids = _tmp != 0
          val _tmpRatingAge: String?
          if (_stmt.isNull(_columnIndexOfRatingAge)) {
            _tmpRatingAge = null
          } else {
            _tmpRatingAge = _stmt.getText(_columnIndexOfRatingAge)
          }
          val _tmpRestrictions: List<String>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfRestrictions)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfRestrictions)
          }
          _tmpRestrictions = __converterHelper.jsonToList(_tmp_1)
          val _tmpUnpublish: Long?
          if (_stmt.isNull(_columnIndexOfUnpublish)) {
            _tmpUnpublish = null
          } else {
            _tmpUnpublish = _stmt.getLong(_columnIndexOfUnpublish)
          }
          val _tmpDownloadState: Int?
          if (_stmt.isNull(_columnIndexOfDownloadState)) {
            _tmpDownloadState = null
          } else {
            _tmpDownloadState = _stmt.getLong(_columnIndexOfDownloadState).toInt()
          }
          val _tmpParentProductType: String?
          if (_stmt.isNull(_columnIndexOfParentProductType)) {
            _tmpParentProductType = null
          } else {
            _tmpParentProductType = _stmt.getText(_columnIndexOfParentProductType)
          }
          val _tmpEndTitlesTime: Long?
          if (_stmt.isNull(_columnIndexOfEndTitlesTime)) {
            _tmpEndTitlesTime = null
          } else {
            _tmpEndTitlesTime = _stmt.getLong(_columnIndexOfEndTitlesTime)
          }
          _item = DownloadContentEntity(_tmpId,_tmpAlias,_tmpTitle,_tmpImagePath,_tmpParentId,_tmpParentAlias,_tmpParentImagePath,_tmpParentTitle,_tmpSeason,_tmpEpisode,_tmpProfileId,_tmpForKids,_tmpRatingAge,_tmpRestrictions,_tmpUnpublish,_tmpDownloadState,_tmpParentProductType,_tmpEndTitlesTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one download by id. The result is null both when no row matches and when id is null.
   */
  public override suspend fun getDownload(id: String?): DownloadContentEntity? {
    val _sql: String = "SELECT * FROM download_content WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A null id is bound as SQL NULL. Because `id = NULL` is never true in SQL, the query then
        // matches no rows and the method returns null instead of throwing.
        if (id == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, id)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfImagePath: Int = getColumnIndexOrThrow(_stmt, "image_path")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parent_id")
        val _columnIndexOfParentAlias: Int = getColumnIndexOrThrow(_stmt, "parent_alias")
        val _columnIndexOfParentImagePath: Int = getColumnIndexOrThrow(_stmt, "parent_image")
        val _columnIndexOfParentTitle: Int = getColumnIndexOrThrow(_stmt, "parent_title")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profile_id")
        val _columnIndexOfForKids: Int = getColumnIndexOrThrow(_stmt, "for_kids")
        val _columnIndexOfRatingAge: Int = getColumnIndexOrThrow(_stmt, "rating_age")
        val _columnIndexOfRestrictions: Int = getColumnIndexOrThrow(_stmt, "restrictions")
        val _columnIndexOfUnpublish: Int = getColumnIndexOrThrow(_stmt, "unpublish")
        val _columnIndexOfDownloadState: Int = getColumnIndexOrThrow(_stmt, "downloadState")
        val _columnIndexOfParentProductType: Int = getColumnIndexOrThrow(_stmt, "parent_product_type")
        val _columnIndexOfEndTitlesTime: Int = getColumnIndexOrThrow(_stmt, "endTitlesTime")
        // Only the first row is mapped, by a single step() call below. If several rows share the
        // id, only the first one returned by SQLite is used.
        val _result: DownloadContentEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAlias: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmpAlias = null
          } else {
            _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpImagePath: String?
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath)
          }
          val _tmpParentId: String?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          }
          val _tmpParentAlias: String?
          if (_stmt.isNull(_columnIndexOfParentAlias)) {
            _tmpParentAlias = null
          } else {
            _tmpParentAlias = _stmt.getText(_columnIndexOfParentAlias)
          }
          val _tmpParentImagePath: String?
          if (_stmt.isNull(_columnIndexOfParentImagePath)) {
            _tmpParentImagePath = null
          } else {
            _tmpParentImagePath = _stmt.getText(_columnIndexOfParentImagePath)
          }
          val _tmpParentTitle: String?
          if (_stmt.isNull(_columnIndexOfParentTitle)) {
            _tmpParentTitle = null
          } else {
            _tmpParentTitle = _stmt.getText(_columnIndexOfParentTitle)
          }
          val _tmpSeason: Int?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
          }
          val _tmpEpisode: Int?
          if (_stmt.isNull(_columnIndexOfEpisode)) {
            _tmpEpisode = null
          } else {
            _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
          }
          val _tmpProfileId: String?
          if (_stmt.isNull(_columnIndexOfProfileId)) {
            _tmpProfileId = null
          } else {
            _tmpProfileId = _stmt.getText(_columnIndexOfProfileId)
          }
          val _tmpForKids: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfForKids).toInt()
          _tmpForKids = _tmp != 0
          val _tmpRatingAge: String?
          if (_stmt.isNull(_columnIndexOfRatingAge)) {
            _tmpRatingAge = null
          } else {
            _tmpRatingAge = _stmt.getText(_columnIndexOfRatingAge)
          }
          val _tmpRestrictions: List<String>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfRestrictions)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfRestrictions)
          }
          _tmpRestrictions = __converterHelper.jsonToList(_tmp_1)
          val _tmpUnpublish: Long?
          if (_stmt.isNull(_columnIndexOfUnpublish)) {
            _tmpUnpublish = null
          } else {
            _tmpUnpublish = _stmt.getLong(_columnIndexOfUnpublish)
          }
          val _tmpDownloadState: Int?
          if (_stmt.isNull(_columnIndexOfDownloadState)) {
            _tmpDownloadState = null
          } else {
            _tmpDownloadState = _stmt.getLong(_columnIndexOfDownloadState).toInt()
          }
          val _tmpParentProductType: String?
          if (_stmt.isNull(_columnIndexOfParentProductType)) {
            _tmpParentProductType = null
          } else {
            _tmpParentProductType = _stmt.getText(_columnIndexOfParentProductType)
          }
          val _tmpEndTitlesTime: Long?
          if (_stmt.isNull(_columnIndexOfEndTitlesTime)) {
            _tmpEndTitlesTime = null
          } else {
            _tmpEndTitlesTime = _stmt.getLong(_columnIndexOfEndTitlesTime)
          }
          _result = DownloadContentEntity(_tmpId,_tmpAlias,_tmpTitle,_tmpImagePath,_tmpParentId,_tmpParentAlias,_tmpParentImagePath,_tmpParentTitle,_tmpSeason,_tmpEpisode,_tmpProfileId,_tmpForKids,_tmpRatingAge,_tmpRestrictions,_tmpUnpublish,_tmpDownloadState,_tmpParentProductType,_tmpEndTitlesTime)
        } else {
          // An empty result set gives null, so callers must handle a missing download.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every download whose parent_id equals the given value, in SQLite's order, or an empty
   * list when none match. Rows with a NULL parent_id are never returned.
   */
  public override suspend fun getDownloadsByParentId(parentId: String): List<DownloadContentEntity> {
    val _sql: String = "SELECT * FROM download_content WHERE parent_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // parentId is a non-null String here, so it is bound directly. The badge variant below
        // accepts null instead.
        _stmt.bindText(1, parentId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfImagePath: Int = getColumnIndexOrThrow(_stmt, "image_path")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parent_id")
        val _columnIndexOfParentAlias: Int = getColumnIndexOrThrow(_stmt, "parent_alias")
        val _columnIndexOfParentImagePath: Int = getColumnIndexOrThrow(_stmt, "parent_image")
        val _columnIndexOfParentTitle: Int = getColumnIndexOrThrow(_stmt, "parent_title")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profile_id")
        val _columnIndexOfForKids: Int = getColumnIndexOrThrow(_stmt, "for_kids")
        val _columnIndexOfRatingAge: Int = getColumnIndexOrThrow(_stmt, "rating_age")
        val _columnIndexOfRestrictions: Int = getColumnIndexOrThrow(_stmt, "restrictions")
        val _columnIndexOfUnpublish: Int = getColumnIndexOrThrow(_stmt, "unpublish")
        val _columnIndexOfDownloadState: Int = getColumnIndexOrThrow(_stmt, "downloadState")
        val _columnIndexOfParentProductType: Int = getColumnIndexOrThrow(_stmt, "parent_product_type")
        val _columnIndexOfEndTitlesTime: Int = getColumnIndexOrThrow(_stmt, "endTitlesTime")
        val _result: MutableList<DownloadContentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DownloadContentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAlias: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmpAlias = null
          } else {
            _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpImagePath: String?
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath)
          }
          val _tmpParentId: String?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          }
          val _tmpParentAlias: String?
          if (_stmt.isNull(_columnIndexOfParentAlias)) {
            _tmpParentAlias = null
          } else {
            _tmpParentAlias = _stmt.getText(_columnIndexOfParentAlias)
          }
          val _tmpParentImagePath: String?
          if (_stmt.isNull(_columnIndexOfParentImagePath)) {
            _tmpParentImagePath = null
          } else {
            _tmpParentImagePath = _stmt.getText(_columnIndexOfParentImagePath)
          }
          val _tmpParentTitle: String?
          if (_stmt.isNull(_columnIndexOfParentTitle)) {
            _tmpParentTitle = null
          } else {
            _tmpParentTitle = _stmt.getText(_columnIndexOfParentTitle)
          }
          val _tmpSeason: Int?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
          }
          val _tmpEpisode: Int?
          if (_stmt.isNull(_columnIndexOfEpisode)) {
            _tmpEpisode = null
          } else {
            _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
          }
          val _tmpProfileId: String?
          if (_stmt.isNull(_columnIndexOfProfileId)) {
            _tmpProfileId = null
          } else {
            _tmpProfileId = _stmt.getText(_columnIndexOfProfileId)
          }
          val _tmpForKids: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfForKids).toInt()
          _tmpForKids = _tmp != 0
          val _tmpRatingAge: String?
          if (_stmt.isNull(_columnIndexOfRatingAge)) {
            _tmpRatingAge = null
          } else {
            _tmpRatingAge = _stmt.getText(_columnIndexOfRatingAge)
          }
          val _tmpRestrictions: List<String>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfRestrictions)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfRestrictions)
          }
          _tmpRestrictions = __converterHelper.jsonToList(_tmp_1)
          val _tmpUnpublish: Long?
          if (_stmt.isNull(_columnIndexOfUnpublish)) {
            _tmpUnpublish = null
          } else {
            _tmpUnpublish = _stmt.getLong(_columnIndexOfUnpublish)
          }
          val _tmpDownloadState: Int?
          if (_stmt.isNull(_columnIndexOfDownloadState)) {
            _tmpDownloadState = null
          } else {
            _tmpDownloadState = _stmt.getLong(_columnIndexOfDownloadState).toInt()
          }
          val _tmpParentProductType: String?
          if (_stmt.isNull(_columnIndexOfParentProductType)) {
            _tmpParentProductType = null
          } else {
            _tmpParentProductType = _stmt.getText(_columnIndexOfParentProductType)
          }
          val _tmpEndTitlesTime: Long?
          if (_stmt.isNull(_columnIndexOfEndTitlesTime)) {
            _tmpEndTitlesTime = null
          } else {
            _tmpEndTitlesTime = _stmt.getLong(_columnIndexOfEndTitlesTime)
          }
          _item = DownloadContentEntity(_tmpId,_tmpAlias,_tmpTitle,_tmpImagePath,_tmpParentId,_tmpParentAlias,_tmpParentImagePath,_tmpParentTitle,_tmpSeason,_tmpEpisode,_tmpProfileId,_tmpForKids,_tmpRatingAge,_tmpRestrictions,_tmpUnpublish,_tmpDownloadState,_tmpParentProductType,_tmpEndTitlesTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Loads every download together with its badges. It runs read-only inside a transaction (true,
   * true), so no write can land between the content query and the badge query, and the two sets of
   * results stay consistent.
   */
  public override suspend fun getAllDownloadWithBadges(): List<DownloadContentWithBadges> {
    val _sql: String = "SELECT * FROM download_content"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfImagePath: Int = getColumnIndexOrThrow(_stmt, "image_path")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parent_id")
        val _columnIndexOfParentAlias: Int = getColumnIndexOrThrow(_stmt, "parent_alias")
        val _columnIndexOfParentImagePath: Int = getColumnIndexOrThrow(_stmt, "parent_image")
        val _columnIndexOfParentTitle: Int = getColumnIndexOrThrow(_stmt, "parent_title")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profile_id")
        val _columnIndexOfForKids: Int = getColumnIndexOrThrow(_stmt, "for_kids")
        val _columnIndexOfRatingAge: Int = getColumnIndexOrThrow(_stmt, "rating_age")
        val _columnIndexOfRestrictions: Int = getColumnIndexOrThrow(_stmt, "restrictions")
        val _columnIndexOfUnpublish: Int = getColumnIndexOrThrow(_stmt, "unpublish")
        val _columnIndexOfDownloadState: Int = getColumnIndexOrThrow(_stmt, "downloadState")
        val _columnIndexOfParentProductType: Int = getColumnIndexOrThrow(_stmt, "parent_product_type")
        val _columnIndexOfEndTitlesTime: Int = getColumnIndexOrThrow(_stmt, "endTitlesTime")
        // Maps each content id to the list that will hold its badges. The key set also becomes the
        // IN list of the badge query.
        val _collectionbadge: ArrayMap<String, MutableList<DownloadBadgeEntity>> = ArrayMap<String, MutableList<DownloadBadgeEntity>>()
        // The first pass reads only the id column and seeds an empty list for each distinct id.
        // Every returned row therefore has a key even if it has no badges, and the later getValue
        // call always finds one.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          // The containsKey check keeps an existing list when an id appears more than once, so
          // duplicate ids share one list instead of replacing it.
          if (!_collectionbadge.containsKey(_tmpKey)) {
            _collectionbadge.put(_tmpKey, mutableListOf())
          }
        }
        // reset() rewinds the statement to before its first row while keeping its bindings. The
        // second pass can then read the same rows again without preparing the query a second time.
        _stmt.reset()
        // Fills the lists already in the map in place. Once this call returns, each list holds the
        // badges of its content id, or stays empty.
        __fetchRelationshipbadgeDownloadAsruStartAndroidmobileDbModelDbDownloadBadgeEntity(_connection, _collectionbadge)
        val _result: MutableList<DownloadContentWithBadges> = mutableListOf()
        // The second pass maps each row's columns exactly as getAllDownloads does and then
        // attaches the badge list that the helper filled.
        while (_stmt.step()) {
          val _item: DownloadContentWithBadges
          val _tmpDownloadContent: DownloadContentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAlias: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmpAlias = null
          } else {
            _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpImagePath: String?
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath)
          }
          val _tmpParentId: String?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          }
          val _tmpParentAlias: String?
          if (_stmt.isNull(_columnIndexOfParentAlias)) {
            _tmpParentAlias = null
          } else {
            _tmpParentAlias = _stmt.getText(_columnIndexOfParentAlias)
          }
          val _tmpParentImagePath: String?
          if (_stmt.isNull(_columnIndexOfParentImagePath)) {
            _tmpParentImagePath = null
          } else {
            _tmpParentImagePath = _stmt.getText(_columnIndexOfParentImagePath)
          }
          val _tmpParentTitle: String?
          if (_stmt.isNull(_columnIndexOfParentTitle)) {
            _tmpParentTitle = null
          } else {
            _tmpParentTitle = _stmt.getText(_columnIndexOfParentTitle)
          }
          val _tmpSeason: Int?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
          }
          val _tmpEpisode: Int?
          if (_stmt.isNull(_columnIndexOfEpisode)) {
            _tmpEpisode = null
          } else {
            _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
          }
          val _tmpProfileId: String?
          if (_stmt.isNull(_columnIndexOfProfileId)) {
            _tmpProfileId = null
          } else {
            _tmpProfileId = _stmt.getText(_columnIndexOfProfileId)
          }
          val _tmpForKids: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfForKids).toInt()
          _tmpForKids = _tmp != 0
          val _tmpRatingAge: String?
          if (_stmt.isNull(_columnIndexOfRatingAge)) {
            _tmpRatingAge = null
          } else {
            _tmpRatingAge = _stmt.getText(_columnIndexOfRatingAge)
          }
          val _tmpRestrictions: List<String>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfRestrictions)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfRestrictions)
          }
          _tmpRestrictions = __converterHelper.jsonToList(_tmp_1)
          val _tmpUnpublish: Long?
          if (_stmt.isNull(_columnIndexOfUnpublish)) {
            _tmpUnpublish = null
          } else {
            _tmpUnpublish = _stmt.getLong(_columnIndexOfUnpublish)
          }
          val _tmpDownloadState: Int?
          if (_stmt.isNull(_columnIndexOfDownloadState)) {
            _tmpDownloadState = null
          } else {
            _tmpDownloadState = _stmt.getLong(_columnIndexOfDownloadState).toInt()
          }
          val _tmpParentProductType: String?
          if (_stmt.isNull(_columnIndexOfParentProductType)) {
            _tmpParentProductType = null
          } else {
            _tmpParentProductType = _stmt.getText(_columnIndexOfParentProductType)
          }
          val _tmpEndTitlesTime: Long?
          if (_stmt.isNull(_columnIndexOfEndTitlesTime)) {
            _tmpEndTitlesTime = null
          } else {
            _tmpEndTitlesTime = _stmt.getLong(_columnIndexOfEndTitlesTime)
          }
          _tmpDownloadContent = DownloadContentEntity(_tmpId,_tmpAlias,_tmpTitle,_tmpImagePath,_tmpParentId,_tmpParentAlias,_tmpParentImagePath,_tmpParentTitle,_tmpSeason,_tmpEpisode,_tmpProfileId,_tmpForKids,_tmpRatingAge,_tmpRestrictions,_tmpUnpublish,_tmpDownloadState,_tmpParentProductType,_tmpEndTitlesTime)
          val _tmpBadgeCollection: MutableList<DownloadBadgeEntity>
          val _tmpKey_1: String
          // The id is read again as the key for looking up this row's badge list.
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          // getValue throws NoSuchElementException for a missing key. The first pass guarantees
          // that every id is present, so a download without badges gets an empty list and never an
          // error.
          _tmpBadgeCollection = _collectionbadge.getValue(_tmpKey_1) as MutableList<DownloadBadgeEntity>
          // The returned object holds the same list instance that is stored in the map, not a
          // copy.
          _item = DownloadContentWithBadges(_tmpDownloadContent,_tmpBadgeCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same two-pass badge loading as getAllDownloadWithBadges, restricted to one parent. A null
   * parentId matches no rows, so the map stays empty, the helper returns at once and the result is
   * an empty list.
   */
  public override suspend fun getDownloadWithBadgesByParentId(parentId: String?): List<DownloadContentWithBadges> {
    val _sql: String = "SELECT * FROM download_content WHERE parent_id = ?"
    // Read-only connection inside a transaction, for the same reason as the unfiltered version:
    // both queries must see the same set of rows.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (parentId == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, parentId)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfImagePath: Int = getColumnIndexOrThrow(_stmt, "image_path")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parent_id")
        val _columnIndexOfParentAlias: Int = getColumnIndexOrThrow(_stmt, "parent_alias")
        val _columnIndexOfParentImagePath: Int = getColumnIndexOrThrow(_stmt, "parent_image")
        val _columnIndexOfParentTitle: Int = getColumnIndexOrThrow(_stmt, "parent_title")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profile_id")
        val _columnIndexOfForKids: Int = getColumnIndexOrThrow(_stmt, "for_kids")
        val _columnIndexOfRatingAge: Int = getColumnIndexOrThrow(_stmt, "rating_age")
        val _columnIndexOfRestrictions: Int = getColumnIndexOrThrow(_stmt, "restrictions")
        val _columnIndexOfUnpublish: Int = getColumnIndexOrThrow(_stmt, "unpublish")
        val _columnIndexOfDownloadState: Int = getColumnIndexOrThrow(_stmt, "downloadState")
        val _columnIndexOfParentProductType: Int = getColumnIndexOrThrow(_stmt, "parent_product_type")
        val _columnIndexOfEndTitlesTime: Int = getColumnIndexOrThrow(_stmt, "endTitlesTime")
        val _collectionbadge: ArrayMap<String, MutableList<DownloadBadgeEntity>> = ArrayMap<String, MutableList<DownloadBadgeEntity>>()
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectionbadge.containsKey(_tmpKey)) {
            _collectionbadge.put(_tmpKey, mutableListOf())
          }
        }
        // Rewinding keeps the bound parentId, so the second pass sees the same filtered rows as
        // the first.
        _stmt.reset()
        __fetchRelationshipbadgeDownloadAsruStartAndroidmobileDbModelDbDownloadBadgeEntity(_connection, _collectionbadge)
        val _result: MutableList<DownloadContentWithBadges> = mutableListOf()
        while (_stmt.step()) {
          val _item: DownloadContentWithBadges
          val _tmpDownloadContent: DownloadContentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAlias: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmpAlias = null
          } else {
            _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpImagePath: String?
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath)
          }
          val _tmpParentId: String?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          }
          val _tmpParentAlias: String?
          if (_stmt.isNull(_columnIndexOfParentAlias)) {
            _tmpParentAlias = null
          } else {
            _tmpParentAlias = _stmt.getText(_columnIndexOfParentAlias)
          }
          val _tmpParentImagePath: String?
          if (_stmt.isNull(_columnIndexOfParentImagePath)) {
            _tmpParentImagePath = null
          } else {
            _tmpParentImagePath = _stmt.getText(_columnIndexOfParentImagePath)
          }
          val _tmpParentTitle: String?
          if (_stmt.isNull(_columnIndexOfParentTitle)) {
            _tmpParentTitle = null
          } else {
            _tmpParentTitle = _stmt.getText(_columnIndexOfParentTitle)
          }
          val _tmpSeason: Int?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
          }
          val _tmpEpisode: Int?
          if (_stmt.isNull(_columnIndexOfEpisode)) {
            _tmpEpisode = null
          } else {
            _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
          }
          val _tmpProfileId: String?
          if (_stmt.isNull(_columnIndexOfProfileId)) {
            _tmpProfileId = null
          } else {
            _tmpProfileId = _stmt.getText(_columnIndexOfProfileId)
          }
          val _tmpForKids: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfForKids).toInt()
          _tmpForKids = _tmp != 0
          val _tmpRatingAge: String?
          if (_stmt.isNull(_columnIndexOfRatingAge)) {
            _tmpRatingAge = null
          } else {
            _tmpRatingAge = _stmt.getText(_columnIndexOfRatingAge)
          }
          val _tmpRestrictions: List<String>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfRestrictions)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfRestrictions)
          }
          _tmpRestrictions = __converterHelper.jsonToList(_tmp_1)
          val _tmpUnpublish: Long?
          if (_stmt.isNull(_columnIndexOfUnpublish)) {
            _tmpUnpublish = null
          } else {
            _tmpUnpublish = _stmt.getLong(_columnIndexOfUnpublish)
          }
          val _tmpDownloadState: Int?
          if (_stmt.isNull(_columnIndexOfDownloadState)) {
            _tmpDownloadState = null
          } else {
            _tmpDownloadState = _stmt.getLong(_columnIndexOfDownloadState).toInt()
          }
          val _tmpParentProductType: String?
          if (_stmt.isNull(_columnIndexOfParentProductType)) {
            _tmpParentProductType = null
          } else {
            _tmpParentProductType = _stmt.getText(_columnIndexOfParentProductType)
          }
          val _tmpEndTitlesTime: Long?
          if (_stmt.isNull(_columnIndexOfEndTitlesTime)) {
            _tmpEndTitlesTime = null
          } else {
            _tmpEndTitlesTime = _stmt.getLong(_columnIndexOfEndTitlesTime)
          }
          _tmpDownloadContent = DownloadContentEntity(_tmpId,_tmpAlias,_tmpTitle,_tmpImagePath,_tmpParentId,_tmpParentAlias,_tmpParentImagePath,_tmpParentTitle,_tmpSeason,_tmpEpisode,_tmpProfileId,_tmpForKids,_tmpRatingAge,_tmpRestrictions,_tmpUnpublish,_tmpDownloadState,_tmpParentProductType,_tmpEndTitlesTime)
          val _tmpBadgeCollection: MutableList<DownloadBadgeEntity>
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          _tmpBadgeCollection = _collectionbadge.getValue(_tmpKey_1) as MutableList<DownloadBadgeEntity>
          _item = DownloadContentWithBadges(_tmpDownloadContent,_tmpBadgeCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns downloads whose unpublish is strictly less than expireTs, or is NULL. For example,
   * with expireTs 1000 a row holding 999 is returned, a row holding 1000 is not, and a row with no
   * unpublish value is returned. After breakAllExpired has set every unpublish to 0, any expireTs
   * above 0 returns every row.
   */
  public override suspend fun getAllDownloadsExpired(expireTs: Long): List<DownloadContentEntity> {
    val _sql: String = "SELECT * FROM download_content WHERE unpublish < ? OR unpublish IS null"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Only one placeholder exists. The `IS null` branch of the condition needs no binding.
        _stmt.bindLong(1, expireTs)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfImagePath: Int = getColumnIndexOrThrow(_stmt, "image_path")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parent_id")
        val _columnIndexOfParentAlias: Int = getColumnIndexOrThrow(_stmt, "parent_alias")
        val _columnIndexOfParentImagePath: Int = getColumnIndexOrThrow(_stmt, "parent_image")
        val _columnIndexOfParentTitle: Int = getColumnIndexOrThrow(_stmt, "parent_title")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisode: Int = getColumnIndexOrThrow(_stmt, "episode")
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profile_id")
        val _columnIndexOfForKids: Int = getColumnIndexOrThrow(_stmt, "for_kids")
        val _columnIndexOfRatingAge: Int = getColumnIndexOrThrow(_stmt, "rating_age")
        val _columnIndexOfRestrictions: Int = getColumnIndexOrThrow(_stmt, "restrictions")
        val _columnIndexOfUnpublish: Int = getColumnIndexOrThrow(_stmt, "unpublish")
        val _columnIndexOfDownloadState: Int = getColumnIndexOrThrow(_stmt, "downloadState")
        val _columnIndexOfParentProductType: Int = getColumnIndexOrThrow(_stmt, "parent_product_type")
        val _columnIndexOfEndTitlesTime: Int = getColumnIndexOrThrow(_stmt, "endTitlesTime")
        val _result: MutableList<DownloadContentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DownloadContentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAlias: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmpAlias = null
          } else {
            _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpImagePath: String?
          if (_stmt.isNull(_columnIndexOfImagePath)) {
            _tmpImagePath = null
          } else {
            _tmpImagePath = _stmt.getText(_columnIndexOfImagePath)
          }
          val _tmpParentId: String?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          }
          val _tmpParentAlias: String?
          if (_stmt.isNull(_columnIndexOfParentAlias)) {
            _tmpParentAlias = null
          } else {
            _tmpParentAlias = _stmt.getText(_columnIndexOfParentAlias)
          }
          val _tmpParentImagePath: String?
          if (_stmt.isNull(_columnIndexOfParentImagePath)) {
            _tmpParentImagePath = null
          } else {
            _tmpParentImagePath = _stmt.getText(_columnIndexOfParentImagePath)
          }
          val _tmpParentTitle: String?
          if (_stmt.isNull(_columnIndexOfParentTitle)) {
            _tmpParentTitle = null
          } else {
            _tmpParentTitle = _stmt.getText(_columnIndexOfParentTitle)
          }
          val _tmpSeason: Int?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
          }
          val _tmpEpisode: Int?
          if (_stmt.isNull(_columnIndexOfEpisode)) {
            _tmpEpisode = null
          } else {
            _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
          }
          val _tmpProfileId: String?
          if (_stmt.isNull(_columnIndexOfProfileId)) {
            _tmpProfileId = null
          } else {
            _tmpProfileId = _stmt.getText(_columnIndexOfProfileId)
          }
          val _tmpForKids: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfForKids).toInt()
          _tmpForKids = _tmp != 0
          val _tmpRatingAge: String?
          if (_stmt.isNull(_columnIndexOfRatingAge)) {
            _tmpRatingAge = null
          } else {
            _tmpRatingAge = _stmt.getText(_columnIndexOfRatingAge)
          }
          val _tmpRestrictions: List<String>?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfRestrictions)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfRestrictions)
          }
          _tmpRestrictions = __converterHelper.jsonToList(_tmp_1)
          val _tmpUnpublish: Long?
          if (_stmt.isNull(_columnIndexOfUnpublish)) {
            _tmpUnpublish = null
          } else {
            _tmpUnpublish = _stmt.getLong(_columnIndexOfUnpublish)
          }
          val _tmpDownloadState: Int?
          if (_stmt.isNull(_columnIndexOfDownloadState)) {
            _tmpDownloadState = null
          } else {
            _tmpDownloadState = _stmt.getLong(_columnIndexOfDownloadState).toInt()
          }
          val _tmpParentProductType: String?
          if (_stmt.isNull(_columnIndexOfParentProductType)) {
            _tmpParentProductType = null
          } else {
            _tmpParentProductType = _stmt.getText(_columnIndexOfParentProductType)
          }
          val _tmpEndTitlesTime: Long?
          if (_stmt.isNull(_columnIndexOfEndTitlesTime)) {
            _tmpEndTitlesTime = null
          } else {
            _tmpEndTitlesTime = _stmt.getLong(_columnIndexOfEndTitlesTime)
          }
          _item = DownloadContentEntity(_tmpId,_tmpAlias,_tmpTitle,_tmpImagePath,_tmpParentId,_tmpParentAlias,_tmpParentImagePath,_tmpParentTitle,_tmpSeason,_tmpEpisode,_tmpProfileId,_tmpForKids,_tmpRatingAge,_tmpRestrictions,_tmpUnpublish,_tmpDownloadState,_tmpParentProductType,_tmpEndTitlesTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads only the downloadState column, so the value sits at index 0. This method returns 0 in
   * three cases: no row matches, id is null, or the stored state is NULL, which SQLite reads as 0
   * through getLong. Callers cannot tell these cases apart from a stored 0.
   */
  public override suspend fun getDownloadState(id: String?): Int {
    val _sql: String = "SELECT downloadState FROM download_content WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (id == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, id)
        }
        val _result: Int
        // Only the first matching row is read.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // A missing row falls back to 0 rather than null, because the return type is a non-null
          // Int.
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up saved playback progress for one id. It returns null when no row matches or when id is
   * null. Position and duration stay null when their columns are NULL.
   */
  public override suspend fun getDownloadProgress(id: String?): OfflineDownloadPlayerItemEntity? {
    val _sql: String = "SELECT * FROM offline_download_player_item_entity WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (id == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, id)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        // As in getDownload, only the first matching row is mapped.
        val _result: OfflineDownloadPlayerItemEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPosition: Long?
          if (_stmt.isNull(_columnIndexOfPosition)) {
            _tmpPosition = null
          } else {
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          }
          val _tmpDuration: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null
          } else {
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          }
          _result = OfflineDownloadPlayerItemEntity(_tmpId,_tmpPosition,_tmpDuration)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow of all progress rows. It watches only offline_download_player_item_entity, so changes to
   * download_content alone do not make it emit.
   */
  public override fun getAllOfflineProgress(): Flow<List<OfflineDownloadPlayerItemEntity>> {
    val _sql: String = "SELECT * FROM offline_download_player_item_entity"
    return createFlow(__db, false, arrayOf("offline_download_player_item_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _result: MutableList<OfflineDownloadPlayerItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: OfflineDownloadPlayerItemEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPosition: Long?
          if (_stmt.isNull(_columnIndexOfPosition)) {
            _tmpPosition = null
          } else {
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          }
          val _tmpDuration: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null
          } else {
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          }
          _item = OfflineDownloadPlayerItemEntity(_tmpId,_tmpPosition,_tmpDuration)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow of progress for every download under one parent. It includes downloads that have never
   * been played, which come back with default values. A null parentId matches nothing, so the Flow
   * emits empty lists.
   */
  public override fun getDownloadsProgressByParentId(parentId: String?): Flow<List<OfflineDownloadPlayerItemEntity>> {
    // The LEFT JOIN keeps every content row with the given parent even when it has no progress
    // row, and coalesce fills in position 0 and duration 1. For example, episode A with saved
    // progress 300/1200 and episode B with none give (A, 300, 1200) and (B, 0, 1).
    val _sql: String =
        "SELECT c.id AS id, coalesce(p.position, 0) AS position, coalesce(p.duration, 1) AS duration FROM download_content c LEFT JOIN offline_download_player_item_entity p ON p.id = c.id WHERE c.parent_id = ?"
    // Both tables are watched, so adding or deleting a download under this parent, or saving
    // progress for one, makes the Flow emit again.
    return createFlow(__db, false, arrayOf("download_content", "offline_download_player_item_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (parentId == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, parentId)
        }
        // Columns are read by fixed positions 0, 1 and 2, which follow the order of the aliases in
        // the SELECT list rather than being looked up by name. Reordering the SELECT list requires
        // changing these indexes.
        val _result: MutableList<OfflineDownloadPlayerItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: OfflineDownloadPlayerItemEntity
          val _tmpId: String
          _tmpId = _stmt.getText(0)
          val _tmpPosition: Long?
          if (_stmt.isNull(1)) {
            _tmpPosition = null
          } else {
            _tmpPosition = _stmt.getLong(1)
          }
          val _tmpDuration: Long?
          if (_stmt.isNull(2)) {
            _tmpDuration = null
          } else {
            _tmpDuration = _stmt.getLong(2)
          }
          _item = OfflineDownloadPlayerItemEntity(_tmpId,_tmpPosition,_tmpDuration)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes one download row by id, inside a write transaction. A null id matches nothing and
   * deletes nothing. Only download_content appears in the statement.
   */
  public override suspend fun deleteDownload(downloadId: String?): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM download_content WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      if (downloadId == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindText(1, downloadId)
      }
      // A single step() executes the DELETE. The statement yields no rows, so its return value is
      // not needed.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every row of download_content in one statement. Progress rows are stored in a
   * different table, which this statement does not name.
   */
  public override suspend fun clearAllDownloads(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM download_content"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Committing the delete invalidates download_content, so both Flows that watch it emit
      // again, with empty results for that table.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets unpublish to 0 on every download, with no WHERE clause. As a result,
   * getAllDownloadsExpired returns all rows for any expireTs greater than 0.
   */
  public override suspend fun breakAllExpired(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE download_content SET unpublish = 0"
    // The statement has no placeholders, so it is stepped directly.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets a new unpublish value for one download. A null id updates nothing, and an unknown id
   * changes zero rows without raising an error.
   */
  public override suspend fun updateExpire(id: String?, unpublish: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE download_content SET unpublish = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // unpublish is bound to placeholder 1 and id to placeholder 2, because that is the order in
      // which the ? marks appear in the UPDATE text.
      _stmt.bindLong(1, unpublish)
      if (id == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindText(2, id)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets the download state of one row. The placeholder order follows the SQL text: the state
   * comes first and the id second.
   */
  public override suspend fun updateDownloadState(id: String?, downloadState: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE download_content SET downloadState = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // The Int state is widened to Long for binding. getDownloadState narrows it back with toInt.
      _stmt.bindLong(1, downloadState.toLong())
      if (id == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindText(2, id)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Writes the same downloadState to every download row, whatever state each row had before.
   */
  public override suspend fun breakAllUnabled(downloadState: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE download_content SET downloadState = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // This is the statement's only placeholder, and it is bound once for the whole update.
      _stmt.bindLong(1, downloadState.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads badge_download rows for every key in the map and appends each one to the list stored
   * under its download_content_id. The map is modified in place and nothing is returned. Both
   * badge queries call this between their two passes.
   */
  private fun __fetchRelationshipbadgeDownloadAsruStartAndroidmobileDbModelDbDownloadBadgeEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<DownloadBadgeEntity>>): Unit {
    // The key set serves as the list of content ids to fetch. Its size decides both the number of
    // placeholders and the batching below.
    val __mapKeySet: Set<String> = _map.keys
    // With no keys there is nothing to fetch, so the method returns before it would build an `IN
    // ()` clause with an empty list.
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Oversized key sets are fetched in smaller batches
    if (_map.size > 999) {
      // Delegates to recursiveFetchArrayMap, which calls this method again on smaller maps so that
      // each IN list stays within 999 placeholders. The badges have to end up in the lists of the
      // original map, because those are the lists the callers read with getValue.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipbadgeDownloadAsruStartAndroidmobileDbModelDbDownloadBadgeEntity(_connection, _tmpMap)
      }
      // The batched calls have done all the work, so the single-query path below is skipped.
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The order of the SELECT list fixes the positions 0 to 14 used below, with
    // download_content_id last. Changing this text requires changing those indexes to match.
    _stringBuilder.append("SELECT `badge_id`,`name`,`alias`,`image_1x`,`text`,`text_right`,`text_color`,`text_color_right`,`background_color`,`background_color_right`,`type`,`size`,`structure`,`under_logo_position`,`download_content_id` FROM `badge_download` WHERE `download_content_id` IN (")
    val _inputSize: Int = __mapKeySet.size
    // Appends one comma-separated ? per key; for example, 3 keys give `?,?,?`, which closes as `IN
    // (?,?,?)`.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The statement is prepared for this exact number of keys, so each batch gets its own
    // statement.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // SQL placeholders are numbered from 1. Keys are bound in the set's iteration order, so the
    // first key goes to ?1 and the third to ?3.
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // getColumnIndex returns -1 instead of throwing when the column is absent. In that case the
      // method returns with every list still empty, and the finally block still closes the
      // statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "download_content_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Positions are fixed rather than looked up, because the SELECT list above names every
      // column explicitly.
      val _columnIndexOfBadgeId: Int = 0
      val _columnIndexOfName: Int = 1
      val _columnIndexOfAlias: Int = 2
      val _columnIndexOfImage1x: Int = 3
      val _columnIndexOfText: Int = 4
      val _columnIndexOfTextRight: Int = 5
      val _columnIndexOfTextColor: Int = 6
      val _columnIndexOfTextColorRight: Int = 7
      val _columnIndexOfBackgroundColor: Int = 8
      val _columnIndexOfBackgroundColorRight: Int = 9
      val _columnIndexOfType: Int = 10
      val _columnIndexOfSize: Int = 11
      val _columnIndexOfStructure: Int = 12
      val _columnIndexOfUnderLogoPosition: Int = 13
      val _columnIndexOfDownloadContentId: Int = 14
      // Each row is one badge. A content id can appear on many rows, and each of those rows adds
      // one entry to the same list.
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Looks up the list for this badge's owner. Rows whose download_content_id is not a key of
        // this map are skipped.
        val _tmpRelation: MutableList<DownloadBadgeEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: DownloadBadgeEntity
          val _tmpBadgeId: String
          _tmpBadgeId = _stmt.getText(_columnIndexOfBadgeId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpAlias: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmpAlias = null
          } else {
            _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          }
          val _tmpImage1x: String?
          if (_stmt.isNull(_columnIndexOfImage1x)) {
            _tmpImage1x = null
          } else {
            _tmpImage1x = _stmt.getText(_columnIndexOfImage1x)
          }
          val _tmpText: String?
          if (_stmt.isNull(_columnIndexOfText)) {
            _tmpText = null
          } else {
            _tmpText = _stmt.getText(_columnIndexOfText)
          }
          val _tmpTextRight: String?
          if (_stmt.isNull(_columnIndexOfTextRight)) {
            _tmpTextRight = null
          } else {
            _tmpTextRight = _stmt.getText(_columnIndexOfTextRight)
          }
          val _tmpTextColor: String?
          if (_stmt.isNull(_columnIndexOfTextColor)) {
            _tmpTextColor = null
          } else {
            _tmpTextColor = _stmt.getText(_columnIndexOfTextColor)
          }
          val _tmpTextColorRight: String?
          if (_stmt.isNull(_columnIndexOfTextColorRight)) {
            _tmpTextColorRight = null
          } else {
            _tmpTextColorRight = _stmt.getText(_columnIndexOfTextColorRight)
          }
          val _tmpBackgroundColor: String?
          if (_stmt.isNull(_columnIndexOfBackgroundColor)) {
            _tmpBackgroundColor = null
          } else {
            _tmpBackgroundColor = _stmt.getText(_columnIndexOfBackgroundColor)
          }
          val _tmpBackgroundColorRight: String?
          if (_stmt.isNull(_columnIndexOfBackgroundColorRight)) {
            _tmpBackgroundColorRight = null
          } else {
            _tmpBackgroundColorRight = _stmt.getText(_columnIndexOfBackgroundColorRight)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpSize: String?
          if (_stmt.isNull(_columnIndexOfSize)) {
            _tmpSize = null
          } else {
            _tmpSize = _stmt.getText(_columnIndexOfSize)
          }
          val _tmpStructure: String?
          if (_stmt.isNull(_columnIndexOfStructure)) {
            _tmpStructure = null
          } else {
            _tmpStructure = _stmt.getText(_columnIndexOfStructure)
          }
          val _tmpUnderLogoPosition: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfUnderLogoPosition)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfUnderLogoPosition).toInt()
          }
          // A nullable integer becomes a nullable Boolean: NULL stays null, 0 becomes false, and
          // any other value, such as 1, becomes true.
          _tmpUnderLogoPosition = _tmp?.let{ it != 0 }
          val _tmpDownloadContentId: String
          // Read as non-null text with no isNull check, like the key read at the top of the loop.
          _tmpDownloadContentId = _stmt.getText(_columnIndexOfDownloadContentId)
          _item_1 =
              DownloadBadgeEntity(_tmpBadgeId,_tmpName,_tmpAlias,_tmpImage1x,_tmpText,_tmpTextRight,_tmpTextColor,_tmpTextColorRight,_tmpBackgroundColor,_tmpBackgroundColorRight,_tmpType,_tmpSize,_tmpStructure,_tmpUnderLogoPosition,_tmpDownloadContentId)
          // Appends to the list instance held in the map, so the caller sees the badge without any
          // copy back.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      // Closing here runs after the early return above as well as after a normal finish.
      _stmt.close()
    }
  }

  /**
   * Holds a single helper. It lists no converters because ConverterHelper is created directly as a
   * field of this class.
   */
  public companion object {
    /**
     * Always returns an empty list, so the database is not asked to supply any converter instances
     * for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
