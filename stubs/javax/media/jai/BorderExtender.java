/*
 * Stand-in for Java Advanced Imaging (JAI), which no registry reachable here serves: only the
 * members TeltaVik calls. Copying the edge pixels is the one extension it offers, as a token for
 * KEY_BORDER_EXTENDER: the scale operation of JAI.java draws with Java2D, which reads the edge
 * pixels of the image itself. A constant fill needs its colour, which createInstance cannot take.
 */
package javax.media.jai;

public class BorderExtender {
    public static final int BORDER_COPY = 2;

    private static final BorderExtender COPY = new BorderExtender();

    private BorderExtender() {
    }

    public static BorderExtender createInstance(int type) {
        if (type != BORDER_COPY)
            throw new IllegalArgumentException("border extender " + type + " is not stood in for");
        return COPY;
    }
}
