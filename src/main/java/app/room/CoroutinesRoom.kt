/*
 * Builds a cold Flow whose collection runs RoomTransactionBlock, re-running the callable each time
 * the named tables are invalidated.
 */
package app.room

import java.util.concurrent.Callable
import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object CoroutinesRoom {

	@JvmStatic
	fun <R> createFlow(db: RoomDatabase, inTransaction: Boolean,
		tableNames: Array<String>, callable: Callable<R>): Flow<R> {
		return flow<R>(RoomTransactionBlock(tableNames, inTransaction, db, callable))
	}
}
