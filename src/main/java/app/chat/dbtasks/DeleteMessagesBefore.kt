package app.chat.dbtasks

suspend fun deleteMessagesBefore(stateTime: Int) {
    // stateTime is read as milliseconds and widened to Long, e.g. 10_000 - 3_000 gives 7_000.
    val timestamp: Long = System.currentTimeMillis() - stateTime
    MessageDaoHolder.msgDao.deleteById(timestamp)
}
