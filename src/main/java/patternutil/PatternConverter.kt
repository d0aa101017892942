package patternutil

import com.andrognito.patternlockview.PatternLockView
import com.andrognito.patternlockview.utils.PatternLockUtils

/**
 * A drawn pattern as text (PatternLockUtils) under the name (and package) some screens use.
 */
object PatternConverter {
    @JvmStatic
    fun toPatternString(patternLockView: PatternLockView, pattern: List<PatternLockView.Dot>?): String =
        PatternLockUtils.patternToString(patternLockView, pattern)
}
