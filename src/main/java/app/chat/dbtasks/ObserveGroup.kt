/*
 * Gives the group DAO's LiveData for the groupId fixed at construction, either launched as a
 * coroutine body or called directly.
 */
package app.chat.dbtasks

import com.galverex.chat.model.bean.GroupInfo
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ObserveGroup(private val groupId: String, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> LiveData<GroupInfo?> {
    suspend fun observeGroup(): LiveData<GroupInfo?> {
        return GroupDaoHolder.groupDao.observeByGid(groupId)
    }

    /**
     * The scope goes unused, so both invoke forms return the same.
     */
    override suspend fun invoke(scope: CoroutineScope) = observeGroup()

    suspend operator fun invoke() = observeGroup()
}
