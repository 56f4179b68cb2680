/*
 * Stores, looks up and deletes cdp_popup_entity rows, each holding a cdpId text and a startDate
 * integer, for the CdpPopUpDao interface. Writes go through performSuspending on a writable
 * connection inside a transaction, while the lookup runs read-only. The insert adapter is built
 * once in init and reused for every insert.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.zallalin.androidmobile.db.model_db.CdpPopUpEntity

@Suppress("unused", "ktlint:standard:class-naming", "ktlint:standard:class-signature", "ktlint:standard:function-naming", "ktlint:standard:function-signature", "ktlint:standard:no-empty-first-line-in-class-body", "ktlint:standard:statement-wrapping")
public class CdpPopUpDao_Impl(
  __db: RoomDatabase,
) : CdpPopUpDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfCdpPopUpEntity: EntityInsertAdapter<CdpPopUpEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCdpPopUpEntity = object : EntityInsertAdapter<CdpPopUpEntity>() {
      // When the new row conflicts with an existing one on a unique or primary key, the old row is
      // replaced instead of the insert failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `cdp_popup_entity` (`cdpId`,`startDate`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CdpPopUpEntity) {
        // Both properties are bound without null checks because they are non-null: cdpId as text
        // at position 1 and startDate as an integer at position 2.
        statement.bindText(1, entity.cdpId)
        statement.bindLong(2, entity.startDate)
      }
    }
  }

  public override suspend fun insertCdpPupUp(value: CdpPopUpEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCdpPopUpEntity.insert(_connection, value)
  }

  /**
   * Returns the first matching row or null. LIMIT 1 and the single step mean any further matches
   * are ignored. A null id is bound as NULL, so it always yields null.
   */
  public override suspend fun getCdpPopUpById(id: String?): CdpPopUpEntity? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM cdp_popup_entity WHERE cdpId = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      if (id == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, id)
      }
      val _columnIndexOfCdpId: Int = getColumnIndexOrThrow(_stmt, "cdpId")
      val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
      val _result: CdpPopUpEntity?
      if (_stmt.step()) {
        val _tmpCdpId: String
        _tmpCdpId = _stmt.getText(_columnIndexOfCdpId)
        val _tmpStartDate: Long
        _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
        _result = CdpPopUpEntity(_tmpCdpId,_tmpStartDate)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Deletes every row with this cdpId inside a write transaction; a null id matches nothing, so no
   * row is deleted.
   */
  public override suspend fun deleteCdpPopUpById(id: String?): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM cdp_popup_entity WHERE cdpId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      if (id == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, id)
      }
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
