/*
 * Stand-in for Java Advanced Imaging (JAI), which no registry reachable here serves: only the
 * members TeltaVik calls. Bicubic is the one interpolation it offers; the scale operation of
 * JAI.java draws with Java2D's bicubic interpolation.
 */
package javax.media.jai;

public class Interpolation {
    public static final int INTERP_BICUBIC = 2;

    private static final Interpolation BICUBIC = new Interpolation();

    private Interpolation() {
    }

    public static Interpolation getInstance(int type) {
        if (type != INTERP_BICUBIC)
            throw new IllegalArgumentException("interpolation " + type + " is not stood in for");
        return BICUBIC;
    }
}
