package app.json

// json.JsonUtil under the name (and package) some tasks import it by.
typealias JsonUtil = json.JsonUtil

// json.toJson under the name (and package) some tasks import it by.
fun Any?.toJson(): String = json.JsonUtil.toJson(this)
