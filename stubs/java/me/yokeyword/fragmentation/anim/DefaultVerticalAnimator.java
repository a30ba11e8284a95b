/* Stand-in for the Fragmentation library (me.yokeyword.fragmentation.anim): the vertical
 * (slide up / slide down) animator that the login pages ask for. */
package me.yokeyword.fragmentation.anim;

public class DefaultVerticalAnimator extends FragmentAnimator {
}
