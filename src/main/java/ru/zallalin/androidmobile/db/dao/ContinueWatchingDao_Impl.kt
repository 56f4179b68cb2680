package ru.zallalin.androidmobile.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.zallalin.androidmobile.db.model_db.ContinueWatchingEntity

/**
 * Implementation of ContinueWatchingDao on continue_watching_entity, keyed by _id; rows are
 * looked up and removed by product_id. No type converters are needed.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ContinueWatchingDao_Impl(
  __db: RoomDatabase,
) : ContinueWatchingDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfContinueWatchingEntity: EntityInsertAdapter<ContinueWatchingEntity>
  private val __updateAdapterOfContinueWatchingEntity: EntityDeleteOrUpdateAdapter<ContinueWatchingEntity>
  private val __deleteAdapterOfContinueWatchingEntity: EntityDeleteOrUpdateAdapter<ContinueWatchingEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfContinueWatchingEntity = object : EntityInsertAdapter<ContinueWatchingEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `continue_watching_entity` (`_id`,`_cls`,`alias`,`background`,`description`,`duration`,`logotype`,`packshot`,`playback_options`,`position`,`product_id`,`progress`,`quote`,`number`,`season_num`,`series_title`,`series_description`,`thumbnail`,`title`,`url`,`uid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ContinueWatchingEntity) {
        statement.bindText(1, entity._id)
        val _tmp_cls: String? = entity._cls
        if (_tmp_cls == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmp_cls)
        }
        val _tmpAlias: String? = entity.alias
        if (_tmpAlias == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAlias)
        }
        val _tmpBackground: String? = entity.background
        if (_tmpBackground == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpBackground)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpDescription)
        }
        val _tmpDuration: Long? = entity.duration
        if (_tmpDuration == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpDuration)
        }
        val _tmpLogotype: String? = entity.logotype
        if (_tmpLogotype == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpLogotype)
        }
        val _tmpPackshot: String? = entity.packshot
        if (_tmpPackshot == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpPackshot)
        }
        val _tmpPlayback_options: String? = entity.playback_options
        if (_tmpPlayback_options == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPlayback_options)
        }
        val _tmpPosition: Long? = entity.position
        if (_tmpPosition == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpPosition)
        }
        val _tmpProduct_id: String? = entity.product_id
        if (_tmpProduct_id == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpProduct_id)
        }
        val _tmpProgress: Int? = entity.progress
        if (_tmpProgress == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpProgress.toLong())
        }
        val _tmpQuote: String? = entity.quote
        if (_tmpQuote == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpQuote)
        }
        val _tmpNumber: Int? = entity.number
        if (_tmpNumber == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpNumber.toLong())
        }
        val _tmpSeason_num: Int? = entity.season_num
        if (_tmpSeason_num == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpSeason_num.toLong())
        }
        val _tmpSeries_title: String? = entity.series_title
        if (_tmpSeries_title == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpSeries_title)
        }
        val _tmpSeries_description: String? = entity.series_description
        if (_tmpSeries_description == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpSeries_description)
        }
        val _tmpThumbnail: String? = entity.thumbnail
        if (_tmpThumbnail == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpThumbnail)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpTitle)
        }
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpUrl)
        }
        val _tmpUid: String? = entity.uid
        if (_tmpUid == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpUid)
        }
      }
    }

    this.__updateAdapterOfContinueWatchingEntity = object : EntityDeleteOrUpdateAdapter<ContinueWatchingEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `continue_watching_entity` SET `_id` = ?,`_cls` = ?,`alias` = ?,`background` = ?,`description` = ?,`duration` = ?,`logotype` = ?,`packshot` = ?,`playback_options` = ?,`position` = ?,`product_id` = ?,`progress` = ?,`quote` = ?,`number` = ?,`season_num` = ?,`series_title` = ?,`series_description` = ?,`thumbnail` = ?,`title` = ?,`url` = ?,`uid` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ContinueWatchingEntity) {
        statement.bindText(1, entity._id)
        val _tmp_cls: String? = entity._cls
        if (_tmp_cls == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmp_cls)
        }
        val _tmpAlias: String? = entity.alias
        if (_tmpAlias == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAlias)
        }
        val _tmpBackground: String? = entity.background
        if (_tmpBackground == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpBackground)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpDescription)
        }
        val _tmpDuration: Long? = entity.duration
        if (_tmpDuration == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpDuration)
        }
        val _tmpLogotype: String? = entity.logotype
        if (_tmpLogotype == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpLogotype)
        }
        val _tmpPackshot: String? = entity.packshot
        if (_tmpPackshot == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpPackshot)
        }
        val _tmpPlayback_options: String? = entity.playback_options
        if (_tmpPlayback_options == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPlayback_options)
        }
        val _tmpPosition: Long? = entity.position
        if (_tmpPosition == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpPosition)
        }
        val _tmpProduct_id: String? = entity.product_id
        if (_tmpProduct_id == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpProduct_id)
        }
        val _tmpProgress: Int? = entity.progress
        if (_tmpProgress == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpProgress.toLong())
        }
        val _tmpQuote: String? = entity.quote
        if (_tmpQuote == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpQuote)
        }
        val _tmpNumber: Int? = entity.number
        if (_tmpNumber == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpNumber.toLong())
        }
        val _tmpSeason_num: Int? = entity.season_num
        if (_tmpSeason_num == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpSeason_num.toLong())
        }
        val _tmpSeries_title: String? = entity.series_title
        if (_tmpSeries_title == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpSeries_title)
        }
        val _tmpSeries_description: String? = entity.series_description
        if (_tmpSeries_description == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpSeries_description)
        }
        val _tmpThumbnail: String? = entity.thumbnail
        if (_tmpThumbnail == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpThumbnail)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpTitle)
        }
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpUrl)
        }
        val _tmpUid: String? = entity.uid
        if (_tmpUid == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpUid)
        }
        statement.bindText(22, entity._id)
      }
    }

    this.__deleteAdapterOfContinueWatchingEntity = object : EntityDeleteOrUpdateAdapter<ContinueWatchingEntity>() {
      protected override fun createQuery(): String =
          "DELETE FROM `continue_watching_entity` WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ContinueWatchingEntity) {
        statement.bindText(1, entity._id)
      }
    }
  }

  public override suspend fun insert(item: ContinueWatchingEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfContinueWatchingEntity.insert(_connection, item)
  }

  public override suspend fun update(item: ContinueWatchingEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfContinueWatchingEntity.handle(_connection, item)
  }

  public override suspend fun delete(item: ContinueWatchingEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfContinueWatchingEntity.handle(_connection, item)
  }

  public override suspend fun getById(id: String): ContinueWatchingEntity? {
    val _sql: String = "SELECT * FROM continue_watching_entity WHERE product_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfCls: Int = getColumnIndexOrThrow(_stmt, "_cls")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfBackground: Int = getColumnIndexOrThrow(_stmt, "background")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfLogotype: Int = getColumnIndexOrThrow(_stmt, "logotype")
        val _columnIndexOfPackshot: Int = getColumnIndexOrThrow(_stmt, "packshot")
        val _columnIndexOfPlaybackOptions: Int = getColumnIndexOrThrow(_stmt, "playback_options")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfQuote: Int = getColumnIndexOrThrow(_stmt, "quote")
        val _columnIndexOfNumber: Int = getColumnIndexOrThrow(_stmt, "number")
        val _columnIndexOfSeasonNum: Int = getColumnIndexOrThrow(_stmt, "season_num")
        val _columnIndexOfSeriesTitle: Int = getColumnIndexOrThrow(_stmt, "series_title")
        val _columnIndexOfSeriesDescription: Int = getColumnIndexOrThrow(_stmt, "series_description")
        val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _result: ContinueWatchingEntity?
        if (_stmt.step()) {
          val _tmp_id: String
          _tmp_id = _stmt.getText(_columnIndexOfId)
          val _tmp_cls: String?
          if (_stmt.isNull(_columnIndexOfCls)) {
            _tmp_cls = null
          } else {
            _tmp_cls = _stmt.getText(_columnIndexOfCls)
          }
          val _tmpAlias: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmpAlias = null
          } else {
            _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          }
          val _tmpBackground: String?
          if (_stmt.isNull(_columnIndexOfBackground)) {
            _tmpBackground = null
          } else {
            _tmpBackground = _stmt.getText(_columnIndexOfBackground)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpDuration: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null
          } else {
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          }
          val _tmpLogotype: String?
          if (_stmt.isNull(_columnIndexOfLogotype)) {
            _tmpLogotype = null
          } else {
            _tmpLogotype = _stmt.getText(_columnIndexOfLogotype)
          }
          val _tmpPackshot: String?
          if (_stmt.isNull(_columnIndexOfPackshot)) {
            _tmpPackshot = null
          } else {
            _tmpPackshot = _stmt.getText(_columnIndexOfPackshot)
          }
          val _tmpPlayback_options: String?
          if (_stmt.isNull(_columnIndexOfPlaybackOptions)) {
            _tmpPlayback_options = null
          } else {
            _tmpPlayback_options = _stmt.getText(_columnIndexOfPlaybackOptions)
          }
          val _tmpPosition: Long?
          if (_stmt.isNull(_columnIndexOfPosition)) {
            _tmpPosition = null
          } else {
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          }
          val _tmpProduct_id: String?
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProduct_id = null
          } else {
            _tmpProduct_id = _stmt.getText(_columnIndexOfProductId)
          }
          val _tmpProgress: Int?
          if (_stmt.isNull(_columnIndexOfProgress)) {
            _tmpProgress = null
          } else {
            _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          }
          val _tmpQuote: String?
          if (_stmt.isNull(_columnIndexOfQuote)) {
            _tmpQuote = null
          } else {
            _tmpQuote = _stmt.getText(_columnIndexOfQuote)
          }
          val _tmpNumber: Int?
          if (_stmt.isNull(_columnIndexOfNumber)) {
            _tmpNumber = null
          } else {
            _tmpNumber = _stmt.getLong(_columnIndexOfNumber).toInt()
          }
          val _tmpSeason_num: Int?
          if (_stmt.isNull(_columnIndexOfSeasonNum)) {
            _tmpSeason_num = null
          } else {
            _tmpSeason_num = _stmt.getLong(_columnIndexOfSeasonNum).toInt()
          }
          val _tmpSeries_title: String?
          if (_stmt.isNull(_columnIndexOfSeriesTitle)) {
            _tmpSeries_title = null
          } else {
            _tmpSeries_title = _stmt.getText(_columnIndexOfSeriesTitle)
          }
          val _tmpSeries_description: String?
          if (_stmt.isNull(_columnIndexOfSeriesDescription)) {
            _tmpSeries_description = null
          } else {
            _tmpSeries_description = _stmt.getText(_columnIndexOfSeriesDescription)
          }
          val _tmpThumbnail: String?
          if (_stmt.isNull(_columnIndexOfThumbnail)) {
            _tmpThumbnail = null
          } else {
            _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          val _tmpUid: String?
          if (_stmt.isNull(_columnIndexOfUid)) {
            _tmpUid = null
          } else {
            _tmpUid = _stmt.getText(_columnIndexOfUid)
          }
          _result = ContinueWatchingEntity(_tmp_id, _tmp_cls, _tmpAlias, _tmpBackground, _tmpDescription, _tmpDuration, _tmpLogotype, _tmpPackshot, _tmpPlayback_options, _tmpPosition, _tmpProduct_id, _tmpProgress, _tmpQuote, _tmpNumber, _tmpSeason_num, _tmpSeries_title, _tmpSeries_description, _tmpThumbnail, _tmpTitle, _tmpUrl, _tmpUid)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllContinueWatchingFlow(): Flow<List<ContinueWatchingEntity>> {
    val _sql: String = "SELECT * FROM continue_watching_entity"
    return createFlow(__db, false, arrayOf("continue_watching_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfCls: Int = getColumnIndexOrThrow(_stmt, "_cls")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfBackground: Int = getColumnIndexOrThrow(_stmt, "background")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfLogotype: Int = getColumnIndexOrThrow(_stmt, "logotype")
        val _columnIndexOfPackshot: Int = getColumnIndexOrThrow(_stmt, "packshot")
        val _columnIndexOfPlaybackOptions: Int = getColumnIndexOrThrow(_stmt, "playback_options")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfQuote: Int = getColumnIndexOrThrow(_stmt, "quote")
        val _columnIndexOfNumber: Int = getColumnIndexOrThrow(_stmt, "number")
        val _columnIndexOfSeasonNum: Int = getColumnIndexOrThrow(_stmt, "season_num")
        val _columnIndexOfSeriesTitle: Int = getColumnIndexOrThrow(_stmt, "series_title")
        val _columnIndexOfSeriesDescription: Int = getColumnIndexOrThrow(_stmt, "series_description")
        val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _result: MutableList<ContinueWatchingEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ContinueWatchingEntity
          val _tmp_id: String
          _tmp_id = _stmt.getText(_columnIndexOfId)
          val _tmp_cls: String?
          if (_stmt.isNull(_columnIndexOfCls)) {
            _tmp_cls = null
          } else {
            _tmp_cls = _stmt.getText(_columnIndexOfCls)
          }
          val _tmpAlias: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmpAlias = null
          } else {
            _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          }
          val _tmpBackground: String?
          if (_stmt.isNull(_columnIndexOfBackground)) {
            _tmpBackground = null
          } else {
            _tmpBackground = _stmt.getText(_columnIndexOfBackground)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpDuration: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null
          } else {
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          }
          val _tmpLogotype: String?
          if (_stmt.isNull(_columnIndexOfLogotype)) {
            _tmpLogotype = null
          } else {
            _tmpLogotype = _stmt.getText(_columnIndexOfLogotype)
          }
          val _tmpPackshot: String?
          if (_stmt.isNull(_columnIndexOfPackshot)) {
            _tmpPackshot = null
          } else {
            _tmpPackshot = _stmt.getText(_columnIndexOfPackshot)
          }
          val _tmpPlayback_options: String?
          if (_stmt.isNull(_columnIndexOfPlaybackOptions)) {
            _tmpPlayback_options = null
          } else {
            _tmpPlayback_options = _stmt.getText(_columnIndexOfPlaybackOptions)
          }
          val _tmpPosition: Long?
          if (_stmt.isNull(_columnIndexOfPosition)) {
            _tmpPosition = null
          } else {
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          }
          val _tmpProduct_id: String?
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProduct_id = null
          } else {
            _tmpProduct_id = _stmt.getText(_columnIndexOfProductId)
          }
          val _tmpProgress: Int?
          if (_stmt.isNull(_columnIndexOfProgress)) {
            _tmpProgress = null
          } else {
            _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          }
          val _tmpQuote: String?
          if (_stmt.isNull(_columnIndexOfQuote)) {
            _tmpQuote = null
          } else {
            _tmpQuote = _stmt.getText(_columnIndexOfQuote)
          }
          val _tmpNumber: Int?
          if (_stmt.isNull(_columnIndexOfNumber)) {
            _tmpNumber = null
          } else {
            _tmpNumber = _stmt.getLong(_columnIndexOfNumber).toInt()
          }
          val _tmpSeason_num: Int?
          if (_stmt.isNull(_columnIndexOfSeasonNum)) {
            _tmpSeason_num = null
          } else {
            _tmpSeason_num = _stmt.getLong(_columnIndexOfSeasonNum).toInt()
          }
          val _tmpSeries_title: String?
          if (_stmt.isNull(_columnIndexOfSeriesTitle)) {
            _tmpSeries_title = null
          } else {
            _tmpSeries_title = _stmt.getText(_columnIndexOfSeriesTitle)
          }
          val _tmpSeries_description: String?
          if (_stmt.isNull(_columnIndexOfSeriesDescription)) {
            _tmpSeries_description = null
          } else {
            _tmpSeries_description = _stmt.getText(_columnIndexOfSeriesDescription)
          }
          val _tmpThumbnail: String?
          if (_stmt.isNull(_columnIndexOfThumbnail)) {
            _tmpThumbnail = null
          } else {
            _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          val _tmpUid: String?
          if (_stmt.isNull(_columnIndexOfUid)) {
            _tmpUid = null
          } else {
            _tmpUid = _stmt.getText(_columnIndexOfUid)
          }
          _item = ContinueWatchingEntity(_tmp_id, _tmp_cls, _tmpAlias, _tmpBackground, _tmpDescription, _tmpDuration, _tmpLogotype, _tmpPackshot, _tmpPlayback_options, _tmpPosition, _tmpProduct_id, _tmpProgress, _tmpQuote, _tmpNumber, _tmpSeason_num, _tmpSeries_title, _tmpSeries_description, _tmpThumbnail, _tmpTitle, _tmpUrl, _tmpUid)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllContinueWatching(): List<ContinueWatchingEntity> {
    val _sql: String = "SELECT * FROM continue_watching_entity"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfCls: Int = getColumnIndexOrThrow(_stmt, "_cls")
        val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
        val _columnIndexOfBackground: Int = getColumnIndexOrThrow(_stmt, "background")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfLogotype: Int = getColumnIndexOrThrow(_stmt, "logotype")
        val _columnIndexOfPackshot: Int = getColumnIndexOrThrow(_stmt, "packshot")
        val _columnIndexOfPlaybackOptions: Int = getColumnIndexOrThrow(_stmt, "playback_options")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
        val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
        val _columnIndexOfQuote: Int = getColumnIndexOrThrow(_stmt, "quote")
        val _columnIndexOfNumber: Int = getColumnIndexOrThrow(_stmt, "number")
        val _columnIndexOfSeasonNum: Int = getColumnIndexOrThrow(_stmt, "season_num")
        val _columnIndexOfSeriesTitle: Int = getColumnIndexOrThrow(_stmt, "series_title")
        val _columnIndexOfSeriesDescription: Int = getColumnIndexOrThrow(_stmt, "series_description")
        val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _result: MutableList<ContinueWatchingEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ContinueWatchingEntity
          val _tmp_id: String
          _tmp_id = _stmt.getText(_columnIndexOfId)
          val _tmp_cls: String?
          if (_stmt.isNull(_columnIndexOfCls)) {
            _tmp_cls = null
          } else {
            _tmp_cls = _stmt.getText(_columnIndexOfCls)
          }
          val _tmpAlias: String?
          if (_stmt.isNull(_columnIndexOfAlias)) {
            _tmpAlias = null
          } else {
            _tmpAlias = _stmt.getText(_columnIndexOfAlias)
          }
          val _tmpBackground: String?
          if (_stmt.isNull(_columnIndexOfBackground)) {
            _tmpBackground = null
          } else {
            _tmpBackground = _stmt.getText(_columnIndexOfBackground)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpDuration: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null
          } else {
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          }
          val _tmpLogotype: String?
          if (_stmt.isNull(_columnIndexOfLogotype)) {
            _tmpLogotype = null
          } else {
            _tmpLogotype = _stmt.getText(_columnIndexOfLogotype)
          }
          val _tmpPackshot: String?
          if (_stmt.isNull(_columnIndexOfPackshot)) {
            _tmpPackshot = null
          } else {
            _tmpPackshot = _stmt.getText(_columnIndexOfPackshot)
          }
          val _tmpPlayback_options: String?
          if (_stmt.isNull(_columnIndexOfPlaybackOptions)) {
            _tmpPlayback_options = null
          } else {
            _tmpPlayback_options = _stmt.getText(_columnIndexOfPlaybackOptions)
          }
          val _tmpPosition: Long?
          if (_stmt.isNull(_columnIndexOfPosition)) {
            _tmpPosition = null
          } else {
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          }
          val _tmpProduct_id: String?
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProduct_id = null
          } else {
            _tmpProduct_id = _stmt.getText(_columnIndexOfProductId)
          }
          val _tmpProgress: Int?
          if (_stmt.isNull(_columnIndexOfProgress)) {
            _tmpProgress = null
          } else {
            _tmpProgress = _stmt.getLong(_columnIndexOfProgress).toInt()
          }
          val _tmpQuote: String?
          if (_stmt.isNull(_columnIndexOfQuote)) {
            _tmpQuote = null
          } else {
            _tmpQuote = _stmt.getText(_columnIndexOfQuote)
          }
          val _tmpNumber: Int?
          if (_stmt.isNull(_columnIndexOfNumber)) {
            _tmpNumber = null
          } else {
            _tmpNumber = _stmt.getLong(_columnIndexOfNumber).toInt()
          }
          val _tmpSeason_num: Int?
          if (_stmt.isNull(_columnIndexOfSeasonNum)) {
            _tmpSeason_num = null
          } else {
            _tmpSeason_num = _stmt.getLong(_columnIndexOfSeasonNum).toInt()
          }
          val _tmpSeries_title: String?
          if (_stmt.isNull(_columnIndexOfSeriesTitle)) {
            _tmpSeries_title = null
          } else {
            _tmpSeries_title = _stmt.getText(_columnIndexOfSeriesTitle)
          }
          val _tmpSeries_description: String?
          if (_stmt.isNull(_columnIndexOfSeriesDescription)) {
            _tmpSeries_description = null
          } else {
            _tmpSeries_description = _stmt.getText(_columnIndexOfSeriesDescription)
          }
          val _tmpThumbnail: String?
          if (_stmt.isNull(_columnIndexOfThumbnail)) {
            _tmpThumbnail = null
          } else {
            _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          val _tmpUid: String?
          if (_stmt.isNull(_columnIndexOfUid)) {
            _tmpUid = null
          } else {
            _tmpUid = _stmt.getText(_columnIndexOfUid)
          }
          _item = ContinueWatchingEntity(_tmp_id, _tmp_cls, _tmpAlias, _tmpBackground, _tmpDescription, _tmpDuration, _tmpLogotype, _tmpPackshot, _tmpPlayback_options, _tmpPosition, _tmpProduct_id, _tmpProgress, _tmpQuote, _tmpNumber, _tmpSeason_num, _tmpSeries_title, _tmpSeries_description, _tmpThumbnail, _tmpTitle, _tmpUrl, _tmpUid)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertAll(items: List<ContinueWatchingEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfContinueWatchingEntity.insert(_connection, items)
  }

  public override suspend fun clearAll(): Unit {
    val _sql: String = "DELETE FROM continue_watching_entity"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteCWByProductId(id: String?): Unit {
    val _sql: String = "DELETE FROM continue_watching_entity WHERE product_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (id == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, id)
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateAll(items: List<ContinueWatchingEntity>): Unit = performInTransactionSuspending(__db) {
    super@ContinueWatchingDao_Impl.updateAll(items)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
