package patternutil

// PatternLockUtils under the name (and package) some screens import it by.
typealias PatternConverter = com.andrognito.patternlockview.utils.PatternLockUtils
