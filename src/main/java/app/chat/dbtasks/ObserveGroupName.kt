/*
 * Passes groupId to observeName, and the return type is inferred from it.
 */
package app.chat.dbtasks

suspend fun observeGroupName(groupId: String) = GroupDaoHolder.groupDao.observeName(groupId)
