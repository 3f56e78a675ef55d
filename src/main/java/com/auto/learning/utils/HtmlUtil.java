/*
 * Holds three stateless helpers. One strips markup to plain text with regular expressions, and one
 * hands html to the platform's Html parser. The third rebuilds a url's query through Uri so that
 * one parameter ends up with a single given value.
 */
package com.auto.learning.utils;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

/**
 * Html text of the server shown as text, and url parameters.
 */
public class HtmlUtil {

    /**
     * The text with its tags removed; null gives "".
     */
    public static String delHTMLTag(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // Script and style blocks are removed with their contents first; the general tag pattern
        // alone would leave their code as text. (?is) makes those patterns ignore case and match
        // across lines. Entities such as &amp; stay as they are.
        return html.replaceAll("(?is)<script[^>]*>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*>.*?</style>", "")
                .replaceAll("<[^>]+>", "")
                .trim();
    }

    /**
     * The html as styled text; null gives "".
     */
    public static CharSequence getHtmlString(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return Html.fromHtml(html);
    }

    /**
     * url with key=value added to its query, or with the value of key replaced where url has it.
     */
    public static String urlAddCompnentForValue(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // Every other parameter is copied back in order with all its values, every copy of key is
        // dropped, and key=value goes last. Example: a?x=1&k=2&k=3 with k and 9 gives a?x=1&k=9.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        return builder.appendQueryParameter(key, value).build().toString();
    }
}
