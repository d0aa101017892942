package app.room

import java.util.concurrent.Callable
import app.room.q_2

object CoroutinesRoom {

	@JvmStatic
	fun <R> createFlow(db: q_2, inTransaction: Boolean,
		tableNames: Array<String>, callable: Callable<R>): id.b_2<R> {
		return id.d_2<R>(RoomTransactionBlock(tableNames, inTransaction, db, callable))
	}
}
