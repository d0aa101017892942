package app.viewmodel.factory

import com.galverex.chat.viewmodel.ConversationListViewModel
import if_.a_2
import kotlin.jvm.internal.Lambda
import lf.b_2

/**
 * Two-argument factory that ignores both arguments and returns a new ConversationListViewModel on
 * every call.
 */
class ConversationListViewModelFactory : Lambda<ConversationListViewModel>(2),
    Function2<b_2, a_2, ConversationListViewModel> {

    override fun invoke(receiver: b_2, parameters: a_2): ConversationListViewModel {
        return ConversationListViewModel()
    }

    companion object {
        /**
         * Exposed as a static field so callers share one factory object.
         */
        @JvmField
        val instance = ConversationListViewModelFactory()
    }
}
