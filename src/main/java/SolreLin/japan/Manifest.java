/*
 * Holds one custom permission name as a constant in a nested permission class.
 */
package SolreLin.japan;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.talnora.miramemo.permission.C2D_MESSAGE";
    }
}
