/* Stand-in for the Fragmentation library (me.yokeyword.fragmentation.anim): the enter/exit
 * animation set a fragment asks for. The stand-in runs its transactions without animation. */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
