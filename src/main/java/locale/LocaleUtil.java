/*
 * Builds the default locale's language-country tag once, at class load, for example en-US.
 */
package locale;

import java.util.Locale;

public class LocaleUtil
{
    public static final String localeTag;
    
    static {
        final StringBuilder builder = new StringBuilder().append(Locale.getDefault().getLanguage()).append("-");
        final Locale locale = Locale.getDefault();
        // A locale with no country yields a trailing dash, such as "en-", and later changes to the
        // default locale are not picked up.
        localeTag = builder.append(locale.getCountry()).toString();
    }
}
