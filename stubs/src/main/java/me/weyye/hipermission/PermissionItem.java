// Stands in for HiPermission's PermissionItem (me.weyye.hipermission); a replacement written from the callers.
package me.weyye.hipermission;

/** A permission to ask for, with the name and icon shown for it. */
public class PermissionItem {
    public final String permission;
    /**
     * Only permission is read in this stub; HiPermission shows name and iconRes in its dialog.
     */
    public final String name;
    public final int iconRes;

    public PermissionItem(String permission, String name, int iconRes) {
        this.permission = permission;
        this.name = name;
        this.iconRes = iconRes;
    }
}
