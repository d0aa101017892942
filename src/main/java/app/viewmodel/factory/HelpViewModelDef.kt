package app.viewmodel.factory

import com.galverex.chat.viewmodel.HelpViewModel

/**
 * HelpViewModel definition
 */
object HelpViewModelDef : Function2<lf.b_2, if_.a_2, HelpViewModel> {
    override fun invoke(p1: lf.b_2, p2: if_.a_2): HelpViewModel {
        return HelpViewModel()
    }
}
