package ru.zallalin.androidmobile.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import ru.zallalin.androidmobile.db.model_db.YandexInfoEntity

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class YandexInfoDao_Impl(
  __db: RoomDatabase,
) : YandexInfoDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfYandexInfoEntity: EntityInsertAdapter<YandexInfoEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfYandexInfoEntity = object : EntityInsertAdapter<YandexInfoEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `yandex_entity` (`yandexId`,`login`,`account_fk`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: YandexInfoEntity) {
        statement.bindLong(1, entity.yandexId)
        val _tmpLogin: String? = entity.login
        if (_tmpLogin == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpLogin)
        }
        statement.bindText(3, entity.accountFk)
      }
    }
  }

  public override suspend fun insertYaInfo(value: YandexInfoEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfYandexInfoEntity.insert(_connection, value)
  }

  public override suspend fun updateYaInfo(value: YandexInfoEntity): Unit = performInTransactionSuspending(__db) {
    super@YandexInfoDao_Impl.updateYaInfo(value)
  }

  public override suspend fun getYaInfo(): YandexInfoEntity? {
    val _sql: String = "SELECT * FROM yandex_entity LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfYandexId: Int = getColumnIndexOrThrow(_stmt, "yandexId")
        val _columnIndexOfLogin: Int = getColumnIndexOrThrow(_stmt, "login")
        val _columnIndexOfAccountFk: Int = getColumnIndexOrThrow(_stmt, "account_fk")
        val _result: YandexInfoEntity?
        if (_stmt.step()) {
          val _tmpYandexId: Long
          _tmpYandexId = _stmt.getLong(_columnIndexOfYandexId)
          val _tmpLogin: String?
          if (_stmt.isNull(_columnIndexOfLogin)) {
            _tmpLogin = null
          } else {
            _tmpLogin = _stmt.getText(_columnIndexOfLogin)
          }
          val _tmpAccountFk: String
          _tmpAccountFk = _stmt.getText(_columnIndexOfAccountFk)
          _result = YandexInfoEntity(_tmpYandexId,_tmpLogin,_tmpAccountFk)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteYaInfo() {
    val _sql: String = "DELETE FROM yandex_entity"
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
