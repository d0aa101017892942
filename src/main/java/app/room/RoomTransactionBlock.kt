/*
 * Turns a Room query into a stream: an invalidation observer feeds a conflated channel, and each
 * signal re-runs the callable on a database executor and emits the result back in the collector's
 * context. One signal is queued before collection starts so the first result comes at once, and
 * the observer is registered only while the loop runs.
 */
package app.room

import androidx.room.InvalidationTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import androidx.room.RoomDatabase

/** Connects Room's invalidation tracker with a flow from coroutines */
internal class RoomTransactionBlock<R>(
    val tableNames: Array<String>,
    val inTransaction: Boolean,
    val db: RoomDatabase,
    val callable: Callable<R>,
) : suspend (FlowCollector<R>) -> Unit {

    override suspend operator fun invoke(flowCollector: FlowCollector<R>) {
        // CONFLATED keeps at most one pending signal, so a burst of invalidations during a slow
        // query causes only one re-run.
        Channel<Unit>(Channel.CONFLATED).let { channel2 ->
            val observer = object: InvalidationTracker.Observer(tableNames) {
                override fun onInvalidated(tables: Set<String>) {
                    channel2.trySend(Unit)
                }
            }
            channel2.trySend(Unit)

            // Captured so emit runs in the collector's context, as Flow requires, not on the
            // executor thread.
            val context = coroutineContext
			// Room keeps these dispatchers in its package-private backing map; outside that
			// package each flow wraps the executor itself.
			val dispatcher = (if (inTransaction) db.transactionExecutor.asCoroutineDispatcher()
			else db.queryExecutor.asCoroutineDispatcher()) as CoroutineDispatcher
            withContext(dispatcher) {
                db.invalidationTracker.addObserver(observer)
                try {
                    val iterator = channel2.iterator()
                    // re-run the query each time the observed tables are invalidated
                    while (iterator.hasNext()) {
                        iterator.next()
                        val result = callable.call()
                        withContext(context) {
                            flowCollector.emit(result)
                        }
                    }
                } finally {
                    db.invalidationTracker.removeObserver(observer)
                }
            }
        }
    }
}
