package owner

// Koin's ViewModelOwner under the name (and package) some screens import it by.
typealias StoreOwner = org.koin.androidx.viewmodel.ViewModelOwner
