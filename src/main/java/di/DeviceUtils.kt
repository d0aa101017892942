package di

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * Looks a screen's view model up in Koin (the module's definitions), kept in the owner's store.
 */
object DeviceUtils {
    fun <T : ViewModel> getViewModel(
        activity: ComponentActivity,
        qualifier: Qualifier?,
        state: (() -> Bundle)?,
        owner: () -> ViewModelOwner,
        clazz: KClass<T>,
        parameters: (() -> DefinitionParameters)?
    ): T = activity.getViewModel(qualifier, state, owner, clazz, parameters)
}
