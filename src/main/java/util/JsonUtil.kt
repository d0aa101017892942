package util

// json.JsonUtil under the name (and package) some tasks import it by.
typealias JsonUtil = json.JsonUtil
