/* Stand-in for the photo picker library (me.lxz.photopicker.camera.Mode): take a photo with the
 * system camera, or pick one from a WeChat-style gallery. */
package me.lxz.photopicker.camera;

public enum Mode {
    SYSTEM_CAMERA,
    AS_WEIXIN_IMGCAPTRUE
}
