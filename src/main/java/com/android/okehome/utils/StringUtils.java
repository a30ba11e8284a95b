package com.android.okehome.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 取 keyWord 之前的部分，例如 splitKeyWord("2018-05-01 08:00:00", " ") 得到 "2018-05-01"；
     * 不含 keyWord 时原样返回
     */
    public static String splitKeyWord(String str, String keyWord) {
        if (str == null) {
            // A null str gives "", never null.
            return "";
        }
        // Only the first occurrence of keyWord counts.
        int index = str.indexOf(keyWord);
        return index < 0 ? str : str.substring(0, index);
    }
}
