package app.viewmodel.factory

import com.galverex.chat.viewmodel.BecomeVipViewModel

/**
 * BecomeVipViewModel definition
 */
object BecomeVipViewModelDef: Function2<lf.b_2, if_.a_2, BecomeVipViewModel> {
    override fun invoke(p1: lf.b_2, p2: if_.a_2): BecomeVipViewModel {
        return BecomeVipViewModel()
    }
}
