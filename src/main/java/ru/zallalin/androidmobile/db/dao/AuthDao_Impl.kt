/*
 * Implements AuthDao against auth_entity, mapping each AuthEntity to fifteen SQL columns and back.
 * Writes run through performSuspending as write runs inside a transaction. They use either the
 * shared insert adapter or a statement prepared per call, which is bound with 1-based parameters,
 * stepped once and closed in finally. getAuth instead builds a Flow that reruns its query whenever
 * auth_entity changes. Nullable Booleans are stored as 1, 0 or NULL, and any nonzero value is read
 * back as true.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.zallalin.androidmobile.db.model_db.AuthEntity

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AuthDao_Impl(
  __db: RoomDatabase,
) : AuthDao {
  private val __db: RoomDatabase

  /**
   * Created once in init and reused by insertAuthData. Its statement text and its bind order must
   * stay in step, because the fifteen ? placeholders map to the column list only by position.
   */
  private val __insertAdapterOfAuthEntity: EntityInsertAdapter<AuthEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfAuthEntity = object : EntityInsertAdapter<AuthEntity>() {
      // With OR REPLACE, a row that clashes on a key of the table is deleted before the insert, so
      // a second insert for the same key overwrites the stored record.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `auth_entity` (`accountId`,`accountType`,`trialIsAvailable`,`authenticationToken`,`authenticationTokenTimestamp`,`email`,`emailIsConfirmed`,`phone`,`profileId`,`countryCode`,`currentCountryCode`,`virtual`,`needCredentials`,`googleId`,`appleId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AuthEntity) {
        // accountId is bound as text with no null branch. Each nullable String below gets bindNull
        // when it is null.
        statement.bindText(1, entity.accountId)
        val _tmpAccountType: String? = entity.accountType
        if (_tmpAccountType == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpAccountType)
        }
        // A nullable Boolean goes through an Int first: true becomes 1, false becomes 0 and null
        // stays null. It is then bound as a long or as NULL. The same three-way mapping is used
        // for parameters 7, 12 and 13.
        val _tmp: Int?
        val _tmpTrialIsAvailable: Boolean? = entity.trialIsAvailable
        if (_tmpTrialIsAvailable == null) {
          _tmp = null
        } else {
          _tmp = if (_tmpTrialIsAvailable) 1 else 0
        }
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp.toLong())
        }
        val _tmpAuthenticationToken: String? = entity.authenticationToken
        if (_tmpAuthenticationToken == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAuthenticationToken)
        }
        // The timestamp is a non-null Long and is bound directly, with no null branch.
        statement.bindLong(5, entity.authenticationTokenTimestamp)
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpEmail)
        }
        val _tmp_1: Int?
        val _tmpEmailIsConfirmed: Boolean? = entity.emailIsConfirmed
        if (_tmpEmailIsConfirmed == null) {
          _tmp_1 = null
        } else {
          _tmp_1 = if (_tmpEmailIsConfirmed) 1 else 0
        }
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_1.toLong())
        }
        val _tmpPhone: String? = entity.phone
        if (_tmpPhone == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpPhone)
        }
        val _tmpProfileId: String? = entity.profileId
        if (_tmpProfileId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpProfileId)
        }
        val _tmpCountryCode: String? = entity.countryCode
        if (_tmpCountryCode == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpCountryCode)
        }
        val _tmpCurrentCountryCode: String? = entity.currentCountryCode
        if (_tmpCurrentCountryCode == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpCurrentCountryCode)
        }
        val _tmp_2: Int?
        val _tmpVirtual: Boolean? = entity.virtual
        if (_tmpVirtual == null) {
          _tmp_2 = null
        } else {
          _tmp_2 = if (_tmpVirtual) 1 else 0
        }
        if (_tmp_2 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_2.toLong())
        }
        val _tmp_3: Int?
        val _tmpNeedCredentials: Boolean? = entity.needCredentials
        if (_tmpNeedCredentials == null) {
          _tmp_3 = null
        } else {
          _tmp_3 = if (_tmpNeedCredentials) 1 else 0
        }
        if (_tmp_3 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp_3.toLong())
        }
        val _tmpGoogleId: String? = entity.googleId
        if (_tmpGoogleId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpGoogleId)
        }
        // Parameter 15 is the last placeholder. Adding a column takes a new ? in the query, a new
        // bind here and a new read in getAuth.
        val _tmpAppleId: String? = entity.appleId
        if (_tmpAppleId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpAppleId)
        }
      }
    }
  }

  /**
   * The arguments false, true make this a write run inside a transaction. The adapter prepares,
   * binds and executes the insert on that connection.
   */
  public override suspend fun insertAuthData(`value`: AuthEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAuthEntity.insert(_connection, value)
  }

  public override fun getAuth(): Flow<AuthEntity?> {
    val _sql: String = "SELECT * FROM auth_entity LIMIT 1"
    // The Flow reruns this block each time auth_entity is reported changed. Collectors therefore
    // get a fresh first row, or null, after any insert, update or delete on that table. The false
    // argument means the read is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("auth_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by name, so the physical column order does not matter. A missing
        // column throws before any row is read.
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "accountId")
        val _columnIndexOfAccountType: Int = getColumnIndexOrThrow(_stmt, "accountType")
        val _columnIndexOfTrialIsAvailable: Int = getColumnIndexOrThrow(_stmt, "trialIsAvailable")
        val _columnIndexOfAuthenticationToken: Int = getColumnIndexOrThrow(_stmt,
            "authenticationToken")
        val _columnIndexOfAuthenticationTokenTimestamp: Int =
            getColumnIndexOrThrow(_stmt, "authenticationTokenTimestamp")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfEmailIsConfirmed: Int = getColumnIndexOrThrow(_stmt, "emailIsConfirmed")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profileId")
        val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
        val _columnIndexOfCurrentCountryCode: Int = getColumnIndexOrThrow(_stmt,
            "currentCountryCode")
        val _columnIndexOfVirtual: Int = getColumnIndexOrThrow(_stmt, "virtual")
        val _columnIndexOfNeedCredentials: Int = getColumnIndexOrThrow(_stmt, "needCredentials")
        val _columnIndexOfGoogleId: Int = getColumnIndexOrThrow(_stmt, "googleId")
        val _columnIndexOfAppleId: Int = getColumnIndexOrThrow(_stmt, "appleId")
        val _result: AuthEntity?
        if (_stmt.step()) {
          val _tmpAccountId: String
          // Read without a null check, matching the non-null accountId that the insert always
          // binds as text.
          _tmpAccountId = _stmt.getText(_columnIndexOfAccountId)
          val _tmpAccountType: String?
          if (_stmt.isNull(_columnIndexOfAccountType)) {
            _tmpAccountType = null
          } else {
            _tmpAccountType = _stmt.getText(_columnIndexOfAccountType)
          }
          val _tmpTrialIsAvailable: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfTrialIsAvailable)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfTrialIsAvailable).toInt()
          }
          // Any nonzero value means true: a stored 1 becomes true and 0 becomes false. A NULL
          // skips let and stays null.
          _tmpTrialIsAvailable = _tmp?.let { it != 0 }
          val _tmpAuthenticationToken: String?
          if (_stmt.isNull(_columnIndexOfAuthenticationToken)) {
            _tmpAuthenticationToken = null
          } else {
            _tmpAuthenticationToken = _stmt.getText(_columnIndexOfAuthenticationToken)
          }
          val _tmpAuthenticationTokenTimestamp: Long
          // Read with no null check, matching the non-null Long field that the insert always
          // binds.
          _tmpAuthenticationTokenTimestamp = _stmt.getLong(_columnIndexOfAuthenticationTokenTimestamp)
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpEmailIsConfirmed: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfEmailIsConfirmed)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfEmailIsConfirmed).toInt()
          }
          _tmpEmailIsConfirmed = _tmp_1?.let { it != 0 }
          val _tmpPhone: String?
          if (_stmt.isNull(_columnIndexOfPhone)) {
            _tmpPhone = null
          } else {
            _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          }
          val _tmpProfileId: String?
          if (_stmt.isNull(_columnIndexOfProfileId)) {
            _tmpProfileId = null
          } else {
            _tmpProfileId = _stmt.getText(_columnIndexOfProfileId)
          }
          val _tmpCountryCode: String?
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountryCode = null
          } else {
            _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          }
          val _tmpCurrentCountryCode: String?
          if (_stmt.isNull(_columnIndexOfCurrentCountryCode)) {
            _tmpCurrentCountryCode = null
          } else {
            _tmpCurrentCountryCode = _stmt.getText(_columnIndexOfCurrentCountryCode)
          }
          val _tmpVirtual: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfVirtual)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfVirtual).toInt()
          }
          _tmpVirtual = _tmp_2?.let { it != 0 }
          val _tmpNeedCredentials: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfNeedCredentials)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfNeedCredentials).toInt()
          }
          _tmpNeedCredentials = _tmp_3?.let { it != 0 }
          val _tmpGoogleId: String?
          if (_stmt.isNull(_columnIndexOfGoogleId)) {
            _tmpGoogleId = null
          } else {
            _tmpGoogleId = _stmt.getText(_columnIndexOfGoogleId)
          }
          val _tmpAppleId: String?
          if (_stmt.isNull(_columnIndexOfAppleId)) {
            _tmpAppleId = null
          } else {
            _tmpAppleId = _stmt.getText(_columnIndexOfAppleId)
          }
          // The arguments follow the same order as the column list of the insert statement, from
          // accountId through appleId.
          _result =
              AuthEntity(_tmpAccountId,_tmpAccountType,_tmpTrialIsAvailable,_tmpAuthenticationToken,_tmpAuthenticationTokenTimestamp,_tmpEmail,_tmpEmailIsConfirmed,_tmpPhone,_tmpProfileId,_tmpCountryCode,_tmpCurrentCountryCode,_tmpVirtual,_tmpNeedCredentials,_tmpGoogleId,_tmpAppleId)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup throws.
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row in auth_entity; on an empty table it changes nothing.
   */
  public override suspend fun clearAllAuth(): Unit {
    val _sql: String = "DELETE FROM auth_entity"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAuth(id: String?): Unit {
    val _sql: String = "DELETE FROM auth_entity WHERE accountId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A null id is bound as NULL. In SQL, accountId = NULL is never true, so a null id deletes
        // no rows.
        if (id == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, id)
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateAuthToken(authToken: String?, authTokenTs: Long): Unit {
    // With no WHERE clause, every row of auth_entity gets the new token and timestamp. A null
    // authToken sets that column to NULL on all of them.
    val _sql: String =
        "UPDATE auth_entity SET authenticationToken = ?, authenticationTokenTimestamp = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (authToken == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, authToken)
        }
        _stmt.bindLong(2, authTokenTs)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateEmail(email: String): Unit {
    // This also touches every row, since the statement has no WHERE clause. The email is non-null
    // and is bound as text.
    val _sql: String = "UPDATE auth_entity SET email = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, email)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updatePhone(phone: String): Unit {
    // Like updateEmail, this sets phone on every row and binds a non-null value as text.
    val _sql: String = "UPDATE auth_entity SET phone = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, phone)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list: every column maps directly to text, a long or a 0/1 integer, so no
     * type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
