package app.viewmodel.factory

import com.galverex.chat.viewmodel.MyViewModel
import if_.a_2
import kotlin.jvm.internal.Lambda
import lf.b_2

/**
 * Both arguments are ignored, so every call yields an independent MyViewModel.
 */
class MyViewModelFactory : Lambda<MyViewModel>(2),
    Function2<b_2, a_2, MyViewModel> {

    override fun invoke(receiver: b_2, parameters: a_2): MyViewModel {
        return MyViewModel()
    }

    companion object {
        @JvmField
        val instance = MyViewModelFactory()
    }
}
