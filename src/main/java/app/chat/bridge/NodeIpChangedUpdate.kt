package app.chat.bridge

/**
 * The core moved to another node: the connection is made again, so it goes to the new node.
 */
internal suspend fun NodeIpChangedUpdate() {
    ChatService.goOffline()
    ChatService.goOnline()
}
