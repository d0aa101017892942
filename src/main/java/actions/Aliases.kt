package actions

// app.chat.actions.GroupChatItem (a row of the group list) under the name GroupListViewModel uses.
typealias GroupItem = app.chat.actions.GroupChatItem
