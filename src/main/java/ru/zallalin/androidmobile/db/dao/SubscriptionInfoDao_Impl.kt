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
import ru.zallalin.androidmobile.db.model_db.SubscriptionEntity
import ru.zallalin.androidmobile.db.model_db.SubscriptionTariffEntity

/**
 * Implementation of SubscriptionInfoDao on subscription_entity (keyed by _id, looked up by
 * subscription_id) and subscription_tariff_entity (keyed by id). No type converters are needed.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class SubscriptionInfoDao_Impl(
  __db: RoomDatabase,
) : SubscriptionInfoDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSubscriptionEntity: EntityInsertAdapter<SubscriptionEntity>
  private val __insertAdapterOfSubscriptionTariffEntity: EntityInsertAdapter<SubscriptionTariffEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfSubscriptionEntity = object : EntityInsertAdapter<SubscriptionEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `subscription_entity` (`_id`,`billing_expire_long`,`expiration`,`googleplay_id`,`itunes_product_id`,`huawei_id`,`is_grace`,`manageable`,`period`,`reccurent`,`start`,`summary`,`title`,`type`,`subscription_id`,`account_fk`,`tariff_id`,`acl_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SubscriptionEntity) {
        statement.bindText(1, entity._id)
        val _tmpBilling_expire_long: Long? = entity.billing_expire_long
        if (_tmpBilling_expire_long == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpBilling_expire_long)
        }
        statement.bindLong(3, entity.expiration)
        val _tmpGoogleplay_id: String? = entity.googleplay_id
        if (_tmpGoogleplay_id == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpGoogleplay_id)
        }
        val _tmpItunes_product_id: String? = entity.itunes_product_id
        if (_tmpItunes_product_id == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpItunes_product_id)
        }
        val _tmpHuawei_id: String? = entity.huawei_id
        if (_tmpHuawei_id == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpHuawei_id)
        }
        val _tmp: Int? = entity.is_grace?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp.toLong())
        }
        val _tmp_1: Int = if (entity.manageable) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmpPeriod: Int? = entity.period
        if (_tmpPeriod == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpPeriod.toLong())
        }
        val _tmp_2: Int = if (entity.reccurent) 1 else 0
        statement.bindLong(10, _tmp_2.toLong())
        val _tmpStart: Int? = entity.start
        if (_tmpStart == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpStart.toLong())
        }
        val _tmpSummary: String? = entity.summary
        if (_tmpSummary == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpSummary)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpTitle)
        }
        val _tmpType: Int? = entity.type
        if (_tmpType == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpType.toLong())
        }
        val _tmpSubscription_id: String? = entity.subscription_id
        if (_tmpSubscription_id == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpSubscription_id)
        }
        val _tmpAccountFk: String? = entity.accountFk
        if (_tmpAccountFk == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpAccountFk)
        }
        val _tmpTariff_id: String? = entity.tariff_id
        if (_tmpTariff_id == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpTariff_id)
        }
        val _tmpAcl_type: String? = entity.acl_type
        if (_tmpAcl_type == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpAcl_type)
        }
      }
    }

    this.__insertAdapterOfSubscriptionTariffEntity = object : EntityInsertAdapter<SubscriptionTariffEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `subscription_tariff_entity` (`id`,`allow_trial`,`currency`,`googleplayId`,`huaweiId`,`price`,`url`,`paidPeriodDurationTime`,`paidPeriodDurationName`,`trialPeriodDurationTime`,`trialPeriodDurationName`,`weight`,`upSaleCurrency`,`upSalePrice`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SubscriptionTariffEntity) {
        statement.bindText(1, entity.id)
        val _tmp: Int = if (entity.allow_trial) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmpCurrency: String? = entity.currency
        if (_tmpCurrency == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCurrency)
        }
        val _tmpGoogleplayId: String? = entity.googleplayId
        if (_tmpGoogleplayId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpGoogleplayId)
        }
        val _tmpHuaweiId: String? = entity.huaweiId
        if (_tmpHuaweiId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpHuaweiId)
        }
        val _tmpPrice: Double? = entity.price
        if (_tmpPrice == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, _tmpPrice)
        }
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpUrl)
        }
        val _tmpPaidPeriodDurationTime: Int? = entity.paidPeriodDurationTime
        if (_tmpPaidPeriodDurationTime == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpPaidPeriodDurationTime.toLong())
        }
        val _tmpPaidPeriodDurationName: String? = entity.paidPeriodDurationName
        if (_tmpPaidPeriodDurationName == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPaidPeriodDurationName)
        }
        val _tmpTrialPeriodDurationTime: Int? = entity.trialPeriodDurationTime
        if (_tmpTrialPeriodDurationTime == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpTrialPeriodDurationTime.toLong())
        }
        val _tmpTrialPeriodDurationName: String? = entity.trialPeriodDurationName
        if (_tmpTrialPeriodDurationName == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpTrialPeriodDurationName)
        }
        val _tmpWeight: Int? = entity.weight
        if (_tmpWeight == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpWeight.toLong())
        }
        val _tmpUpSaleCurrency: String? = entity.upSaleCurrency
        if (_tmpUpSaleCurrency == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpUpSaleCurrency)
        }
        val _tmpUpSalePrice: Double? = entity.upSalePrice
        if (_tmpUpSalePrice == null) {
          statement.bindNull(14)
        } else {
          statement.bindDouble(14, _tmpUpSalePrice)
        }
      }
    }
  }

  public override suspend fun insertSubscription(value: SubscriptionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSubscriptionEntity.insert(_connection, value)
  }

  public override suspend fun insertSubscriptions(value: List<SubscriptionEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSubscriptionEntity.insert(_connection, value)
  }

  public override suspend fun updateSubscriptions(value: List<SubscriptionEntity>): Unit = performInTransactionSuspending(__db) {
    super@SubscriptionInfoDao_Impl.updateSubscriptions(value)
  }

  public override suspend fun getAllSubscriptions(): List<SubscriptionEntity> {
    val _sql: String = "SELECT * FROM subscription_entity"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfBillingExpireLong: Int = getColumnIndexOrThrow(_stmt, "billing_expire_long")
        val _columnIndexOfExpiration: Int = getColumnIndexOrThrow(_stmt, "expiration")
        val _columnIndexOfGoogleplayId: Int = getColumnIndexOrThrow(_stmt, "googleplay_id")
        val _columnIndexOfItunesProductId: Int = getColumnIndexOrThrow(_stmt, "itunes_product_id")
        val _columnIndexOfHuaweiId: Int = getColumnIndexOrThrow(_stmt, "huawei_id")
        val _columnIndexOfIsGrace: Int = getColumnIndexOrThrow(_stmt, "is_grace")
        val _columnIndexOfManageable: Int = getColumnIndexOrThrow(_stmt, "manageable")
        val _columnIndexOfPeriod: Int = getColumnIndexOrThrow(_stmt, "period")
        val _columnIndexOfReccurent: Int = getColumnIndexOrThrow(_stmt, "reccurent")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfSubscriptionId: Int = getColumnIndexOrThrow(_stmt, "subscription_id")
        val _columnIndexOfAccountFk: Int = getColumnIndexOrThrow(_stmt, "account_fk")
        val _columnIndexOfTariffId: Int = getColumnIndexOrThrow(_stmt, "tariff_id")
        val _columnIndexOfAclType: Int = getColumnIndexOrThrow(_stmt, "acl_type")
        val _result: MutableList<SubscriptionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SubscriptionEntity
          val _tmp_id: String
          _tmp_id = _stmt.getText(_columnIndexOfId)
          val _tmpBilling_expire_long: Long?
          if (_stmt.isNull(_columnIndexOfBillingExpireLong)) {
            _tmpBilling_expire_long = null
          } else {
            _tmpBilling_expire_long = _stmt.getLong(_columnIndexOfBillingExpireLong)
          }
          val _tmpExpiration: Long
          _tmpExpiration = _stmt.getLong(_columnIndexOfExpiration)
          val _tmpGoogleplay_id: String?
          if (_stmt.isNull(_columnIndexOfGoogleplayId)) {
            _tmpGoogleplay_id = null
          } else {
            _tmpGoogleplay_id = _stmt.getText(_columnIndexOfGoogleplayId)
          }
          val _tmpItunes_product_id: String?
          if (_stmt.isNull(_columnIndexOfItunesProductId)) {
            _tmpItunes_product_id = null
          } else {
            _tmpItunes_product_id = _stmt.getText(_columnIndexOfItunesProductId)
          }
          val _tmpHuawei_id: String?
          if (_stmt.isNull(_columnIndexOfHuaweiId)) {
            _tmpHuawei_id = null
          } else {
            _tmpHuawei_id = _stmt.getText(_columnIndexOfHuaweiId)
          }
          val _tmpIs_grace: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfIsGrace)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfIsGrace).toInt()
          }
          _tmpIs_grace = _tmp?.let { it != 0 }
          val _tmpManageable: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfManageable).toInt()
          _tmpManageable = _tmp_1 != 0
          val _tmpPeriod: Int?
          if (_stmt.isNull(_columnIndexOfPeriod)) {
            _tmpPeriod = null
          } else {
            _tmpPeriod = _stmt.getLong(_columnIndexOfPeriod).toInt()
          }
          val _tmpReccurent: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfReccurent).toInt()
          _tmpReccurent = _tmp_2 != 0
          val _tmpStart: Int?
          if (_stmt.isNull(_columnIndexOfStart)) {
            _tmpStart = null
          } else {
            _tmpStart = _stmt.getLong(_columnIndexOfStart).toInt()
          }
          val _tmpSummary: String?
          if (_stmt.isNull(_columnIndexOfSummary)) {
            _tmpSummary = null
          } else {
            _tmpSummary = _stmt.getText(_columnIndexOfSummary)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpType: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          }
          val _tmpSubscription_id: String?
          if (_stmt.isNull(_columnIndexOfSubscriptionId)) {
            _tmpSubscription_id = null
          } else {
            _tmpSubscription_id = _stmt.getText(_columnIndexOfSubscriptionId)
          }
          val _tmpAccountFk: String?
          if (_stmt.isNull(_columnIndexOfAccountFk)) {
            _tmpAccountFk = null
          } else {
            _tmpAccountFk = _stmt.getText(_columnIndexOfAccountFk)
          }
          val _tmpTariff_id: String?
          if (_stmt.isNull(_columnIndexOfTariffId)) {
            _tmpTariff_id = null
          } else {
            _tmpTariff_id = _stmt.getText(_columnIndexOfTariffId)
          }
          val _tmpAcl_type: String?
          if (_stmt.isNull(_columnIndexOfAclType)) {
            _tmpAcl_type = null
          } else {
            _tmpAcl_type = _stmt.getText(_columnIndexOfAclType)
          }
          _item = SubscriptionEntity(_tmp_id, _tmpBilling_expire_long, _tmpExpiration, _tmpGoogleplay_id, _tmpItunes_product_id, _tmpHuawei_id, _tmpIs_grace, _tmpManageable, _tmpPeriod, _tmpReccurent, _tmpStart, _tmpSummary, _tmpTitle, _tmpType, _tmpSubscription_id, _tmpAccountFk, _tmpTariff_id, _tmpAcl_type)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllSubscriptionsFlow(): Flow<List<SubscriptionEntity>> {
    val _sql: String = "SELECT * FROM subscription_entity"
    return createFlow(__db, false, arrayOf("subscription_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfBillingExpireLong: Int = getColumnIndexOrThrow(_stmt, "billing_expire_long")
        val _columnIndexOfExpiration: Int = getColumnIndexOrThrow(_stmt, "expiration")
        val _columnIndexOfGoogleplayId: Int = getColumnIndexOrThrow(_stmt, "googleplay_id")
        val _columnIndexOfItunesProductId: Int = getColumnIndexOrThrow(_stmt, "itunes_product_id")
        val _columnIndexOfHuaweiId: Int = getColumnIndexOrThrow(_stmt, "huawei_id")
        val _columnIndexOfIsGrace: Int = getColumnIndexOrThrow(_stmt, "is_grace")
        val _columnIndexOfManageable: Int = getColumnIndexOrThrow(_stmt, "manageable")
        val _columnIndexOfPeriod: Int = getColumnIndexOrThrow(_stmt, "period")
        val _columnIndexOfReccurent: Int = getColumnIndexOrThrow(_stmt, "reccurent")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfSubscriptionId: Int = getColumnIndexOrThrow(_stmt, "subscription_id")
        val _columnIndexOfAccountFk: Int = getColumnIndexOrThrow(_stmt, "account_fk")
        val _columnIndexOfTariffId: Int = getColumnIndexOrThrow(_stmt, "tariff_id")
        val _columnIndexOfAclType: Int = getColumnIndexOrThrow(_stmt, "acl_type")
        val _result: MutableList<SubscriptionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SubscriptionEntity
          val _tmp_id: String
          _tmp_id = _stmt.getText(_columnIndexOfId)
          val _tmpBilling_expire_long: Long?
          if (_stmt.isNull(_columnIndexOfBillingExpireLong)) {
            _tmpBilling_expire_long = null
          } else {
            _tmpBilling_expire_long = _stmt.getLong(_columnIndexOfBillingExpireLong)
          }
          val _tmpExpiration: Long
          _tmpExpiration = _stmt.getLong(_columnIndexOfExpiration)
          val _tmpGoogleplay_id: String?
          if (_stmt.isNull(_columnIndexOfGoogleplayId)) {
            _tmpGoogleplay_id = null
          } else {
            _tmpGoogleplay_id = _stmt.getText(_columnIndexOfGoogleplayId)
          }
          val _tmpItunes_product_id: String?
          if (_stmt.isNull(_columnIndexOfItunesProductId)) {
            _tmpItunes_product_id = null
          } else {
            _tmpItunes_product_id = _stmt.getText(_columnIndexOfItunesProductId)
          }
          val _tmpHuawei_id: String?
          if (_stmt.isNull(_columnIndexOfHuaweiId)) {
            _tmpHuawei_id = null
          } else {
            _tmpHuawei_id = _stmt.getText(_columnIndexOfHuaweiId)
          }
          val _tmpIs_grace: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfIsGrace)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfIsGrace).toInt()
          }
          _tmpIs_grace = _tmp?.let { it != 0 }
          val _tmpManageable: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfManageable).toInt()
          _tmpManageable = _tmp_1 != 0
          val _tmpPeriod: Int?
          if (_stmt.isNull(_columnIndexOfPeriod)) {
            _tmpPeriod = null
          } else {
            _tmpPeriod = _stmt.getLong(_columnIndexOfPeriod).toInt()
          }
          val _tmpReccurent: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfReccurent).toInt()
          _tmpReccurent = _tmp_2 != 0
          val _tmpStart: Int?
          if (_stmt.isNull(_columnIndexOfStart)) {
            _tmpStart = null
          } else {
            _tmpStart = _stmt.getLong(_columnIndexOfStart).toInt()
          }
          val _tmpSummary: String?
          if (_stmt.isNull(_columnIndexOfSummary)) {
            _tmpSummary = null
          } else {
            _tmpSummary = _stmt.getText(_columnIndexOfSummary)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpType: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          }
          val _tmpSubscription_id: String?
          if (_stmt.isNull(_columnIndexOfSubscriptionId)) {
            _tmpSubscription_id = null
          } else {
            _tmpSubscription_id = _stmt.getText(_columnIndexOfSubscriptionId)
          }
          val _tmpAccountFk: String?
          if (_stmt.isNull(_columnIndexOfAccountFk)) {
            _tmpAccountFk = null
          } else {
            _tmpAccountFk = _stmt.getText(_columnIndexOfAccountFk)
          }
          val _tmpTariff_id: String?
          if (_stmt.isNull(_columnIndexOfTariffId)) {
            _tmpTariff_id = null
          } else {
            _tmpTariff_id = _stmt.getText(_columnIndexOfTariffId)
          }
          val _tmpAcl_type: String?
          if (_stmt.isNull(_columnIndexOfAclType)) {
            _tmpAcl_type = null
          } else {
            _tmpAcl_type = _stmt.getText(_columnIndexOfAclType)
          }
          _item = SubscriptionEntity(_tmp_id, _tmpBilling_expire_long, _tmpExpiration, _tmpGoogleplay_id, _tmpItunes_product_id, _tmpHuawei_id, _tmpIs_grace, _tmpManageable, _tmpPeriod, _tmpReccurent, _tmpStart, _tmpSummary, _tmpTitle, _tmpType, _tmpSubscription_id, _tmpAccountFk, _tmpTariff_id, _tmpAcl_type)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllSubscriptions(): Unit {
    val _sql: String = "DELETE FROM subscription_entity"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteSubscription(subscriptionId: String): Unit {
    val _sql: String = "DELETE FROM subscription_entity WHERE subscription_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, subscriptionId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getSubscription(subscriptionId: String): SubscriptionEntity? {
    val _sql: String = "SELECT * FROM subscription_entity WHERE subscription_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, subscriptionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfBillingExpireLong: Int = getColumnIndexOrThrow(_stmt, "billing_expire_long")
        val _columnIndexOfExpiration: Int = getColumnIndexOrThrow(_stmt, "expiration")
        val _columnIndexOfGoogleplayId: Int = getColumnIndexOrThrow(_stmt, "googleplay_id")
        val _columnIndexOfItunesProductId: Int = getColumnIndexOrThrow(_stmt, "itunes_product_id")
        val _columnIndexOfHuaweiId: Int = getColumnIndexOrThrow(_stmt, "huawei_id")
        val _columnIndexOfIsGrace: Int = getColumnIndexOrThrow(_stmt, "is_grace")
        val _columnIndexOfManageable: Int = getColumnIndexOrThrow(_stmt, "manageable")
        val _columnIndexOfPeriod: Int = getColumnIndexOrThrow(_stmt, "period")
        val _columnIndexOfReccurent: Int = getColumnIndexOrThrow(_stmt, "reccurent")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfSubscriptionId: Int = getColumnIndexOrThrow(_stmt, "subscription_id")
        val _columnIndexOfAccountFk: Int = getColumnIndexOrThrow(_stmt, "account_fk")
        val _columnIndexOfTariffId: Int = getColumnIndexOrThrow(_stmt, "tariff_id")
        val _columnIndexOfAclType: Int = getColumnIndexOrThrow(_stmt, "acl_type")
        val _result: SubscriptionEntity?
        if (_stmt.step()) {
          val _tmp_id: String
          _tmp_id = _stmt.getText(_columnIndexOfId)
          val _tmpBilling_expire_long: Long?
          if (_stmt.isNull(_columnIndexOfBillingExpireLong)) {
            _tmpBilling_expire_long = null
          } else {
            _tmpBilling_expire_long = _stmt.getLong(_columnIndexOfBillingExpireLong)
          }
          val _tmpExpiration: Long
          _tmpExpiration = _stmt.getLong(_columnIndexOfExpiration)
          val _tmpGoogleplay_id: String?
          if (_stmt.isNull(_columnIndexOfGoogleplayId)) {
            _tmpGoogleplay_id = null
          } else {
            _tmpGoogleplay_id = _stmt.getText(_columnIndexOfGoogleplayId)
          }
          val _tmpItunes_product_id: String?
          if (_stmt.isNull(_columnIndexOfItunesProductId)) {
            _tmpItunes_product_id = null
          } else {
            _tmpItunes_product_id = _stmt.getText(_columnIndexOfItunesProductId)
          }
          val _tmpHuawei_id: String?
          if (_stmt.isNull(_columnIndexOfHuaweiId)) {
            _tmpHuawei_id = null
          } else {
            _tmpHuawei_id = _stmt.getText(_columnIndexOfHuaweiId)
          }
          val _tmpIs_grace: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfIsGrace)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfIsGrace).toInt()
          }
          _tmpIs_grace = _tmp?.let { it != 0 }
          val _tmpManageable: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfManageable).toInt()
          _tmpManageable = _tmp_1 != 0
          val _tmpPeriod: Int?
          if (_stmt.isNull(_columnIndexOfPeriod)) {
            _tmpPeriod = null
          } else {
            _tmpPeriod = _stmt.getLong(_columnIndexOfPeriod).toInt()
          }
          val _tmpReccurent: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfReccurent).toInt()
          _tmpReccurent = _tmp_2 != 0
          val _tmpStart: Int?
          if (_stmt.isNull(_columnIndexOfStart)) {
            _tmpStart = null
          } else {
            _tmpStart = _stmt.getLong(_columnIndexOfStart).toInt()
          }
          val _tmpSummary: String?
          if (_stmt.isNull(_columnIndexOfSummary)) {
            _tmpSummary = null
          } else {
            _tmpSummary = _stmt.getText(_columnIndexOfSummary)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpType: Int?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          }
          val _tmpSubscription_id: String?
          if (_stmt.isNull(_columnIndexOfSubscriptionId)) {
            _tmpSubscription_id = null
          } else {
            _tmpSubscription_id = _stmt.getText(_columnIndexOfSubscriptionId)
          }
          val _tmpAccountFk: String?
          if (_stmt.isNull(_columnIndexOfAccountFk)) {
            _tmpAccountFk = null
          } else {
            _tmpAccountFk = _stmt.getText(_columnIndexOfAccountFk)
          }
          val _tmpTariff_id: String?
          if (_stmt.isNull(_columnIndexOfTariffId)) {
            _tmpTariff_id = null
          } else {
            _tmpTariff_id = _stmt.getText(_columnIndexOfTariffId)
          }
          val _tmpAcl_type: String?
          if (_stmt.isNull(_columnIndexOfAclType)) {
            _tmpAcl_type = null
          } else {
            _tmpAcl_type = _stmt.getText(_columnIndexOfAclType)
          }
          _result = SubscriptionEntity(_tmp_id, _tmpBilling_expire_long, _tmpExpiration, _tmpGoogleplay_id, _tmpItunes_product_id, _tmpHuawei_id, _tmpIs_grace, _tmpManageable, _tmpPeriod, _tmpReccurent, _tmpStart, _tmpSummary, _tmpTitle, _tmpType, _tmpSubscription_id, _tmpAccountFk, _tmpTariff_id, _tmpAcl_type)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertSubscriptionTariff(value: List<SubscriptionTariffEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSubscriptionTariffEntity.insert(_connection, value)
  }

  public override suspend fun updateSubscriptionTariffs(value: List<SubscriptionTariffEntity>): Unit = performInTransactionSuspending(__db) {
    super@SubscriptionInfoDao_Impl.updateSubscriptionTariffs(value)
  }

  public override suspend fun getAllSubscriptionTariffs(): List<SubscriptionTariffEntity> {
    val _sql: String = "SELECT * FROM subscription_tariff_entity"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAllowTrial: Int = getColumnIndexOrThrow(_stmt, "allow_trial")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfGoogleplayId: Int = getColumnIndexOrThrow(_stmt, "googleplayId")
        val _columnIndexOfHuaweiId: Int = getColumnIndexOrThrow(_stmt, "huaweiId")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfPaidPeriodDurationTime: Int = getColumnIndexOrThrow(_stmt, "paidPeriodDurationTime")
        val _columnIndexOfPaidPeriodDurationName: Int = getColumnIndexOrThrow(_stmt, "paidPeriodDurationName")
        val _columnIndexOfTrialPeriodDurationTime: Int = getColumnIndexOrThrow(_stmt, "trialPeriodDurationTime")
        val _columnIndexOfTrialPeriodDurationName: Int = getColumnIndexOrThrow(_stmt, "trialPeriodDurationName")
        val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
        val _columnIndexOfUpSaleCurrency: Int = getColumnIndexOrThrow(_stmt, "upSaleCurrency")
        val _columnIndexOfUpSalePrice: Int = getColumnIndexOrThrow(_stmt, "upSalePrice")
        val _result: MutableList<SubscriptionTariffEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SubscriptionTariffEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAllow_trial: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfAllowTrial).toInt()
          _tmpAllow_trial = _tmp != 0
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          val _tmpGoogleplayId: String?
          if (_stmt.isNull(_columnIndexOfGoogleplayId)) {
            _tmpGoogleplayId = null
          } else {
            _tmpGoogleplayId = _stmt.getText(_columnIndexOfGoogleplayId)
          }
          val _tmpHuaweiId: String?
          if (_stmt.isNull(_columnIndexOfHuaweiId)) {
            _tmpHuaweiId = null
          } else {
            _tmpHuaweiId = _stmt.getText(_columnIndexOfHuaweiId)
          }
          val _tmpPrice: Double?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice = null
          } else {
            _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          }
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          val _tmpPaidPeriodDurationTime: Int?
          if (_stmt.isNull(_columnIndexOfPaidPeriodDurationTime)) {
            _tmpPaidPeriodDurationTime = null
          } else {
            _tmpPaidPeriodDurationTime = _stmt.getLong(_columnIndexOfPaidPeriodDurationTime).toInt()
          }
          val _tmpPaidPeriodDurationName: String?
          if (_stmt.isNull(_columnIndexOfPaidPeriodDurationName)) {
            _tmpPaidPeriodDurationName = null
          } else {
            _tmpPaidPeriodDurationName = _stmt.getText(_columnIndexOfPaidPeriodDurationName)
          }
          val _tmpTrialPeriodDurationTime: Int?
          if (_stmt.isNull(_columnIndexOfTrialPeriodDurationTime)) {
            _tmpTrialPeriodDurationTime = null
          } else {
            _tmpTrialPeriodDurationTime = _stmt.getLong(_columnIndexOfTrialPeriodDurationTime).toInt()
          }
          val _tmpTrialPeriodDurationName: String?
          if (_stmt.isNull(_columnIndexOfTrialPeriodDurationName)) {
            _tmpTrialPeriodDurationName = null
          } else {
            _tmpTrialPeriodDurationName = _stmt.getText(_columnIndexOfTrialPeriodDurationName)
          }
          val _tmpWeight: Int?
          if (_stmt.isNull(_columnIndexOfWeight)) {
            _tmpWeight = null
          } else {
            _tmpWeight = _stmt.getLong(_columnIndexOfWeight).toInt()
          }
          val _tmpUpSaleCurrency: String?
          if (_stmt.isNull(_columnIndexOfUpSaleCurrency)) {
            _tmpUpSaleCurrency = null
          } else {
            _tmpUpSaleCurrency = _stmt.getText(_columnIndexOfUpSaleCurrency)
          }
          val _tmpUpSalePrice: Double?
          if (_stmt.isNull(_columnIndexOfUpSalePrice)) {
            _tmpUpSalePrice = null
          } else {
            _tmpUpSalePrice = _stmt.getDouble(_columnIndexOfUpSalePrice)
          }
          _item = SubscriptionTariffEntity(_tmpId, _tmpAllow_trial, _tmpCurrency, _tmpGoogleplayId, _tmpHuaweiId, _tmpPrice, _tmpUrl, _tmpPaidPeriodDurationTime, _tmpPaidPeriodDurationName, _tmpTrialPeriodDurationTime, _tmpTrialPeriodDurationName, _tmpWeight, _tmpUpSaleCurrency, _tmpUpSalePrice)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllSubscriptionTariffsFlow(): Flow<List<SubscriptionTariffEntity>> {
    val _sql: String = "SELECT * FROM subscription_tariff_entity"
    return createFlow(__db, false, arrayOf("subscription_tariff_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAllowTrial: Int = getColumnIndexOrThrow(_stmt, "allow_trial")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfGoogleplayId: Int = getColumnIndexOrThrow(_stmt, "googleplayId")
        val _columnIndexOfHuaweiId: Int = getColumnIndexOrThrow(_stmt, "huaweiId")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfPaidPeriodDurationTime: Int = getColumnIndexOrThrow(_stmt, "paidPeriodDurationTime")
        val _columnIndexOfPaidPeriodDurationName: Int = getColumnIndexOrThrow(_stmt, "paidPeriodDurationName")
        val _columnIndexOfTrialPeriodDurationTime: Int = getColumnIndexOrThrow(_stmt, "trialPeriodDurationTime")
        val _columnIndexOfTrialPeriodDurationName: Int = getColumnIndexOrThrow(_stmt, "trialPeriodDurationName")
        val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
        val _columnIndexOfUpSaleCurrency: Int = getColumnIndexOrThrow(_stmt, "upSaleCurrency")
        val _columnIndexOfUpSalePrice: Int = getColumnIndexOrThrow(_stmt, "upSalePrice")
        val _result: MutableList<SubscriptionTariffEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SubscriptionTariffEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAllow_trial: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfAllowTrial).toInt()
          _tmpAllow_trial = _tmp != 0
          val _tmpCurrency: String?
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          }
          val _tmpGoogleplayId: String?
          if (_stmt.isNull(_columnIndexOfGoogleplayId)) {
            _tmpGoogleplayId = null
          } else {
            _tmpGoogleplayId = _stmt.getText(_columnIndexOfGoogleplayId)
          }
          val _tmpHuaweiId: String?
          if (_stmt.isNull(_columnIndexOfHuaweiId)) {
            _tmpHuaweiId = null
          } else {
            _tmpHuaweiId = _stmt.getText(_columnIndexOfHuaweiId)
          }
          val _tmpPrice: Double?
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice = null
          } else {
            _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          }
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          val _tmpPaidPeriodDurationTime: Int?
          if (_stmt.isNull(_columnIndexOfPaidPeriodDurationTime)) {
            _tmpPaidPeriodDurationTime = null
          } else {
            _tmpPaidPeriodDurationTime = _stmt.getLong(_columnIndexOfPaidPeriodDurationTime).toInt()
          }
          val _tmpPaidPeriodDurationName: String?
          if (_stmt.isNull(_columnIndexOfPaidPeriodDurationName)) {
            _tmpPaidPeriodDurationName = null
          } else {
            _tmpPaidPeriodDurationName = _stmt.getText(_columnIndexOfPaidPeriodDurationName)
          }
          val _tmpTrialPeriodDurationTime: Int?
          if (_stmt.isNull(_columnIndexOfTrialPeriodDurationTime)) {
            _tmpTrialPeriodDurationTime = null
          } else {
            _tmpTrialPeriodDurationTime = _stmt.getLong(_columnIndexOfTrialPeriodDurationTime).toInt()
          }
          val _tmpTrialPeriodDurationName: String?
          if (_stmt.isNull(_columnIndexOfTrialPeriodDurationName)) {
            _tmpTrialPeriodDurationName = null
          } else {
            _tmpTrialPeriodDurationName = _stmt.getText(_columnIndexOfTrialPeriodDurationName)
          }
          val _tmpWeight: Int?
          if (_stmt.isNull(_columnIndexOfWeight)) {
            _tmpWeight = null
          } else {
            _tmpWeight = _stmt.getLong(_columnIndexOfWeight).toInt()
          }
          val _tmpUpSaleCurrency: String?
          if (_stmt.isNull(_columnIndexOfUpSaleCurrency)) {
            _tmpUpSaleCurrency = null
          } else {
            _tmpUpSaleCurrency = _stmt.getText(_columnIndexOfUpSaleCurrency)
          }
          val _tmpUpSalePrice: Double?
          if (_stmt.isNull(_columnIndexOfUpSalePrice)) {
            _tmpUpSalePrice = null
          } else {
            _tmpUpSalePrice = _stmt.getDouble(_columnIndexOfUpSalePrice)
          }
          _item = SubscriptionTariffEntity(_tmpId, _tmpAllow_trial, _tmpCurrency, _tmpGoogleplayId, _tmpHuaweiId, _tmpPrice, _tmpUrl, _tmpPaidPeriodDurationTime, _tmpPaidPeriodDurationName, _tmpTrialPeriodDurationTime, _tmpTrialPeriodDurationName, _tmpWeight, _tmpUpSaleCurrency, _tmpUpSalePrice)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearAllSubscriptionTariffs(): Unit {
    val _sql: String = "DELETE FROM subscription_tariff_entity"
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
