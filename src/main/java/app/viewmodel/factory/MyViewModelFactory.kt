/*
 * Wraps MyViewModel construction in a Koin definition function that ignores its scope and
 * parameters and returns a new object per invocation.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.MyViewModel
import org.koin.core.parameter.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class MyViewModelFactory : Lambda<MyViewModel>(2),
    Function2<Scope, DefinitionParameters, MyViewModel> {

    override fun invoke(receiver: Scope, parameters: DefinitionParameters): MyViewModel {
        return MyViewModel()
    }

    companion object {
        @JvmField
        val instance = MyViewModelFactory()
    }
}
