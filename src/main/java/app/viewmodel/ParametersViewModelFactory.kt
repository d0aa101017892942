package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import lf.InitializerScope
import di.core.DependencyScope
import xe.ViewModelParameters

/**
 * A [ViewModelProvider.Factory] allowing to inject parameters in the
 * ViewModel constructor
 */
class ParametersViewModelFactory<T : ViewModel> : ViewModelProvider.Factory {

    // 0: parameters is a DependencyScope, 1: parameters is a ViewModelParameters
    val type: Int
    val koin: InitializerScope
    val parameters: Any

    /**
     * Sets type 0 so that create() reads parameters as a DependencyScope.
     */
    constructor(koin: InitializerScope, parameters: DependencyScope) {
        this.type = 0
        this.koin = koin
        this.parameters = parameters
    }

    constructor(koin: InitializerScope, parameters: ViewModelParameters) {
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
        // Which branch runs is fixed by the constructor used: 0 means a DependencyScope was
        // passed, anything else means ViewModelParameters.
        return when (type) {
            0 -> {
                val scopeParameters = parameters as DependencyScope
                koin.get<T>(scopeParameters.type, scopeParameters.qualifier, scopeParameters.parametersProvider)
            }
            else -> {
                val viewModelParameters = parameters as ViewModelParameters
                koin.get<T>(viewModelParameters.clazz, viewModelParameters.qualifier, viewModelParameters.parameters)
            }
        } as VM
    }
}
