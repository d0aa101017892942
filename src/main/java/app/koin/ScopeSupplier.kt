package app.koin

import j0.c_2
import org.koin.androidx.scope.ScopeService
import org.koin.core.scope.Scope

/**
 * Scope Supplier convenient class that defer scope resolution to scope service
 */
class ScopeSupplier(private val scopeService: ScopeService) : () -> Scope {
    override fun invoke(): Scope {
        return c_2.h(scopeService, scopeService)
    }
}
