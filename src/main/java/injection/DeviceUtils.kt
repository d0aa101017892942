package injection

// di.DeviceUtils (Koin view model lookup) under the name (and package) some screens import it by.
typealias DeviceUtils = di.DeviceUtils
