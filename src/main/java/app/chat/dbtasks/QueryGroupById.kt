package app.chat.dbtasks

suspend fun queryGroupById(groupId: String): ByteArray? {
    return GroupDaoHolder.groupDao.getAvatar(groupId)
}
