/*
 * Implements ExternalDao against a RoomDatabase, saving, reading and clearing rows of the
 * external_entity table. One insert adapter, built in init, binds an entity's four fields to an
 * INSERT OR REPLACE statement that both insert methods share. Reads and deletes prepare raw SQL on
 * the connection that performSuspending hands in, and close it in finally. updateExternals runs
 * the interface's default body inside one transaction.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.zallalin.androidmobile.db.model_db.ExternalEntity

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
public class ExternalDao_Impl(
  __db: RoomDatabase,
) : ExternalDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfExternalEntity: EntityInsertAdapter<ExternalEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfExternalEntity = object : EntityInsertAdapter<ExternalEntity>() {
      // nullif turns an id of 0 into NULL, so a new entity goes in without an explicit id; under
      // OR REPLACE, a row that clashes with an existing key replaces it instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `external_entity` (`id`,`type`,`uid`,`account_fk`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ExternalEntity) {
        // Bind indices are 1-based and follow the column order in createQuery: id, type, uid,
        // account_fk.
        statement.bindLong(1, entity.id)
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpType)
        }
        val _tmpUid: String? = entity.uid
        if (_tmpUid == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpUid)
        }
        val _tmpAccountFk: String? = entity.accountFk
        if (_tmpAccountFk == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAccountFk)
        }
      }
    }
  }

  /**
   * In Room's performSuspending, the flags mean not read-only and wrapped in a transaction.
   */
  public override suspend fun insertExternal(value: ExternalEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfExternalEntity.insert(_connection, value)
  }

  public override suspend fun insertExternals(`value`: List<ExternalEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfExternalEntity.insert(_connection, `value`)
  }

  /**
   * Whatever the default body in ExternalDao does, it commits or rolls back as a single unit.
   */
  public override suspend fun updateExternals(`value`: List<ExternalEntity>): Unit = performInTransactionSuspending(__db) {
    super@ExternalDao_Impl.updateExternals(`value`)
  }

  public override suspend fun getExternals(): List<ExternalEntity> {
    val _sql: String = "SELECT * FROM external_entity"
    // The read-only flag is set and no transaction is opened.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before the loop, so the order of columns in
        // SELECT * does not matter; a missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfAccountFk: Int = getColumnIndexOrThrow(_stmt, "account_fk")
        val _result: MutableList<ExternalEntity> = mutableListOf()
        // step returns false after the last row, so an empty table gives an empty list.
        while (_stmt.step()) {
          val _item: ExternalEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUid: String?
          if (_stmt.isNull(_columnIndexOfUid)) {
            _tmpUid = null
          } else {
            _tmpUid = _stmt.getText(_columnIndexOfUid)
          }
          val _tmpAccountFk: String?
          if (_stmt.isNull(_columnIndexOfAccountFk)) {
            _tmpAccountFk = null
          } else {
            _tmpAccountFk = _stmt.getText(_columnIndexOfAccountFk)
          }
          _item = ExternalEntity(_tmpId,_tmpType,_tmpUid,_tmpAccountFk)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even when reading a row throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllExternals() {
    val _sql: String = "DELETE FROM external_entity"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the DELETE, which returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps straight to Long or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
