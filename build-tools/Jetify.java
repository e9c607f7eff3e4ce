/*
 * Rewrites .class files in place so that their references to old support-library names point at
 * androidx classes. main builds one ASM Remapper over the PACKAGES prefix table, then walks each
 * directory argument recursively; each .class file is read, passed through a ClassRemapper into a
 * new ClassWriter, and written back over itself. Renamed names start with androidx, which no
 * prefix matches, so a second run changes no names.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step (run by aapt.sh): points the support-library names that an AAR built before androidx still uses
 * (com.daimajia.swipelayout) at their androidx classes, as the Android Gradle plugin's Jetifier does.
 * Usage: java -cp asm.jar:asm-commons.jar build-tools/Jetify.java CLASS_DIR...
 */
public class Jetify {
    /**
     * Checked in order, and the first matching prefix wins; entries without a trailing slash also
     * match nested classes, so ViewDragHelper$Callback becomes
     * androidx/customview/widget/ViewDragHelper$Callback.
     */
    private static final String[][] PACKAGES = {
        {"android/support/v4/widget/ViewDragHelper", "androidx/customview/widget/ViewDragHelper"},
        {"android/support/v4/widget/CursorAdapter", "androidx/cursoradapter/widget/CursorAdapter"},
        {"android/support/v4/widget/SimpleCursorAdapter", "androidx/cursoradapter/widget/SimpleCursorAdapter"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] dirs) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] pair : PACKAGES) {
                    if (name.startsWith(pair[0])) {
                        return pair[1] + name.substring(pair[0].length());
                    }
                }
                return name;
            }
        };
        for (String dir : dirs) {
            try (Stream<Path> files = Files.walk(Path.of(dir))) {
                // Casting the stream's iterator to Iterable allows a plain loop, so the
                // IOException from reading and writing can leave main, which a forEach lambda
                // would not allow.
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    // Flags 0 make ASM copy stack sizes and frames through instead of recomputing
                    // them.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(Files.readAllBytes(file)).accept(new ClassRemapper(writer, remapper), 0);
                    Files.write(file, writer.toByteArray());
                }
            }
        }
    }
}
