/*
 * Adapts OkDownload's speed-aware listener to a set of optional lambdas, so a caller wires only
 * the events it needs. Each override forwards its arguments unchanged to the matching lambda, and
 * a null lambda drops that event. The library drives the order: taskStart first, then connectStart
 * and connectEnd for each block, infoReady once the breakpoint info is known, then progressBlock
 * and progress repeatedly, blockEnd for each block, and taskEnd last. No state is kept between
 * callbacks, so any totals must be held by the lambdas themselves.
 */
package callback

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend

/**
 * An OkDownload listener (with speed) made of callbacks; a null callback ignores its event.
 */
class DownloadCallbacks(
    private val onTaskStart: ((DownloadTask) -> Unit)?,
    private val onInfoReady: ((DownloadTask, BreakpointInfo, Boolean, Listener4SpeedAssistExtend.Listener4SpeedModel) -> Unit)?,
    private val onProgressBlock: ((DownloadTask, Int, Long, SpeedCalculator) -> Unit)?,
    private val onProgress: ((DownloadTask, Long, SpeedCalculator) -> Unit)?,
    private val onBlockEnd: ((DownloadTask, Int, BlockInfo?, SpeedCalculator) -> Unit)?,
    private val onTaskEnd: ((DownloadTask, EndCause, Exception?, SpeedCalculator) -> Unit)?,
    private val onConnectStart: ((DownloadTask, Int, MutableMap<String, MutableList<String>>) -> Unit)?,
    private val onConnectEnd: ((DownloadTask, Int, Int, MutableMap<String, MutableList<String>>) -> Unit)?,
) : DownloadListener4WithSpeed() {

    /**
     * Fires once per task run, before any connection is made.
     */
    override fun taskStart(task: DownloadTask) {
        onTaskStart?.invoke(task)
    }

    /**
     * blockIndex identifies the block being connected; with a single-block download it is 0.
     */
    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {
        onConnectStart?.invoke(task, blockIndex, requestHeaderFields)
    }

    override fun connectEnd(
        task: DownloadTask, blockIndex: Int, responseCode: Int,
        responseHeaderFields: MutableMap<String, MutableList<String>>,
    ) {
        // responseCode is the server's HTTP status for this block's request, passed on as
        // received.
        onConnectEnd?.invoke(task, blockIndex, responseCode, responseHeaderFields)
    }

    override fun infoReady(
        task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean,
        model: Listener4SpeedAssistExtend.Listener4SpeedModel,
    ) {
        // fromBreakpoint is true when the task resumes from saved progress instead of starting
        // from zero; info holds the total length needed to turn offsets into a fraction.
        onInfoReady?.invoke(task, info, fromBreakpoint, model)
    }

    override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {
        // currentBlockOffset counts bytes of this block only.
        onProgressBlock?.invoke(task, blockIndex, currentBlockOffset, blockSpeed)
    }

    override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        // currentOffset counts the whole task: with two blocks at 1,000 and 1,500 bytes it reads
        // 2,500.
        onProgress?.invoke(task, currentOffset, taskSpeed)
    }

    override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {
        // info may be null, and that null is forwarded as is.
        onBlockEnd?.invoke(task, blockIndex, info, blockSpeed)
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
        // realCause carries the exception behind an error end and is null otherwise; cause tells a
        // completed task from a cancelled or failed one.
        onTaskEnd?.invoke(task, cause, realCause, taskSpeed)
    }
}
