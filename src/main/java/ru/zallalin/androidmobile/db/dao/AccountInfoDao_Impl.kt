package ru.zallalin.androidmobile.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlinx.coroutines.flow.Flow
import ru.zallalin.androidmobile.db.model_db.AccountInfoEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@Generated(value = ["androidx.room.RoomProcessor"])
internal class AccountInfoDao_Impl(
  __db: RoomDatabase,
) : AccountInfoDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  private val __insertAdapterOfAccountInfoEntity: EntityInsertAdapter<AccountInfoEntity> = object : EntityInsertAdapter<AccountInfoEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `account_info_entity` (`name`,`birthday`,`gender`,`account_fk`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: AccountInfoEntity) {
      if (entity.name == null) {
        statement.bindNull(1)
      } else {
        statement.bindText(1, entity.name)
      }
      if (entity.birthday == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, entity.birthday)
      }
      if (entity.gender == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, entity.gender)
      }
      statement.bindText(4, entity.accountFk)
    }
  }

  public override suspend fun insertAccountInfo(value: AccountInfoEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAccountInfoEntity.insert(_connection, value)
  }

  public override suspend fun updateAccountInfo(value: AccountInfoEntity): Unit = performInTransactionSuspending(__db) {
    super@AccountInfoDao_Impl.updateAccountInfo(value)
  }

  public override fun getAccountInfo(): Flow<AccountInfoEntity?> {
    val _sql: String = "SELECT * FROM account_info_entity LIMIT 1"
    return createFlow(__db, false, arrayOf("account_info_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "birthday")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _columnIndexOfAccountFk: Int = getColumnIndexOrThrow(_stmt, "account_fk")
        val _result: AccountInfoEntity?
        if (_stmt.step()) {
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpBirthday: String?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmpBirthday = null
          } else {
            _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
          }
          val _tmpGender: String?
          if (_stmt.isNull(_columnIndexOfGender)) {
            _tmpGender = null
          } else {
            _tmpGender = _stmt.getText(_columnIndexOfGender)
          }
          val _tmpAccountFk: String
          _tmpAccountFk = _stmt.getText(_columnIndexOfAccountFk)
          _result = AccountInfoEntity(_tmpName,_tmpBirthday,_tmpGender,_tmpAccountFk)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAccountInfo(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM account_info_entity"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override fun updateBirthday(birthday: String) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "UPDATE account_info_entity SET birthday = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, birthday)
        _stmt.step()
      }
    }
  }

  public override fun updateName(name: String) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "UPDATE account_info_entity SET name = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        _stmt.step()
      }
    }
  }

  public override fun updateGender(gender: String) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "UPDATE account_info_entity SET gender = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, gender)
        _stmt.step()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
