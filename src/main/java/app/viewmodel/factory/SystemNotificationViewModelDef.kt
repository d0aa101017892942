package app.viewmodel.factory

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.galverex.chat.viewmodel.SystemNotificationViewModel

/**
 * SystemNotificationViewModel definition
 */
object SystemNotificationViewModelDef : Function2<Scope, DefinitionParameters, SystemNotificationViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SystemNotificationViewModel {
        return SystemNotificationViewModel()
    }
}
