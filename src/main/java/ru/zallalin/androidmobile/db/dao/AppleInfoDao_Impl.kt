/*
 * Stores, reads and deletes a record of an email plus an account_fk in the apple_entity table of a
 * RoomDatabase, turning AppleInfoEntity objects into SQL parameters and result rows back into
 * objects. Insert and delete run through performSuspending as write runs inside a transaction,
 * while getAppleInfo runs read-only. The insert adapter built in init is reused for every insert.
 * Each method that prepares its own statement closes it in finally.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.zallalin.androidmobile.db.model_db.AppleInfoEntity

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AppleInfoDao_Impl(
  __db: RoomDatabase,
) : AppleInfoDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by insertAppleInfo. It holds the INSERT OR REPLACE text and the
   * binding of an entity to its two parameters.
   */
  private val __insertAdapterOfAppleInfoEntity: EntityInsertAdapter<AppleInfoEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfAppleInfoEntity = object : EntityInsertAdapter<AppleInfoEntity>() {
      // With OR REPLACE, a row that clashes on a key of the table is deleted and the new row
      // inserted, so inserting again for the same key overwrites the record instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `apple_entity` (`email`,`account_fk`) VALUES (?,?)"

      // Parameters are 1-based and follow the column list: email is 1 and is bound as NULL when
      // absent, and account_fk is 2 and is always bound as text.
      protected override fun bind(statement: SQLiteStatement, entity: AppleInfoEntity) {
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpEmail)
        }
        statement.bindText(2, entity.accountFk)
      }
    }
  }

  public override suspend fun insertAppleInfo(`value`: AppleInfoEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAppleInfoEntity.insert(_connection, value)
  }

  /**
   * Runs the interface's default updateAppleInfo body inside one transaction, so all of its
   * database steps commit together or roll back together.
   */
  public override suspend fun updateAppleInfo(`value`: AppleInfoEntity): Unit = performInTransactionSuspending(__db) {
    super@AppleInfoDao_Impl.updateAppleInfo(value)
  }

  public override suspend fun getAppleInfo(): AppleInfoEntity? {
    val _sql: String = "SELECT * FROM apple_entity LIMIT 1"
    // The arguments true, false make this a read-only run with no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfAccountFk: Int = getColumnIndexOrThrow(_stmt, "account_fk")
        val _result: AppleInfoEntity?
        if (_stmt.step()) {
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpAccountFk: String
          // Read without a null check, matching the non-null accountFk parameter of the
          // constructor.
          _tmpAccountFk = _stmt.getText(_columnIndexOfAccountFk)
          _result = AppleInfoEntity(_tmpEmail, _tmpAccountFk)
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
   * Removes every row of apple_entity; on an empty table it changes nothing.
   */
  public override suspend fun deleteAppleInfo(): Unit {
    val _sql: String = "DELETE FROM apple_entity"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
