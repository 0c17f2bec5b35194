/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.obvetro.D0136_Runes;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.obvetro.d0136_runes.permission.C2D_MESSAGE";
    }
}
