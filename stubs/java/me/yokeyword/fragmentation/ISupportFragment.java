/* Stand-in for the Fragmentation library (me.yokeyword.fragmentation): the fragment contract that
 * start()/startForResult() take, with the result codes. */
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;
}
