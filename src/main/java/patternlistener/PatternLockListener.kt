package patternlistener

import com.andrognito.patternlockview.PatternLockView
import com.andrognito.patternlockview.listener.PatternLockViewListener

/**
 * PatternLockView's listener under the name (and package) some screens implement it by, with
 * the method names they give its four events.
 */
interface PatternLockListener : PatternLockViewListener {
    fun onPatternStarted()

    fun onPatternProgress(progressPattern: MutableList<PatternLockView.Dot>?)

    fun onPatternComplete(pattern: MutableList<PatternLockView.Dot>?)

    fun onPatternCleared()

    override fun onStarted() = onPatternStarted()

    override fun onProgress(progressPattern: List<PatternLockView.Dot>) =
        onPatternProgress(ArrayList(progressPattern))

    override fun onComplete(pattern: List<PatternLockView.Dot>) = onPatternComplete(ArrayList(pattern))

    override fun onCleared() = onPatternCleared()
}
