import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Run as a single-file program (java build/UnpackAars.java AAR_DIR CLASSES_DIR [WORK_DIR]).
 * For every *.aar in AAR_DIR it explodes classes.jar and libs/*.jar into CLASSES_DIR
 * (first copy of a class wins) and, if WORK_DIR is given, keeps its res/ as WORK_DIR/res/<aar>/
 * and the package name from AndroidManifest.xml as WORK_DIR/<aar>.package, for build/Aapt.java.
 */
public class UnpackAars {
    /**
     * Arguments are read by position. A third argument turns on keeping resources and package
     * names; without it only classes are unpacked.
     */
    public static void main(String[] args) throws IOException {
        Path aarDir = Paths.get(args[0]);
        Path out = Paths.get(args[1]);
        Path work = args.length > 2 ? Paths.get(args[2]) : null;
        // A missing AAR folder is not an error: the program prints a note and returns without
        // creating either output folder.
        if (!Files.isDirectory(aarDir)) { System.out.println("[unpack-aars] no AARs in " + aarDir); return; }
        Files.createDirectories(out);
        if (work != null) Files.createDirectories(work);
        List<Path> aars = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aarDir, "*.aar")) { ds.forEach(aars::add); }
        // Sorting fixes which AAR wins a class clash. For example, a class in a.aar is written
        // first and the same class in b.aar is then skipped. Within one AAR, the entry order of
        // its zip decides between classes.jar and the libs jars.
        Collections.sort(aars);
        int classes = 0;
        for (Path aar : aars) {
            String base = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            try (ZipFile zf = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zf.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream in = new ZipInputStream(zf.getInputStream(e))) {
                            for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                                String cn = c.getName();
                                // Only class files are kept. module-info.class and anything under
                                // META-INF/ are dropped, since every library would bring its own
                                // copy to one shared folder.
                                if (c.isDirectory() || !cn.endsWith(".class") || cn.equals("module-info.class")
                                        || cn.startsWith("META-INF/")) continue;
                                Path dst = out.resolve(cn);
                                // This check keeps the first copy. Files.copy without
                                // REPLACE_EXISTING would otherwise throw on the second one.
                                if (Files.exists(dst)) continue;
                                Files.createDirectories(dst.getParent());
                                // Files.copy reads the ZipInputStream to the end of the current
                                // entry only and leaves the stream open for the next getNextEntry.
                                Files.copy(in, dst);
                                // Counts only newly written classes, not the skipped duplicates.
                                classes++;
                            }
                        }
                    } else if (work != null && n.startsWith("res/") && !e.isDirectory()) {
                        // substring(4) strips "res/". For example, res/values/values.xml in
                        // lib.aar lands at WORK_DIR/res/lib/values/values.xml.
                        Path dst = work.resolve("res").resolve(base).resolve(n.substring(4));
                        Files.createDirectories(dst.getParent());
                        // REPLACE_EXISTING lets a rerun overwrite resources already kept from an
                        // earlier run.
                        Files.copy(zf.getInputStream(e), dst, StandardCopyOption.REPLACE_EXISTING);
                    } else if (work != null && n.equals("AndroidManifest.xml")) {
                        String xml = new String(zf.getInputStream(e).readAllBytes(), "UTF-8");
                        // The manifest is read as plain text, and the first package="..."
                        // attribute is taken. If there is no match, no .package file is written,
                        // so Aapt.java never adds this AAR's res folder.
                        java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
                        if (m.find()) Files.writeString(work.resolve(base + ".package"), m.group(1));
                    }
                }
            }
        }
        // The count covers only classes written in this run.
        System.out.println("[unpack-aars] " + aars.size() + " AARs -> " + classes + " classes in " + out);
    }
}
