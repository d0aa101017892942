/*
 * Creates AvatarViewModel objects on demand and ignores both the initializer scope and the
 * creation extras.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.AvatarViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class AvatarViewModelFactory : Function2<InitializerScope, CreationExtras, AvatarViewModel> {
    companion object {
        val instance = AvatarViewModelFactory()
    }

    /**
     * Expression body; a new instance is returned on each call.
     */
    override operator fun invoke(p1: InitializerScope, p2: CreationExtras) =
        AvatarViewModel()
}
