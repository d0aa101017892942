package binding

// app.binding.ScanBinding (the scan screen's binding) under the name (and package) some screens import it by.
typealias ActivityScanBinding = app.binding.ScanBinding
