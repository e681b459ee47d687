package com.milalor.tigoshop.util;

import android.text.Html;

/**
 * Null-safe string helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Text with simple HTML tags (bold, italics) turned into styled text. */
    public static CharSequence toStyledText(String html) {
        return html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
