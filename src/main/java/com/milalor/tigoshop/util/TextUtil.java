package com.milalor.tigoshop.util;

/**
 * Text checks of the purchase screens.
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return StringUtils.isEmpty(text);
    }
}
