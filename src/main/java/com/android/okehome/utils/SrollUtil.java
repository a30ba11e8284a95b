package com.android.okehome.utils;

import java.util.List;

/**
 * 列表判空
 */
public class SrollUtil {

    /**
     * 列表为 null 或没有元素时返回 true
     */
    public static boolean isNull(List<?> list) {
        return list == null || list.isEmpty();
    }
}
