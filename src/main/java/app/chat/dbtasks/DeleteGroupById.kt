package app.chat.dbtasks

suspend fun deleteGroupById(groupId: String) = GroupDaoHolder.groupDao.observeName(groupId)
