package ru.zallalin.androidmobile.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.zallalin.androidmobile.db.model_db.ProfileDataEntity

/**
 * Implementation of ProfileDataDao on profile_data_entity, keyed by the profile id. No type
 * converters are needed.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ProfileDataDao_Impl(
  __db: RoomDatabase,
) : ProfileDataDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfProfileDataEntity: EntityInsertAdapter<ProfileDataEntity>
  private val __updateAdapterOfProfileDataEntity: EntityDeleteOrUpdateAdapter<ProfileDataEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfProfileDataEntity = object : EntityInsertAdapter<ProfileDataEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `profile_data_entity` (`id`,`avatar`,`child`,`fullname`,`main`,`selected`,`audioLanguage`,`subtitlesLanguage`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProfileDataEntity) {
        statement.bindText(1, entity.id)
        val _tmpAvatar: String? = entity.avatar
        if (_tmpAvatar == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpAvatar)
        }
        val _tmp: Int = if (entity.child) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        val _tmpFullname: String? = entity.fullname
        if (_tmpFullname == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFullname)
        }
        val _tmp_1: Int = if (entity.main) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.selected) 1 else 0
        statement.bindLong(6, _tmp_2.toLong())
        val _tmpAudioLanguage: String? = entity.audioLanguage
        if (_tmpAudioLanguage == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAudioLanguage)
        }
        val _tmpSubtitlesLanguage: String? = entity.subtitlesLanguage
        if (_tmpSubtitlesLanguage == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpSubtitlesLanguage)
        }
      }
    }

    this.__updateAdapterOfProfileDataEntity = object : EntityDeleteOrUpdateAdapter<ProfileDataEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `profile_data_entity` SET `id` = ?,`avatar` = ?,`child` = ?,`fullname` = ?,`main` = ?,`selected` = ?,`audioLanguage` = ?,`subtitlesLanguage` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ProfileDataEntity) {
        statement.bindText(1, entity.id)
        val _tmpAvatar: String? = entity.avatar
        if (_tmpAvatar == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpAvatar)
        }
        val _tmp: Int = if (entity.child) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        val _tmpFullname: String? = entity.fullname
        if (_tmpFullname == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFullname)
        }
        val _tmp_1: Int = if (entity.main) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.selected) 1 else 0
        statement.bindLong(6, _tmp_2.toLong())
        val _tmpAudioLanguage: String? = entity.audioLanguage
        if (_tmpAudioLanguage == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAudioLanguage)
        }
        val _tmpSubtitlesLanguage: String? = entity.subtitlesLanguage
        if (_tmpSubtitlesLanguage == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpSubtitlesLanguage)
        }
        statement.bindText(9, entity.id)
      }
    }
  }

  public override fun getAllProfiles(): Flow<List<ProfileDataEntity>> {
    val _sql: String = "SELECT * FROM profile_data_entity"
    return createFlow(__db, false, arrayOf("profile_data_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAvatar: Int = getColumnIndexOrThrow(_stmt, "avatar")
        val _columnIndexOfChild: Int = getColumnIndexOrThrow(_stmt, "child")
        val _columnIndexOfFullname: Int = getColumnIndexOrThrow(_stmt, "fullname")
        val _columnIndexOfMain: Int = getColumnIndexOrThrow(_stmt, "main")
        val _columnIndexOfSelected: Int = getColumnIndexOrThrow(_stmt, "selected")
        val _columnIndexOfAudioLanguage: Int = getColumnIndexOrThrow(_stmt, "audioLanguage")
        val _columnIndexOfSubtitlesLanguage: Int = getColumnIndexOrThrow(_stmt, "subtitlesLanguage")
        val _result: MutableList<ProfileDataEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ProfileDataEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAvatar: String?
          if (_stmt.isNull(_columnIndexOfAvatar)) {
            _tmpAvatar = null
          } else {
            _tmpAvatar = _stmt.getText(_columnIndexOfAvatar)
          }
          val _tmpChild: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfChild).toInt()
          _tmpChild = _tmp != 0
          val _tmpFullname: String?
          if (_stmt.isNull(_columnIndexOfFullname)) {
            _tmpFullname = null
          } else {
            _tmpFullname = _stmt.getText(_columnIndexOfFullname)
          }
          val _tmpMain: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMain).toInt()
          _tmpMain = _tmp_1 != 0
          val _tmpSelected: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSelected).toInt()
          _tmpSelected = _tmp_2 != 0
          val _tmpAudioLanguage: String?
          if (_stmt.isNull(_columnIndexOfAudioLanguage)) {
            _tmpAudioLanguage = null
          } else {
            _tmpAudioLanguage = _stmt.getText(_columnIndexOfAudioLanguage)
          }
          val _tmpSubtitlesLanguage: String?
          if (_stmt.isNull(_columnIndexOfSubtitlesLanguage)) {
            _tmpSubtitlesLanguage = null
          } else {
            _tmpSubtitlesLanguage = _stmt.getText(_columnIndexOfSubtitlesLanguage)
          }
          _item = ProfileDataEntity(_tmpId, _tmpAvatar, _tmpChild, _tmpFullname, _tmpMain, _tmpSelected, _tmpAudioLanguage, _tmpSubtitlesLanguage)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getProfile(id: String): ProfileDataEntity {
    val _sql: String = "SELECT * FROM profile_data_entity WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAvatar: Int = getColumnIndexOrThrow(_stmt, "avatar")
        val _columnIndexOfChild: Int = getColumnIndexOrThrow(_stmt, "child")
        val _columnIndexOfFullname: Int = getColumnIndexOrThrow(_stmt, "fullname")
        val _columnIndexOfMain: Int = getColumnIndexOrThrow(_stmt, "main")
        val _columnIndexOfSelected: Int = getColumnIndexOrThrow(_stmt, "selected")
        val _columnIndexOfAudioLanguage: Int = getColumnIndexOrThrow(_stmt, "audioLanguage")
        val _columnIndexOfSubtitlesLanguage: Int = getColumnIndexOrThrow(_stmt, "subtitlesLanguage")
        val _result: ProfileDataEntity
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAvatar: String?
          if (_stmt.isNull(_columnIndexOfAvatar)) {
            _tmpAvatar = null
          } else {
            _tmpAvatar = _stmt.getText(_columnIndexOfAvatar)
          }
          val _tmpChild: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfChild).toInt()
          _tmpChild = _tmp != 0
          val _tmpFullname: String?
          if (_stmt.isNull(_columnIndexOfFullname)) {
            _tmpFullname = null
          } else {
            _tmpFullname = _stmt.getText(_columnIndexOfFullname)
          }
          val _tmpMain: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMain).toInt()
          _tmpMain = _tmp_1 != 0
          val _tmpSelected: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSelected).toInt()
          _tmpSelected = _tmp_2 != 0
          val _tmpAudioLanguage: String?
          if (_stmt.isNull(_columnIndexOfAudioLanguage)) {
            _tmpAudioLanguage = null
          } else {
            _tmpAudioLanguage = _stmt.getText(_columnIndexOfAudioLanguage)
          }
          val _tmpSubtitlesLanguage: String?
          if (_stmt.isNull(_columnIndexOfSubtitlesLanguage)) {
            _tmpSubtitlesLanguage = null
          } else {
            _tmpSubtitlesLanguage = _stmt.getText(_columnIndexOfSubtitlesLanguage)
          }
          _result = ProfileDataEntity(_tmpId, _tmpAvatar, _tmpChild, _tmpFullname, _tmpMain, _tmpSelected, _tmpAudioLanguage, _tmpSubtitlesLanguage)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <ProfileDataEntity>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getProfileSelected(): ProfileDataEntity? {
    val _sql: String = "SELECT * FROM profile_data_entity WHERE selected = 1 LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAvatar: Int = getColumnIndexOrThrow(_stmt, "avatar")
        val _columnIndexOfChild: Int = getColumnIndexOrThrow(_stmt, "child")
        val _columnIndexOfFullname: Int = getColumnIndexOrThrow(_stmt, "fullname")
        val _columnIndexOfMain: Int = getColumnIndexOrThrow(_stmt, "main")
        val _columnIndexOfSelected: Int = getColumnIndexOrThrow(_stmt, "selected")
        val _columnIndexOfAudioLanguage: Int = getColumnIndexOrThrow(_stmt, "audioLanguage")
        val _columnIndexOfSubtitlesLanguage: Int = getColumnIndexOrThrow(_stmt, "subtitlesLanguage")
        val _result: ProfileDataEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAvatar: String?
          if (_stmt.isNull(_columnIndexOfAvatar)) {
            _tmpAvatar = null
          } else {
            _tmpAvatar = _stmt.getText(_columnIndexOfAvatar)
          }
          val _tmpChild: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfChild).toInt()
          _tmpChild = _tmp != 0
          val _tmpFullname: String?
          if (_stmt.isNull(_columnIndexOfFullname)) {
            _tmpFullname = null
          } else {
            _tmpFullname = _stmt.getText(_columnIndexOfFullname)
          }
          val _tmpMain: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMain).toInt()
          _tmpMain = _tmp_1 != 0
          val _tmpSelected: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSelected).toInt()
          _tmpSelected = _tmp_2 != 0
          val _tmpAudioLanguage: String?
          if (_stmt.isNull(_columnIndexOfAudioLanguage)) {
            _tmpAudioLanguage = null
          } else {
            _tmpAudioLanguage = _stmt.getText(_columnIndexOfAudioLanguage)
          }
          val _tmpSubtitlesLanguage: String?
          if (_stmt.isNull(_columnIndexOfSubtitlesLanguage)) {
            _tmpSubtitlesLanguage = null
          } else {
            _tmpSubtitlesLanguage = _stmt.getText(_columnIndexOfSubtitlesLanguage)
          }
          _result = ProfileDataEntity(_tmpId, _tmpAvatar, _tmpChild, _tmpFullname, _tmpMain, _tmpSelected, _tmpAudioLanguage, _tmpSubtitlesLanguage)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getProfileMain(): ProfileDataEntity? {
    val _sql: String = "SELECT * FROM profile_data_entity WHERE main = 1 LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAvatar: Int = getColumnIndexOrThrow(_stmt, "avatar")
        val _columnIndexOfChild: Int = getColumnIndexOrThrow(_stmt, "child")
        val _columnIndexOfFullname: Int = getColumnIndexOrThrow(_stmt, "fullname")
        val _columnIndexOfMain: Int = getColumnIndexOrThrow(_stmt, "main")
        val _columnIndexOfSelected: Int = getColumnIndexOrThrow(_stmt, "selected")
        val _columnIndexOfAudioLanguage: Int = getColumnIndexOrThrow(_stmt, "audioLanguage")
        val _columnIndexOfSubtitlesLanguage: Int = getColumnIndexOrThrow(_stmt, "subtitlesLanguage")
        val _result: ProfileDataEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAvatar: String?
          if (_stmt.isNull(_columnIndexOfAvatar)) {
            _tmpAvatar = null
          } else {
            _tmpAvatar = _stmt.getText(_columnIndexOfAvatar)
          }
          val _tmpChild: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfChild).toInt()
          _tmpChild = _tmp != 0
          val _tmpFullname: String?
          if (_stmt.isNull(_columnIndexOfFullname)) {
            _tmpFullname = null
          } else {
            _tmpFullname = _stmt.getText(_columnIndexOfFullname)
          }
          val _tmpMain: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMain).toInt()
          _tmpMain = _tmp_1 != 0
          val _tmpSelected: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSelected).toInt()
          _tmpSelected = _tmp_2 != 0
          val _tmpAudioLanguage: String?
          if (_stmt.isNull(_columnIndexOfAudioLanguage)) {
            _tmpAudioLanguage = null
          } else {
            _tmpAudioLanguage = _stmt.getText(_columnIndexOfAudioLanguage)
          }
          val _tmpSubtitlesLanguage: String?
          if (_stmt.isNull(_columnIndexOfSubtitlesLanguage)) {
            _tmpSubtitlesLanguage = null
          } else {
            _tmpSubtitlesLanguage = _stmt.getText(_columnIndexOfSubtitlesLanguage)
          }
          _result = ProfileDataEntity(_tmpId, _tmpAvatar, _tmpChild, _tmpFullname, _tmpMain, _tmpSelected, _tmpAudioLanguage, _tmpSubtitlesLanguage)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getProfiles(): List<ProfileDataEntity> {
    val _sql: String = "SELECT * FROM profile_data_entity ORDER BY CASE WHEN main = 1 THEN 0 ELSE 1 END"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAvatar: Int = getColumnIndexOrThrow(_stmt, "avatar")
        val _columnIndexOfChild: Int = getColumnIndexOrThrow(_stmt, "child")
        val _columnIndexOfFullname: Int = getColumnIndexOrThrow(_stmt, "fullname")
        val _columnIndexOfMain: Int = getColumnIndexOrThrow(_stmt, "main")
        val _columnIndexOfSelected: Int = getColumnIndexOrThrow(_stmt, "selected")
        val _columnIndexOfAudioLanguage: Int = getColumnIndexOrThrow(_stmt, "audioLanguage")
        val _columnIndexOfSubtitlesLanguage: Int = getColumnIndexOrThrow(_stmt, "subtitlesLanguage")
        val _result: MutableList<ProfileDataEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ProfileDataEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAvatar: String?
          if (_stmt.isNull(_columnIndexOfAvatar)) {
            _tmpAvatar = null
          } else {
            _tmpAvatar = _stmt.getText(_columnIndexOfAvatar)
          }
          val _tmpChild: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfChild).toInt()
          _tmpChild = _tmp != 0
          val _tmpFullname: String?
          if (_stmt.isNull(_columnIndexOfFullname)) {
            _tmpFullname = null
          } else {
            _tmpFullname = _stmt.getText(_columnIndexOfFullname)
          }
          val _tmpMain: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMain).toInt()
          _tmpMain = _tmp_1 != 0
          val _tmpSelected: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSelected).toInt()
          _tmpSelected = _tmp_2 != 0
          val _tmpAudioLanguage: String?
          if (_stmt.isNull(_columnIndexOfAudioLanguage)) {
            _tmpAudioLanguage = null
          } else {
            _tmpAudioLanguage = _stmt.getText(_columnIndexOfAudioLanguage)
          }
          val _tmpSubtitlesLanguage: String?
          if (_stmt.isNull(_columnIndexOfSubtitlesLanguage)) {
            _tmpSubtitlesLanguage = null
          } else {
            _tmpSubtitlesLanguage = _stmt.getText(_columnIndexOfSubtitlesLanguage)
          }
          _item = ProfileDataEntity(_tmpId, _tmpAvatar, _tmpChild, _tmpFullname, _tmpMain, _tmpSelected, _tmpAudioLanguage, _tmpSubtitlesLanguage)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearAllProfile(): Unit {
    val _sql: String = "DELETE FROM profile_data_entity"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearAllProfiles(): Unit {
    val _sql: String = "DELETE FROM profile_data_entity"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun addProfile(profile: ProfileDataEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfProfileDataEntity.insert(_connection, profile)
  }

  public override suspend fun addAllProfiles(list: List<ProfileDataEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfProfileDataEntity.insert(_connection, list)
  }

  public override suspend fun deleteProfile(id: String): Unit {
    val _sql: String = "DELETE FROM profile_data_entity WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteOldProfiles(excludeList: List<String?>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM profile_data_entity WHERE id NOT IN (")
    val _inputSize: Int = excludeList.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String? in excludeList) {
          if (_item == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindText(_argIndex, _item)
          }
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateProfile(profile: ProfileDataEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfProfileDataEntity.handle(_connection, profile)
  }

  public override suspend fun setProfileUnselectedAllInternal(): Unit {
    val _sql: String = "UPDATE profile_data_entity SET selected = 0"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun setProfileSelectedInternal(id: String?): Unit {
    val _sql: String = "UPDATE profile_data_entity SET selected = 1 WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _tmpId: String? = id
        if (_tmpId == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, _tmpId)
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun setProfileSelected(profileId: String?): Unit = performInTransactionSuspending(__db) {
    super@ProfileDataDao_Impl.setProfileSelected(profileId)
  }

  public override suspend fun updateAllProfiles(list: List<ProfileDataEntity>): Unit = performInTransactionSuspending(__db) {
    super@ProfileDataDao_Impl.updateAllProfiles(list)
  }

  public override suspend fun setProfileList(list: List<ProfileDataEntity>, refresh: Boolean): Unit = performInTransactionSuspending(__db) {
    super@ProfileDataDao_Impl.setProfileList(list, refresh)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
