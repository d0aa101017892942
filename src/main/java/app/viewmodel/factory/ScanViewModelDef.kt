package app.viewmodel.factory

import com.galverex.chat.viewmodel.ScanViewModel

/**
 * ScanViewModel definition
 */
object ScanViewModelDef : Function2<lf.b_2, if_.a_2, ScanViewModel> {
    override fun invoke(p1: lf.b_2, p2: if_.a_2): ScanViewModel {
        return ScanViewModel()
    }
}
