package app.chat.dbtasks

import com.galverex.chat.model.bean.GroupInfo

/**
 * The result is nullable, so callers must handle an unknown groupId.
 */
suspend fun findGroup(groupId: String): GroupInfo? {
    return GroupDaoHolder.groupDao.findByGid(groupId)
}
