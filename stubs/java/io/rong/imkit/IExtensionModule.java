/* Stand-in for RongCloud IMKit (io.rong.imkit.IExtensionModule): a module that adds plug-ins to the
 * chat input bar; nothing here draws an input bar. */
package io.rong.imkit;

public interface IExtensionModule {
}
