package ru.zallalin.androidmobile.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.zallalin.androidmobile.db.model_db.DebugEnvironmentsEntity

/**
 * Implementation of DebugEnvironmentsDao on debug_environments_entity; inserts go through
 * DebugEnvironmentsEntityInsertAdapter. No type converters are needed.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class DebugEnvironmentsDao_Impl(
  __db: RoomDatabase,
) : DebugEnvironmentsDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDebugEnvironmentsEntity: EntityInsertAdapter<DebugEnvironmentsEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfDebugEnvironmentsEntity = DebugEnvironmentsEntityInsertAdapter()
  }

  public override fun getAllEnvFlow(): Flow<List<DebugEnvironmentsEntity>> {
    val _sql: String = "SELECT * FROM debug_environments_entity"
    return createFlow(__db, false, arrayOf("debug_environments_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfEnvId: Int = getColumnIndexOrThrow(_stmt, "envId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _result: MutableList<DebugEnvironmentsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DebugEnvironmentsEntity
          val _tmpEnvId: String
          _tmpEnvId = _stmt.getText(_columnIndexOfEnvId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          _item = DebugEnvironmentsEntity(_tmpEnvId, _tmpName, _tmpUrl)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getEnvList(): List<DebugEnvironmentsEntity> {
    val _sql: String = "SELECT * FROM debug_environments_entity"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfEnvId: Int = getColumnIndexOrThrow(_stmt, "envId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _result: MutableList<DebugEnvironmentsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DebugEnvironmentsEntity
          val _tmpEnvId: String
          _tmpEnvId = _stmt.getText(_columnIndexOfEnvId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          _item = DebugEnvironmentsEntity(_tmpEnvId, _tmpName, _tmpUrl)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getEnv(url: String, name: String): DebugEnvironmentsEntity? {
    val _sql: String = "SELECT * FROM debug_environments_entity WHERE url = ? AND name = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, url)
        _stmt.bindText(2, name)
        val _columnIndexOfEnvId: Int = getColumnIndexOrThrow(_stmt, "envId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _result: DebugEnvironmentsEntity?
        if (_stmt.step()) {
          val _tmpEnvId: String
          _tmpEnvId = _stmt.getText(_columnIndexOfEnvId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          _result = DebugEnvironmentsEntity(_tmpEnvId, _tmpName, _tmpUrl)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getRowCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM debug_environments_entity"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteEnv(id: String): Unit {
    val _sql: String = "DELETE FROM debug_environments_entity WHERE envId = ?"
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

  public override suspend fun deleteAllEnv(): Unit {
    val _sql: String = "DELETE FROM debug_environments_entity"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertEnv(value: DebugEnvironmentsEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDebugEnvironmentsEntity.insert(_connection, value)
  }

  public override suspend fun insertEnv(value: List<DebugEnvironmentsEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDebugEnvironmentsEntity.insert(_connection, value)
  }

  public override suspend fun updateEnvironments(value: List<DebugEnvironmentsEntity>): Unit = performInTransactionSuspending(__db) {
    super@DebugEnvironmentsDao_Impl.updateEnvironments(value)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
