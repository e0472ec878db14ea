/*
 * Stand-in for Java Advanced Imaging (JAI), which no registry reachable here serves: only the
 * members TeltaVik calls. It is only a token for KEY_BORDER_EXTENDER, whatever its type: the scale operation of
 * JAI.java draws with Java2D, which reads the edge pixels of the image itself.
 */
package javax.media.jai;

public class BorderExtender {
    private BorderExtender() {
    }

    public static BorderExtender createInstance(int type) {
        return new BorderExtender();
    }
}
