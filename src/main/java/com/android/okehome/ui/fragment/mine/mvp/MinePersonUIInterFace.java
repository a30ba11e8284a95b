/*
 * Methods through which MinePersonPresenter hands each raw success response back to the view, one
 * per request.
 */
package com.android.okehome.ui.fragment.mine.mvp;

import java.io.File;

public interface MinePersonUIInterFace {
    void OrderLastPost(String responseString);
    void UserDetailPost(String responseString);
    void LoadLastPost(String responseString);
    void ImgMotifyUPload(String responseString,File imgpathfile, int ViewId);
}
