package widget

/**
 * The download progress dialog under the name SystemNotificationActivity gives it.
 */
typealias ProgressDialog = app.dialog.UpdateDialog
