package app.viewmodel.factory

import com.galverex.chat.viewmodel.GuidePageViewModel

/**
 * GuidePageViewModel definition
 */
object GuidePageViewModelDef : Function2<lf.b_2, if_.a_2, GuidePageViewModel> {
    override fun invoke(p1: lf.b_2, p2: if_.a_2): GuidePageViewModel {
        return GuidePageViewModel()
    }
}
