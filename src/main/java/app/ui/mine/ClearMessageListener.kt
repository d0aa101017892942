package app.ui.mine

import androidx.lifecycle.viewModelScope

import com.galverex.chat.view.pop.ClearMessagePop

import app.chat.actions.ClearMessageAction
import app.chat.actions.ChatHistoryClearedAction

import coroutine.launchRequest

class ClearMessageListener(val mineFragment: MineFragment) : ClearMessagePop.Listener {


    /**
     * Runs in viewModelScope, so clearing is cancelled if the view model is cleared first.
     * ChatHistoryClearedAction is passed as onComplete.
     */
    override fun onClear() {
        val model = mineFragment.viewModel
        model.viewModelScope.launchRequest(ClearMessageAction(null), onComplete = ChatHistoryClearedAction(model))
    }

}
