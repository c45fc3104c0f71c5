/*
 * Holds one permission name as a string constant inside the nested permission class.
 */
package com.rentenix.life;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.socialmedia.life.permission.C2D_MESSAGE";
    }
}
