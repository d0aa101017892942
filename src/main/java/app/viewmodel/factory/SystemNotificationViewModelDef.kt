package app.viewmodel.factory

import com.galverex.chat.viewmodel.SystemNotificationViewModel

/**
 * SystemNotificationViewModel definition
 */
object SystemNotificationViewModelDef : Function2<lf.b_2, if_.a_2, SystemNotificationViewModel> {
    override fun invoke(p1: lf.b_2, p2: if_.a_2): SystemNotificationViewModel {
        return SystemNotificationViewModel()
    }
}
