/*
 * Koin definition function that returns a newly constructed SystemNotificationViewModel on each
 * invocation and ignores both the scope and the definition parameters.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.SystemNotificationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * SystemNotificationViewModel definition
 */
object SystemNotificationViewModelDef : Function2<Scope, DefinitionParameters, SystemNotificationViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SystemNotificationViewModel {
        return SystemNotificationViewModel()
    }
}
