/* Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib): a list item that is indexed by the pinyin
   of its target text. IndexBar fills in the pinyin and the index letter. */
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean {

    private String baseIndexPinyin;
    private String baseIndexTag;

    /** The text the item is indexed by (e.g. a city name). */
    public abstract String getTarget();

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
