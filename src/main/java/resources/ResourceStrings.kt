package resources

import app.appctx.AppContextHolder

/**
 * Strings of the app's resources for code without a Context. [expression] names the lookup in
 * the error thrown if it yields no text.
 */
object ResourceStrings {
    @JvmStatic
    fun getString(resId: Int, expression: String): String =
        AppContextHolder.getApplication().getString(resId) ?: throw NullPointerException(expression)
}
