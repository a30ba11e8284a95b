/* Stand-in for the Fragmentation library (me.yokeyword.fragmentation): a support Fragment that
 * starts other fragments in its own container (hiding itself), passes results back to the fragment
 * that started it for a result, loads child roots, tells when it becomes visible to the user and
 * takes part in the back-press dispatch of SupportActivity. */
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {

    protected FragmentActivity _mActivity;

    private boolean mSupportVisible;
    private boolean mLazyInitDone;

    // Set on a fragment started for a result: where and what to deliver when it is popped.
    private SupportFragment mResultTarget;
    private int mRequestCode;
    private int mResultCode = RESULT_CANCELED;
    private Bundle mResultData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _mActivity = (FragmentActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && isParentSupportVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed() && isParentSupportVisible()) {
            dispatchSupportVisible(!hidden);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Popped off the stack: the caller of startForResult gets the result once the pop is over.
        if (mResultTarget != null && isRemoving()) {
            final SupportFragment target = mResultTarget;
            final int requestCode = mRequestCode;
            final int resultCode = mResultCode;
            final Bundle data = mResultData;
            mResultTarget = null;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (target.isAdded()) {
                        target.onFragmentResult(requestCode, resultCode, data);
                    }
                }
            });
        }
    }

    private boolean isParentSupportVisible() {
        Fragment parent = getParentFragment();
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).mSupportVisible;
        }
        return parent == null || !parent.isHidden();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                // Always null in this stub; Fragmentation passes the saved state when the fragment
                // is re-created.
                onLazyInitView(null);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.isResumed() && !child.isHidden()) {
                ((SupportFragment) child).dispatchSupportVisible(visible);
            }
        }
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /** Returns true to consume the back press; false passes it to the parent, then the activity. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** The stand-in plays no transition animation; the value is not used. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return null;
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void start(ISupportFragment toFragment) {
        SupportHelper.start(this, toFragment);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        SupportFragment to = (SupportFragment) toFragment;
        to.mResultTarget = this;
        to.mRequestCode = requestCode;
        SupportHelper.start(this, toFragment);
    }

    /** Pops the back stack of the child fragment manager. */
    public void popChild() {
        SupportHelper.pop(getChildFragmentManager());
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.loadRoot(getChildFragmentManager(), containerId, 0, toFragment);
    }

    protected void hideSoftInput() {
        View view = _mActivity.getCurrentFocus();
        if (view == null) {
            view = _mActivity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
