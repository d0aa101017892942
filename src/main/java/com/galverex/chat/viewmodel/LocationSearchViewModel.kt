/*
 * Turns typed text into place suggestions from Tencent's search SDK: keywordChangedCommand clears
 * the results for input of one character or less, and otherwise stores the text in keyword and
 * calls searchSuggestions. Each search takes a new number from searchSeq, and its callback drops
 * the reply unless that number is still the latest. A slow reply therefore cannot overwrite newer
 * results or refill a list that was cleared. Results replace suggestions, and
 * suggestionsUpdatedEvent tells observers to read the list again.
 */
package com.galverex.chat.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.appctx.AppContextHolder
import binding.BindingAction
import binding.BindingCommand
import binding.BindingConsumer
import com.melsarix.android.lib.base.BaseViewModel
import com.tencent.lbssearch.httpresponse.BaseObject
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.param.SuggestionParam
import com.tencent.lbssearch.`object`.result.SuggestionResultObject
import com.tencent.lbssearch.TencentSearch
import app.livedata.SingleEventLiveData
import logging.Logger

class LocationSearchViewModel : BaseViewModel() {
    @JvmField
    val keyword = MutableLiveData<String>()

    var suggestions: MutableList<SuggestionResultObject.SuggestionData> = ArrayList()

    /**
     * Raised by every search and every clear; a callback compares the value it captured against
     * this one.
     */
    private var searchSeq = 0

    //搜索内容更新的时候回调
    val suggestionsUpdatedEvent: SingleEventLiveData<Any> = SingleEventLiveData<Any>()

    /**
     * This runs onBackPressed only; keyword and suggestions are left as they are.
     */
    @JvmField
    val clearKeywordCommand: BindingCommand<Any> = BindingCommand(BindingAction(::onBackPressed))

    //输入框里面的内容发生变化 进行搜索
    @JvmField
    val keywordChangedCommand: BindingCommand<String> = BindingCommand(consumer = object :
        BindingConsumer<String> {
        override fun accept(t: String) {
            // For example, "a" (length 1) clears the list, while "ab" starts a search.
            if (TextUtils.isEmpty(t) || t.length <= 1) {
                // Raising the counter here makes any search still in flight drop its reply.
                searchSeq++
                suggestions.clear()
                suggestionsUpdatedEvent.value = null
                return
            }
            // The search reads keyword, which the field's binding may not have set to t yet.
            keyword.value = t
            searchSuggestions()
        }
    })

    fun searchSuggestions() {
        // Pre-increment, so the first search gets 1 and each later search gets a number no earlier
        // search had.
        val seq = ++searchSeq
        val context: Context = AppContextHolder.getApplication()
        // A new TencentSearch client is built for each search.
        val lbsSearchClient = TencentSearch(context)
        val suggestionParam = SuggestionParam()
        suggestionParam.keyword(keyword.getValue())
        lbsSearchClient.suggestion(
            suggestionParam,
            object : HttpResponseListener<BaseObject> {
                override fun onSuccess(code: Int, response: BaseObject) {
                    if (seq != searchSeq) return
                    suggestions.clear()
                    // The cast relies on suggestion answering with a SuggestionResultObject. The list is
                    // replaced wholesale, not merged.
                    suggestions.addAll((response as SuggestionResultObject).data)
                    suggestionsUpdatedEvent.value = null
                }

                // A failure is only logged; suggestions and the event are left alone, so the
                // previous list stays on screen.
                override fun onFailure(code: Int, message: String, throwable: Throwable) {
                    Logger.error("error code:" + code + ", msg:" + message)
                }
            })
    }
}
