package app.callback

// app.download.DownloadListener under the name (and package) some screens import it by.
typealias DownloadListener = app.download.DownloadListener
