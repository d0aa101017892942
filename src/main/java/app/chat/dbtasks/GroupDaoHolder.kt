/*
 * Holds the group DAO that findGroup reads; set it before the first read.
 */
package app.chat.dbtasks

import app.chat.dao.GroupInfoDao

object GroupDaoHolder {
    lateinit var groupDao: GroupInfoDao
}
