package i4

// resources.ResourceStrings under the name (and package) some tasks import it by.
typealias ResourceStrings = resources.ResourceStrings
