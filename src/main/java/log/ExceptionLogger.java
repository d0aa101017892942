/*
 * Appends the exception's message to the caller's builder, which is changed in place, then logs
 * the builder's full text as an error through HMSLog under the given tag.
 */
package log;

import com.huawei.hms.support.log.HMSLog;

public final class ExceptionLogger {
    public static void logError(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        HMSLog.e(tag, sb.toString());
    }
}
