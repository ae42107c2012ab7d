/*
 * Immutable value holding one permission's name, whether it was granted, and whether a rationale
 * should be shown. Equality and hashing cover all three fields.
 */
package com.melmevex.zxx.util.permission;

public class Permission
{

    public final String name;

    public final boolean granted;

    public final boolean shouldShowRequestPermissionRationale;

    /**
     * Shorthand that sets shouldShowRequestPermissionRationale to false.
     */
    public Permission(String name, boolean granted)
    {
        this(name, granted, false);
    }

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale)
    {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // An exact class match is required, so a subclass instance is never equal to a plain
        // Permission.
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        if (granted != that.granted) return false;
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale) return false;
        // name must be non-null here and in hashCode, or a NullPointerException is thrown.
        return name.equals(that.name);
    }

    @Override
    public int hashCode()
    {
        // Standard 31-multiplier combination: for a name hash h, granted true and rationale false,
        // the result is (31*h+1)*31+0.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                '}';
    }
}
