/*
 * Stand-in for StringTools of the maker's own common library (com.jz.common), which no registry serves:
 * only the method this project calls, handing on to commons-lang3.
 */
package com.jz.common.utils.text;

import org.apache.commons.lang3.StringUtils;

public class StringTools {
    public static boolean isNotEmpty(String str) {
        return StringUtils.isNotEmpty(str);
    }
}
