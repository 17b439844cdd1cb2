/*
 * Holds the package-qualified C2D_MESSAGE permission name as a constant.
 */
package com.rallenor.teenpatti;

public final class Manifest {
    public static final class permission {
        /**
         * Two literals concatenate into one compile-time constant string.
         */
        public static final String C2D_MESSAGE=
                "com.rallenor.teenpatti" + ".permission.C2D_MESSAGE";
    }
}
