/* Stand-in for the Fragmentation library (me.yokeyword.fragmentation): the fragment contract that
 * start()/startForResult() take, with the result codes and launch modes. */
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    /** Launch modes for start(ISupportFragment, int). */
    int STANDARD = 0;
    int SINGLETASK = 2;

    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean onBackPressedSupport();

    FragmentAnimator onCreateFragmentAnimator();
}
