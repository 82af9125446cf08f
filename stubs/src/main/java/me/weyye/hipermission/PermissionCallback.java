// Stands in for HiPermission's PermissionCallback (me.weyye.hipermission); a replacement written from the callers.
package me.weyye.hipermission;

public interface PermissionCallback {
    /** The user gave none of the permissions asked for. */
    void onClose();

    /** All permissions asked for are granted. */
    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
