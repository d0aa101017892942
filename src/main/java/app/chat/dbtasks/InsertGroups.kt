package app.chat.dbtasks

import com.galverex.chat.model.bean.GroupInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class InsertGroups(private val groupInfos: Array<out GroupInfo?>, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    constructor(vararg groupInfos: GroupInfo) : this(groupInfos, null)

    suspend fun insertGroups() {
        GroupDaoHolder.groupDao.update(*groupInfos.filterNotNull().toTypedArray())
    }

    override suspend fun invoke(scope: CoroutineScope) = insertGroups()

    suspend operator fun invoke() = insertGroups()
}
