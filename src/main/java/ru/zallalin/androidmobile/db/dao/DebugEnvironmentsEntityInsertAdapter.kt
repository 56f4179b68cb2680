/*
 * Binds a DebugEnvironmentsEntity to Room's INSERT OR REPLACE statement for
 * debug_environments_entity, so a row with an existing key is overwritten rather than duplicated.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import ru.zallalin.androidmobile.db.model_db.DebugEnvironmentsEntity

public class DebugEnvironmentsEntityInsertAdapter : EntityInsertAdapter<DebugEnvironmentsEntity>()
    {
    protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `debug_environments_entity` (`envId`,`name`,`url`) VALUES (?,?,?)"


    /**
     * Placeholders are 1-based and follow the column order envId, name, url. envId is bound
     * directly as text, while a null name or url is bound as SQL NULL.
     */
    protected override fun bind(statement: SQLiteStatement, entity: DebugEnvironmentsEntity) {
        statement.bindText(1, entity.envId)
        val _tmpname: String? = entity.name
        if (_tmpname == null) {
            statement.bindNull(2)
            }
        else {
            statement.bindText(2, _tmpname)
            }
        val _tmpurl: String? = entity.url
        if (_tmpurl == null) {
            statement.bindNull(3)
            }
        else {
            statement.bindText(3, _tmpurl)
            }
        }
    }
