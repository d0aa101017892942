package com.galverex.chat.model.bean.message

/**
 * Body of a file message: the file name and its type code (0 video, 1 pdf, 2 doc, -1 other);
 * path is the local copy, when there is one.
 */
data class FileData(val name: String, val type: Int, val path: String? = null)
