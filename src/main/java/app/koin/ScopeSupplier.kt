package app.koin

import org.koin.androidx.scope.ScopeService
import org.koin.core.scope.Scope
import org.koin.core.scope.newScope

/**
 * Scope Supplier convenient class that defer scope resolution to scope service
 */
class ScopeSupplier(private val scopeService: ScopeService) : () -> Scope {
    override fun invoke(): Scope {
        return scopeService.newScope(scopeService)
    }
}
