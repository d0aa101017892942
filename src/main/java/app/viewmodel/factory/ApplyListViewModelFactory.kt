package app.viewmodel.factory

import com.galverex.chat.viewmodel.ApplyListViewModel
import if_.a_2
import kotlin.jvm.internal.Lambda
import lf.b_2

/**
 * Arguments are unused; every invoke returns a new ApplyListViewModel, never a shared one.
 */
class ApplyListViewModelFactory : Lambda<ApplyListViewModel>(2),
    Function2<b_2, a_2, ApplyListViewModel> {

    override fun invoke(receiver: b_2, parameters: a_2): ApplyListViewModel {
        return ApplyListViewModel()
    }

    companion object {
        @JvmField
        val instance = ApplyListViewModelFactory()
    }
}
