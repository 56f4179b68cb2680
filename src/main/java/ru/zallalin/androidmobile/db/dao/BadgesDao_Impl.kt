/*
 * Stores and reads badge rows in the SQLite table badge_download for the BadgesDao interface. Each
 * public method passes a block to performSuspending, which supplies a connection. Reads run
 * read-only without a transaction, while the insert and the deletes run on a writable connection
 * inside a transaction. Inserts go through one reusable adapter that binds an entity's fifteen
 * properties to fixed parameter positions. Both reads map the same fifteen columns back into
 * DownloadBadgeEntity, so the column list, the bind positions and the constructor argument order
 * must change together. The under_logo_position flag is the only non-text column and is stored as
 * 1, 0 or NULL.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.zallalin.androidmobile.db.model_db.DownloadBadgeEntity

/**
 * Implements BadgesDao over the given RoomDatabase. Its only state is the database and the insert
 * adapter, and both are fixed at construction.
 */
@Suppress("unused", "ktlint:standard:class-naming", "ktlint:standard:class-signature", "ktlint:standard:function-naming", "ktlint:standard:function-signature", "ktlint:standard:no-empty-first-line-in-class-body", "ktlint:standard:statement-wrapping")
public class BadgesDao_Impl(
  __db: RoomDatabase,
) : BadgesDao {
  /**
   * Source of the connections that every method borrows through performSuspending; it is never
   * reassigned after init.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertBadges call, so the INSERT text and its binding
   * logic live in a single place.
   */
  private val __insertAdapterOfDownloadBadgeEntity: EntityInsertAdapter<DownloadBadgeEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfDownloadBadgeEntity = object : EntityInsertAdapter<DownloadBadgeEntity>() {
      // OR REPLACE means that when the new row conflicts with an existing one on a unique or
      // primary key of badge_download, the old row is removed and the new one is written instead
      // of the insert failing. The fifteen placeholders match the fifteen listed columns in order.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `badge_download` (`badge_id`,`name`,`alias`,`image_1x`,`text`,`text_right`,`text_color`,`text_color_right`,`background_color`,`background_color_right`,`type`,`size`,`structure`,`under_logo_position`,`download_content_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds parameters by position, 1 through 15, in the same order as the column list in
      // createQuery; shifting any index would write a value into the wrong column.
      protected override fun bind(statement: SQLiteStatement, entity: DownloadBadgeEntity) {
        // badge_id is bound without a null check because the entity property is non-null;
        // download_content_id at position 15 is handled the same way.
        statement.bindText(1, entity.badge_id)
        // Each nullable text property is copied to a local first, so the null check and the bind
        // see the same value; null is stored as SQL NULL, not as an empty string.
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpAlias: String? = entity.alias
        if (_tmpAlias == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAlias)
        }
        val _tmpImage_1x: String? = entity.image_1x
        if (_tmpImage_1x == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpImage_1x)
        }
        val _tmpText: String? = entity.text
        if (_tmpText == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpText)
        }
        val _tmpText_right: String? = entity.text_right
        if (_tmpText_right == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpText_right)
        }
        val _tmpText_color: String? = entity.text_color
        if (_tmpText_color == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpText_color)
        }
        val _tmpText_color_right: String? = entity.text_color_right
        if (_tmpText_color_right == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpText_color_right)
        }
        val _tmpBackground_color: String? = entity.background_color
        if (_tmpBackground_color == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpBackground_color)
        }
        val _tmpBackground_color_right: String? = entity.background_color_right
        if (_tmpBackground_color_right == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpBackground_color_right)
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpType)
        }
        val _tmpSize: String? = entity.size
        if (_tmpSize == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpSize)
        }
        val _tmpStructure: String? = entity.structure
        if (_tmpStructure == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpStructure)
        }
        // The Boolean flag is stored as an integer: true becomes 1 and false becomes 0. A null
        // flag stays null and is bound as NULL at position 14.
        val _tmpUnder_logo_position: Int? = entity.under_logo_position?.let { if (it) 1 else 0 }
        if (_tmpUnder_logo_position == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpUnder_logo_position.toLong())
        }
        statement.bindText(15, entity.download_content_id)
      }
    }
  }

  /**
   * Inserts or replaces one badge on a writable connection inside a transaction; the false, true
   * arguments are isReadOnly and inTransaction.
   */
  public override suspend fun insertBadges(value: DownloadBadgeEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDownloadBadgeEntity.insert(_connection, value)
  }

  /**
   * Returns every row of badge_download in whatever order SQLite yields them, since the query has
   * no ORDER BY; an empty table gives an empty list. Runs read-only without a transaction.
   */
  public override suspend fun getAllBadges(): List<DownloadBadgeEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM badge_download"
    // use closes the prepared statement when the block ends, including when a column lookup or a
    // read throws.
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfBadgeId: Int = getColumnIndexOrThrow(_stmt, "badge_id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
      val _columnIndexOfImage1x: Int = getColumnIndexOrThrow(_stmt, "image_1x")
      val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
      val _columnIndexOfTextRight: Int = getColumnIndexOrThrow(_stmt, "text_right")
      val _columnIndexOfTextColor: Int = getColumnIndexOrThrow(_stmt, "text_color")
      val _columnIndexOfTextColorRight: Int = getColumnIndexOrThrow(_stmt, "text_color_right")
      val _columnIndexOfBackgroundColor: Int = getColumnIndexOrThrow(_stmt, "background_color")
      val _columnIndexOfBackgroundColorRight: Int = getColumnIndexOrThrow(_stmt, "background_color_right")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfStructure: Int = getColumnIndexOrThrow(_stmt, "structure")
      val _columnIndexOfUnderLogoPosition: Int = getColumnIndexOrThrow(_stmt, "under_logo_position")
      val _columnIndexOfDownloadContentId: Int = getColumnIndexOrThrow(_stmt, "download_content_id")
      val _result: MutableList<DownloadBadgeEntity> = mutableListOf()
      // Each call to step advances one row and returns false after the last, so the loop body runs
      // once per row.
      while (_stmt.step()) {
        val _item: DownloadBadgeEntity
        val _tmpBadge_id: String
        // Read without an isNull check because the property is non-null; download_content_id is
        // read the same way.
        _tmpBadge_id = _stmt.getText(_columnIndexOfBadgeId)
        val _tmpName: String?
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName)
        }
        val _tmpAlias: String?
        if (_stmt.isNull(_columnIndexOfAlias)) {
          _tmpAlias = null
        } else {
          _tmpAlias = _stmt.getText(_columnIndexOfAlias)
        }
        val _tmpImage_1x: String?
        if (_stmt.isNull(_columnIndexOfImage1x)) {
          _tmpImage_1x = null
        } else {
          _tmpImage_1x = _stmt.getText(_columnIndexOfImage1x)
        }
        val _tmpText: String?
        if (_stmt.isNull(_columnIndexOfText)) {
          _tmpText = null
        } else {
          _tmpText = _stmt.getText(_columnIndexOfText)
        }
        val _tmpText_right: String?
        if (_stmt.isNull(_columnIndexOfTextRight)) {
          _tmpText_right = null
        } else {
          _tmpText_right = _stmt.getText(_columnIndexOfTextRight)
        }
        val _tmpText_color: String?
        if (_stmt.isNull(_columnIndexOfTextColor)) {
          _tmpText_color = null
        } else {
          _tmpText_color = _stmt.getText(_columnIndexOfTextColor)
        }
        val _tmpText_color_right: String?
        if (_stmt.isNull(_columnIndexOfTextColorRight)) {
          _tmpText_color_right = null
        } else {
          _tmpText_color_right = _stmt.getText(_columnIndexOfTextColorRight)
        }
        val _tmpBackground_color: String?
        if (_stmt.isNull(_columnIndexOfBackgroundColor)) {
          _tmpBackground_color = null
        } else {
          _tmpBackground_color = _stmt.getText(_columnIndexOfBackgroundColor)
        }
        val _tmpBackground_color_right: String?
        if (_stmt.isNull(_columnIndexOfBackgroundColorRight)) {
          _tmpBackground_color_right = null
        } else {
          _tmpBackground_color_right = _stmt.getText(_columnIndexOfBackgroundColorRight)
        }
        val _tmpType: String?
        if (_stmt.isNull(_columnIndexOfType)) {
          _tmpType = null
        } else {
          _tmpType = _stmt.getText(_columnIndexOfType)
        }
        val _tmpSize: String?
        if (_stmt.isNull(_columnIndexOfSize)) {
          _tmpSize = null
        } else {
          _tmpSize = _stmt.getText(_columnIndexOfSize)
        }
        val _tmpStructure: String?
        if (_stmt.isNull(_columnIndexOfStructure)) {
          _tmpStructure = null
        } else {
          _tmpStructure = _stmt.getText(_columnIndexOfStructure)
        }
        // Decoding mirrors the insert: NULL stays null, 0 becomes false and any other value
        // becomes true, so a stored 1 or 2 both read back as true.
        val _tmpUnder_logo_position: Boolean?
        val _tmp: Int?
        if (_stmt.isNull(_columnIndexOfUnderLogoPosition)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_columnIndexOfUnderLogoPosition).toInt()
        }
        _tmpUnder_logo_position = _tmp?.let { it != 0 }
        val _tmpDownload_content_id: String
        _tmpDownload_content_id = _stmt.getText(_columnIndexOfDownloadContentId)
        // Arguments are positional, in the same order as the columns bound on insert; reordering
        // the entity's constructor parameters means reordering these.
        _item = DownloadBadgeEntity(_tmpBadge_id,_tmpName,_tmpAlias,_tmpImage_1x,_tmpText,_tmpText_right,_tmpText_color,_tmpText_color_right,_tmpBackground_color,_tmpBackground_color_right,_tmpType,_tmpSize,_tmpStructure,_tmpUnder_logo_position,_tmpDownload_content_id)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Returns all rows whose badge_id equals id, as a list that is empty when nothing matches. A
   * null id is bound as NULL, and because badge_id = NULL is never true in SQL, a null id always
   * gives an empty list.
   */
  public override suspend fun getBadge(id: String?): List<DownloadBadgeEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM badge_download WHERE badge_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      if (id == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, id)
      }
      val _columnIndexOfBadgeId: Int = getColumnIndexOrThrow(_stmt, "badge_id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfAlias: Int = getColumnIndexOrThrow(_stmt, "alias")
      val _columnIndexOfImage1x: Int = getColumnIndexOrThrow(_stmt, "image_1x")
      val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
      val _columnIndexOfTextRight: Int = getColumnIndexOrThrow(_stmt, "text_right")
      val _columnIndexOfTextColor: Int = getColumnIndexOrThrow(_stmt, "text_color")
      val _columnIndexOfTextColorRight: Int = getColumnIndexOrThrow(_stmt, "text_color_right")
      val _columnIndexOfBackgroundColor: Int = getColumnIndexOrThrow(_stmt, "background_color")
      val _columnIndexOfBackgroundColorRight: Int = getColumnIndexOrThrow(_stmt, "background_color_right")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
      val _columnIndexOfStructure: Int = getColumnIndexOrThrow(_stmt, "structure")
      val _columnIndexOfUnderLogoPosition: Int = getColumnIndexOrThrow(_stmt, "under_logo_position")
      val _columnIndexOfDownloadContentId: Int = getColumnIndexOrThrow(_stmt, "download_content_id")
      val _result: MutableList<DownloadBadgeEntity> = mutableListOf()
      // Uses the same row mapping as getAllBadges, so a column change must be made in both loops.
      while (_stmt.step()) {
        val _item: DownloadBadgeEntity
        val _tmpBadge_id: String
        _tmpBadge_id = _stmt.getText(_columnIndexOfBadgeId)
        val _tmpName: String?
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName)
        }
        val _tmpAlias: String?
        if (_stmt.isNull(_columnIndexOfAlias)) {
          _tmpAlias = null
        } else {
          _tmpAlias = _stmt.getText(_columnIndexOfAlias)
        }
        val _tmpImage_1x: String?
        if (_stmt.isNull(_columnIndexOfImage1x)) {
          _tmpImage_1x = null
        } else {
          _tmpImage_1x = _stmt.getText(_columnIndexOfImage1x)
        }
        val _tmpText: String?
        if (_stmt.isNull(_columnIndexOfText)) {
          _tmpText = null
        } else {
          _tmpText = _stmt.getText(_columnIndexOfText)
        }
        val _tmpText_right: String?
        if (_stmt.isNull(_columnIndexOfTextRight)) {
          _tmpText_right = null
        } else {
          _tmpText_right = _stmt.getText(_columnIndexOfTextRight)
        }
        val _tmpText_color: String?
        if (_stmt.isNull(_columnIndexOfTextColor)) {
          _tmpText_color = null
        } else {
          _tmpText_color = _stmt.getText(_columnIndexOfTextColor)
        }
        val _tmpText_color_right: String?
        if (_stmt.isNull(_columnIndexOfTextColorRight)) {
          _tmpText_color_right = null
        } else {
          _tmpText_color_right = _stmt.getText(_columnIndexOfTextColorRight)
        }
        val _tmpBackground_color: String?
        if (_stmt.isNull(_columnIndexOfBackgroundColor)) {
          _tmpBackground_color = null
        } else {
          _tmpBackground_color = _stmt.getText(_columnIndexOfBackgroundColor)
        }
        val _tmpBackground_color_right: String?
        if (_stmt.isNull(_columnIndexOfBackgroundColorRight)) {
          _tmpBackground_color_right = null
        } else {
          _tmpBackground_color_right = _stmt.getText(_columnIndexOfBackgroundColorRight)
        }
        val _tmpType: String?
        if (_stmt.isNull(_columnIndexOfType)) {
          _tmpType = null
        } else {
          _tmpType = _stmt.getText(_columnIndexOfType)
        }
        val _tmpSize: String?
        if (_stmt.isNull(_columnIndexOfSize)) {
          _tmpSize = null
        } else {
          _tmpSize = _stmt.getText(_columnIndexOfSize)
        }
        val _tmpStructure: String?
        if (_stmt.isNull(_columnIndexOfStructure)) {
          _tmpStructure = null
        } else {
          _tmpStructure = _stmt.getText(_columnIndexOfStructure)
        }
        val _tmpUnder_logo_position: Boolean?
        val _tmp: Int?
        if (_stmt.isNull(_columnIndexOfUnderLogoPosition)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_columnIndexOfUnderLogoPosition).toInt()
        }
        _tmpUnder_logo_position = _tmp?.let { it != 0 }
        val _tmpDownload_content_id: String
        _tmpDownload_content_id = _stmt.getText(_columnIndexOfDownloadContentId)
        _item = DownloadBadgeEntity(_tmpBadge_id,_tmpName,_tmpAlias,_tmpImage_1x,_tmpText,_tmpText_right,_tmpText_color,_tmpText_color_right,_tmpBackground_color,_tmpBackground_color_right,_tmpType,_tmpSize,_tmpStructure,_tmpUnder_logo_position,_tmpDownload_content_id)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Deletes every badge row in one statement inside a write transaction; an already empty table is
   * left as it is, without error.
   */
  public override suspend fun clearAllBadges(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM badge_download"
    // A single step runs the DELETE; the statement returns no rows, so the result of step is
    // ignored.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Removes all badges tied to one download_content_id. As in getBadge, a null argument is bound
   * as NULL, which matches no row, so nothing is deleted.
   */
  public override suspend fun deleteBadge(downloadId: String?): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM badge_download WHERE download_content_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      if (downloadId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, downloadId)
      }
      _stmt.step()
    }
  }

  /**
   * Deletes badges whose download_content_id appears neither as a parent_id nor as an id in
   * download_content. UNION merges the two id sets and drops duplicates before the NOT IN test.
   */
  public override suspend fun deleteParentBadgeWithoutChild(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM badge_download WHERE download_content_id NOT IN  (SELECT parent_id FROM download_content UNION SELECT id FROM download_content) "
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Lists the type converters this DAO depends on. The list is empty because every column is
   * either text or a boolean stored as an integer.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
