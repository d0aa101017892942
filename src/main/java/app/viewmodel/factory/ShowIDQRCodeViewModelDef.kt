package app.viewmodel.factory

import com.galverex.chat.viewmodel.ShowIDQRCodeViewModel

/**
 * ShowIDQRCodeViewModel definition
 */
object ShowIDQRCodeViewModelDef : Function2<lf.b_2, if_.a_2, ShowIDQRCodeViewModel> {
    override fun invoke(p1: lf.b_2, p2: if_.a_2): ShowIDQRCodeViewModel {
        return ShowIDQRCodeViewModel()
    }
}
