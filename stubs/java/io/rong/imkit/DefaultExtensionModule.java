/* Stand-in for RongCloud IMKit (io.rong.imkit.DefaultExtensionModule): the kit's default input bar
 * module, registered by RongIM.init. */
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
