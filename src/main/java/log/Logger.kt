package log

// logging.Logger under the name (and package) some tasks import it by.
typealias Logger = logging.Logger
