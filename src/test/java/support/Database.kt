package support

import com.galverex.chat.db.NinjaDB

/** Rows of [sql] in the open account's database (ninja.db), each row its columns as text. */
fun rows(sql: String, vararg args: Any?): List<List<String?>> {
    val db = NinjaDB.instance?.openHelper?.readableDatabase ?: error("no database is open")
    db.query(sql, args).use { c ->
        val out = mutableListOf<List<String?>>()
        while (c.moveToNext()) out += (0 until c.columnCount).map { if (c.isNull(it)) null else c.getString(it) }
        return out
    }
}
