/*
 * Fetches a group's avatar bytes from the group DAO; the result may be null.
 */
package app.chat.dbtasks

suspend fun queryGroupAvatar(groupId: String): ByteArray? {
    return GroupDaoHolder.groupDao.getAvatar(groupId)
}
