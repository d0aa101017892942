package app.chat.dbtasks

import com.galverex.chat.model.bean.GroupInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun updateGroups(groupInfos: Array<GroupInfo>) {
    GroupDaoHolder.groupDao.update(*groupInfos)
}

/**
 * The form callers use: a coroutine block for withContext, or called as UpdateGroups(..)().
 * They pass the groups as an array (which may hold nulls, skipped) or one by one.
 */
class UpdateGroups(private val groupInfos: Array<out GroupInfo?>, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    constructor(vararg groupInfos: GroupInfo) : this(groupInfos, null)

    override suspend fun invoke(scope: CoroutineScope) = updateGroups(groupInfos.filterNotNull().toTypedArray())

    suspend operator fun invoke() = updateGroups(groupInfos.filterNotNull().toTypedArray())
}
