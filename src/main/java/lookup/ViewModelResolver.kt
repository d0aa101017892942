package lookup

// di.DeviceUtils (Koin view model lookup) under the name (and package) some screens import it by.
typealias ViewModelResolver = di.DeviceUtils
