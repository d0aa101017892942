package errors;

import com.huawei.secure.android.common.encrypt.utils.b_2;

public final class ExceptionLogger
{
    public static void log(Exception exception, StringBuilder builder, String tag)
    {
        builder.append(exception.getMessage());
        b_2.b(tag, builder.toString());
    }
}
