/* Stand-in for RongCloud IMKit (io.rong.imkit.DefaultExtensionModule): the kit's default input bar
 * module. */
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
