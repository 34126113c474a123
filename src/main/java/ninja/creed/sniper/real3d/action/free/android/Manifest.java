/*
 * Holds the app's C2D_MESSAGE permission name as a string constant for use in code.
 */
package ninja.creed.sniper.real3d.action.free.android;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE="ninja.creed.sniper.real3d.action.free.android.permission.C2D_MESSAGE";
    }

}
