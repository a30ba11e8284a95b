/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): how a header/footer moves. */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /**
     * Only Scale is defined here. The real enum also has Translate and other styles.
     */
    Scale
}
