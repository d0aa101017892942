package patternlistener

// PatternLockView's listener under the name (and package) some screens import it by.
typealias PatternLockListener = com.andrognito.patternlockview.listener.PatternLockViewListener
