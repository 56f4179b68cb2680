package ru.zallalin.androidmobile.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.zallalin.androidmobile.db.model_db.MfInfoEntity

/**
 * Implementation of MFInfoDao on mf_info_entity, one row per account keyed by account_fk. No
 * type converters are needed.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class MFInfoDao_Impl(
  __db: RoomDatabase,
) : MFInfoDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfMfInfoEntity: EntityUpsertAdapter<MfInfoEntity>

  init {
    this.__db = __db
    this.__upsertAdapterOfMfInfoEntity = EntityUpsertAdapter<MfInfoEntity>(
      object : EntityInsertAdapter<MfInfoEntity>() {
        protected override fun createQuery(): String =
            "INSERT INTO `mf_info_entity` (`is_mf`,`mf_pop_up`,`to_trial_period`,`to_paid_period`,`to_paid_price`,`account_fk`) VALUES (?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: MfInfoEntity) {
          val _tmp: Int? = entity.is_mf?.let { if (it) 1 else 0 }
          if (_tmp == null) {
            statement.bindNull(1)
          } else {
            statement.bindLong(1, _tmp.toLong())
          }
          val _tmpMf_pop_up: String? = entity.mf_pop_up
          if (_tmpMf_pop_up == null) {
            statement.bindNull(2)
          } else {
            statement.bindText(2, _tmpMf_pop_up)
          }
          val _tmpTo_trial_period: Int? = entity.to_trial_period
          if (_tmpTo_trial_period == null) {
            statement.bindNull(3)
          } else {
            statement.bindLong(3, _tmpTo_trial_period.toLong())
          }
          val _tmpTo_paid_period: Int? = entity.to_paid_period
          if (_tmpTo_paid_period == null) {
            statement.bindNull(4)
          } else {
            statement.bindLong(4, _tmpTo_paid_period.toLong())
          }
          val _tmpTo_paid_price: Int? = entity.to_paid_price
          if (_tmpTo_paid_price == null) {
            statement.bindNull(5)
          } else {
            statement.bindLong(5, _tmpTo_paid_price.toLong())
          }
          statement.bindText(6, entity.accountFk)
        }
      },
      object : EntityDeleteOrUpdateAdapter<MfInfoEntity>() {
        protected override fun createQuery(): String =
            "UPDATE `mf_info_entity` SET `is_mf` = ?,`mf_pop_up` = ?,`to_trial_period` = ?,`to_paid_period` = ?,`to_paid_price` = ?,`account_fk` = ? WHERE `account_fk` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: MfInfoEntity) {
          val _tmp: Int? = entity.is_mf?.let { if (it) 1 else 0 }
          if (_tmp == null) {
            statement.bindNull(1)
          } else {
            statement.bindLong(1, _tmp.toLong())
          }
          val _tmpMf_pop_up: String? = entity.mf_pop_up
          if (_tmpMf_pop_up == null) {
            statement.bindNull(2)
          } else {
            statement.bindText(2, _tmpMf_pop_up)
          }
          val _tmpTo_trial_period: Int? = entity.to_trial_period
          if (_tmpTo_trial_period == null) {
            statement.bindNull(3)
          } else {
            statement.bindLong(3, _tmpTo_trial_period.toLong())
          }
          val _tmpTo_paid_period: Int? = entity.to_paid_period
          if (_tmpTo_paid_period == null) {
            statement.bindNull(4)
          } else {
            statement.bindLong(4, _tmpTo_paid_period.toLong())
          }
          val _tmpTo_paid_price: Int? = entity.to_paid_price
          if (_tmpTo_paid_price == null) {
            statement.bindNull(5)
          } else {
            statement.bindLong(5, _tmpTo_paid_price.toLong())
          }
          statement.bindText(6, entity.accountFk)
          statement.bindText(7, entity.accountFk)
        }
      }
    )
  }

  public override suspend fun insertMFInfo(value: MfInfoEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfMfInfoEntity.upsert(_connection, value)
  }

  public override suspend fun getMFInfo(): MfInfoEntity? {
    val _sql: String = "SELECT * FROM mf_info_entity"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfIsMf: Int = getColumnIndexOrThrow(_stmt, "is_mf")
        val _columnIndexOfMfPopUp: Int = getColumnIndexOrThrow(_stmt, "mf_pop_up")
        val _columnIndexOfToTrialPeriod: Int = getColumnIndexOrThrow(_stmt, "to_trial_period")
        val _columnIndexOfToPaidPeriod: Int = getColumnIndexOrThrow(_stmt, "to_paid_period")
        val _columnIndexOfToPaidPrice: Int = getColumnIndexOrThrow(_stmt, "to_paid_price")
        val _columnIndexOfAccountFk: Int = getColumnIndexOrThrow(_stmt, "account_fk")
        val _result: MfInfoEntity?
        if (_stmt.step()) {
          val _tmpIs_mf: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfIsMf)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfIsMf).toInt()
          }
          _tmpIs_mf = _tmp?.let { it != 0 }
          val _tmpMf_pop_up: String?
          if (_stmt.isNull(_columnIndexOfMfPopUp)) {
            _tmpMf_pop_up = null
          } else {
            _tmpMf_pop_up = _stmt.getText(_columnIndexOfMfPopUp)
          }
          val _tmpTo_trial_period: Int?
          if (_stmt.isNull(_columnIndexOfToTrialPeriod)) {
            _tmpTo_trial_period = null
          } else {
            _tmpTo_trial_period = _stmt.getLong(_columnIndexOfToTrialPeriod).toInt()
          }
          val _tmpTo_paid_period: Int?
          if (_stmt.isNull(_columnIndexOfToPaidPeriod)) {
            _tmpTo_paid_period = null
          } else {
            _tmpTo_paid_period = _stmt.getLong(_columnIndexOfToPaidPeriod).toInt()
          }
          val _tmpTo_paid_price: Int?
          if (_stmt.isNull(_columnIndexOfToPaidPrice)) {
            _tmpTo_paid_price = null
          } else {
            _tmpTo_paid_price = _stmt.getLong(_columnIndexOfToPaidPrice).toInt()
          }
          val _tmpAccountFk: String
          _tmpAccountFk = _stmt.getText(_columnIndexOfAccountFk)
          _result = MfInfoEntity(_tmpIs_mf, _tmpMf_pop_up, _tmpTo_trial_period, _tmpTo_paid_period, _tmpTo_paid_price, _tmpAccountFk)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteMFInfo(): Unit {
    val _sql: String = "DELETE FROM mf_info_entity"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateMFInfo(value: MfInfoEntity): Unit = performInTransactionSuspending(__db) {
    super@MFInfoDao_Impl.updateMFInfo(value)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
