package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.ViewModelParameter

/**
 * A [ViewModelProvider.Factory] allowing to inject parameters in the
 * ViewModel constructor
 */
class ParametersViewModelFactory<T : ViewModel> : ViewModelProvider.Factory {

    // 1: parameters is a ViewModelParameter (the only kind left; the 4-slot kind 0 was merged
    // into di.core.DependencyScope, which is not built)
    val type: Int
    val koin: Scope
    val parameters: Any

    constructor(koin: Scope, parameters: ViewModelParameter<T>) {
        this.type = 1
        this.koin = koin
        this.parameters = parameters
    }

    /**
     * The cast is unchecked. The result is always the T resolved from koin, and modelClass plays
     * no part in the lookup.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        val viewModelParameters = parameters as ViewModelParameter<T>
        return koin.get<T>(viewModelParameters.clazz, viewModelParameters.qualifier, viewModelParameters.parameters) as VM
    }
}
