package app.room

import fd.c0_2
import fd.y0_2
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import app.room.q_2

/** Connects Room's invalidation tracker with a flow from coroutines */
internal class RoomTransactionBlock<R>(
    val tableNames: Array<String>,
    val inTransaction: Boolean,
    val db: q_2,
    val callable: Callable<R>,
) : suspend (id.c_2<R>) -> Unit {

    override suspend operator fun invoke(flowCollector: id.c_2<R>) {
        hd.i_2<Unit>(null).let { channel2 ->
            val observer = object: x0.o_2.c_2(tableNames) {
                override fun a(tables: Set<String>) {
                    channel2.offer(Unit)
                }
            }
            channel2.offer(Unit)

            val context = coroutineContext
			val dispatcher = (if (inTransaction) db.l.getOrPut("TransactionDispatcher") {
				y0_2(db.c)
			} else db.l.getOrPut("QueryDispatcher") {
				y0_2(db.b)
			}) as c0_2
            fd.f_2.e(dispatcher) {
                db.e.a(observer)
                try {
                    val iterator = channel2.iterator()
                    // re-run the query each time the observed tables are invalidated
                    while (iterator.a()) {
                        iterator.next()
                        val result = callable.call()
                        fd.f_2.e(context) {
                            flowCollector.a(result)
                        }
                    }
                } finally {
                    db.e.d(observer)
                }
            }
        }
    }
}
