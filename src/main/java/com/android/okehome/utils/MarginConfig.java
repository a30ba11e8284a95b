/*
 * Holds a shared, mutable static value for the left and right margin.
 */
package com.android.okehome.utils;

/**
 * 左右页边距配置数值，左右边距共用一个值。
 */
public class MarginConfig {
    public static int MARGIN_LEFT_RIGHT = 50;
}
