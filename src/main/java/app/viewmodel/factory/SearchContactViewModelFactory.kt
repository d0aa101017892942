package app.viewmodel.factory

import com.galverex.chat.viewmodel.SearchContactViewModel
import if_.a_2
import kotlin.jvm.internal.Lambda
import lf.b_2

/**
 * Both arguments are discarded, so each call produces a new SearchContactViewModel.
 */
class SearchContactViewModelFactory : Lambda<SearchContactViewModel>(2),
    Function2<b_2, a_2, SearchContactViewModel> {

    override fun invoke(receiver: b_2, parameters: a_2): SearchContactViewModel {
        return SearchContactViewModel()
    }

    companion object {
        @JvmField
        val instance = SearchContactViewModelFactory()
    }
}
