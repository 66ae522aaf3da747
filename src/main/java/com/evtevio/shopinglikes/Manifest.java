/*
 * Holds this package's custom C2D_MESSAGE permission name as a string constant.
 */
package com.evtevio.shopinglikes;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.evtevio.shopinglikes.permission.C2D_MESSAGE";
    }
}
