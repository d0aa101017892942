package yb

// logging.Logger under the package BindingAddressViewModel imports it by.
typealias Logger = logging.Logger
