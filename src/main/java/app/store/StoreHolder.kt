/*
 * Holds a ViewModelStore and exposes it as a plain Java field.
 */
package app.store

import androidx.lifecycle.ViewModelStore

class StoreHolder(@JvmField val store: ViewModelStore)
