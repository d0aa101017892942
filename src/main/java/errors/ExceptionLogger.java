/*
 * Logs an exception's message, appended to a caller-supplied prefix builder, at error level.
 */
package errors;

import com.huawei.secure.android.common.util.LogsUtil;

public final class ExceptionLogger
{
    public static void log(Exception exception, StringBuilder builder, String tag)
    {
        // The caller's builder is changed in place; a null message appends the text null.
        builder.append(exception.getMessage());
        LogsUtil.e(tag, builder.toString());
    }
}
