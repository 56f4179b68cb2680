package ru.zallalin.androidmobile.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.zallalin.androidmobile.db.model_db.DeviceEntity

/**
 * Implementation of DevicesDao on devices_entity, keyed by deviceId. No type converters are
 * needed.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class DevicesDao_Impl(
  __db: RoomDatabase,
) : DevicesDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDeviceEntity: EntityInsertAdapter<DeviceEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfDeviceEntity = object : EntityInsertAdapter<DeviceEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `devices_entity` (`deviceId`,`description`,`firstUse`,`id`,`lastUse`,`type`,`userId`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DeviceEntity) {
        statement.bindText(1, entity.deviceId)
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpDescription)
        }
        val _tmpFirstUse: String? = entity.firstUse
        if (_tmpFirstUse == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFirstUse)
        }
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpId)
        }
        val _tmpLastUse: String? = entity.lastUse
        if (_tmpLastUse == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLastUse)
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpType)
        }
        val _tmpUserId: String? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpUserId)
        }
      }
    }
  }

  public override fun getAllDevicesFlow(): Flow<List<DeviceEntity>> {
    val _sql: String = "SELECT * FROM devices_entity"
    return createFlow(__db, false, arrayOf("devices_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFirstUse: Int = getColumnIndexOrThrow(_stmt, "firstUse")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLastUse: Int = getColumnIndexOrThrow(_stmt, "lastUse")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _result: MutableList<DeviceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DeviceEntity
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpFirstUse: String?
          if (_stmt.isNull(_columnIndexOfFirstUse)) {
            _tmpFirstUse = null
          } else {
            _tmpFirstUse = _stmt.getText(_columnIndexOfFirstUse)
          }
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpLastUse: String?
          if (_stmt.isNull(_columnIndexOfLastUse)) {
            _tmpLastUse = null
          } else {
            _tmpLastUse = _stmt.getText(_columnIndexOfLastUse)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUserId: String?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          }
          _item = DeviceEntity(_tmpDeviceId, _tmpDescription, _tmpFirstUse, _tmpId, _tmpLastUse, _tmpType, _tmpUserId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getDevices(): List<DeviceEntity> {
    val _sql: String = "SELECT * FROM devices_entity"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFirstUse: Int = getColumnIndexOrThrow(_stmt, "firstUse")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLastUse: Int = getColumnIndexOrThrow(_stmt, "lastUse")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _result: MutableList<DeviceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DeviceEntity
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpFirstUse: String?
          if (_stmt.isNull(_columnIndexOfFirstUse)) {
            _tmpFirstUse = null
          } else {
            _tmpFirstUse = _stmt.getText(_columnIndexOfFirstUse)
          }
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpLastUse: String?
          if (_stmt.isNull(_columnIndexOfLastUse)) {
            _tmpLastUse = null
          } else {
            _tmpLastUse = _stmt.getText(_columnIndexOfLastUse)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUserId: String?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          }
          _item = DeviceEntity(_tmpDeviceId, _tmpDescription, _tmpFirstUse, _tmpId, _tmpLastUse, _tmpType, _tmpUserId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteDevice(id: String): Unit {
    val _sql: String = "DELETE FROM devices_entity WHERE deviceId = ?"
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

  public override suspend fun deleteAllDevices(): Unit {
    val _sql: String = "DELETE FROM devices_entity"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertDevice(value: DeviceEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDeviceEntity.insert(_connection, value)
  }

  public override suspend fun insertDevices(value: List<DeviceEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDeviceEntity.insert(_connection, value)
  }

  public override suspend fun updateDevices(value: List<DeviceEntity>): Unit = performInTransactionSuspending(__db) {
    super@DevicesDao_Impl.updateDevices(value)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
