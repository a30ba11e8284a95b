/*
 * Wraps one ScoreBean list set by the constructor or setter, and the getter returns that same
 * list, not a copy.
 */
package com.android.okehome.entity;

import java.util.List;

public class ScoreListBean {

    private List<ScoreBean> mScorelist;

    public List<ScoreBean> getmScorelist() {
        return mScorelist;
    }

    public void setmScorelist(List<ScoreBean> mScorelist) {
        this.mScorelist = mScorelist;
    }

    public ScoreListBean(List<ScoreBean> mScorelist) {
        this.mScorelist = mScorelist;

    }
}
