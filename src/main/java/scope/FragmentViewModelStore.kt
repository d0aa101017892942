package scope

// Koin's ViewModelOwner under the name (and package) some screens import it by.
typealias FragmentViewModelStore = org.koin.androidx.viewmodel.ViewModelOwner
