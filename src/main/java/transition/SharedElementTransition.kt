package transition

// ActivityOptionsCompat (shared-element transitions) under the name (and package) some screens import it by.
typealias SharedElementTransition = androidx.core.app.ActivityOptionsCompat
