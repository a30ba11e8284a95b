/*
 * A base for top-level fragments. It requires the host activity to implement OnBackToFirstListener
 * and handles the back key itself. It pops the child fragment stack while there is more than one
 * entry and signals MainActivity's handler. On the root entry, IndexFragment needs a second press
 * within 2 seconds to exit, and other fragments ask the activity to return to the first fragment.
 */
package com.android.okehome.ui.baseui;

import android.app.Activity;

import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.fragment.IndexFragment;

/** 主要Fragment ，可以连续按两次返回键退出应用程序 */
public abstract class BaseMainFragment extends BaseFragment {
    /**
     * The time of the last "press again" prompt. It starts at 0, so the first press always
     * prompts.
     */
    private long exitTime=0;
    protected OnBackToFirstListener _mBackToFirstListener;

    public interface OnBackToFirstListener {
        void onBackToFirstFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails at attach time instead of at the first back press.
        if (!(activity instanceof OnBackToFirstListener)) {
            throw new RuntimeException(activity.toString() + " must implement OnBackToFirstListener");
        }

        this._mBackToFirstListener = (OnBackToFirstListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // 防止内存泄露
        _mBackToFirstListener = null;
    }

    @Override
    public boolean onBackPressedSupport() {
        // With more than 2 entries it pops and sends message 2. With exactly 2 it pops to the last
        // child and sends message 1.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            if (getChildFragmentManager().getBackStackEntryCount() > 2) {  // 如果不是第一个栈Fragment
                popChild();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
            } else {
                popChild();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
            }
        } else { // 如果是第一个栈Fragment

            if (this instanceof IndexFragment) {
            // 在MainFragment中做“再点一次退出程序”这类需求
                if (System.currentTimeMillis() - exitTime > 2000) {
                    showShortToast("再按一次退出程序");
                    exitTime = System.currentTimeMillis();
                } else {
                    _mActivity.finish();
                    System.exit(0);
                }
            } else {
                _mBackToFirstListener.onBackToFirstFragment();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
            }
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);

        }

        // Always true, so the back key is consumed here and never reaches the default handling.
        return true;
    }
}
