import java.io.*;
import java.nio.file.*;
import java.util.*;

/**
 * Run as a single-file program:
 * java build/Aapt.java FRAMEWORK_APK MANIFEST APP_RES WORK_DIR GEN_DIR TEST_CLASSES_DIR APP_PACKAGE [EXTRA_PACKAGE...]
 * Links the app's res/ over the res/ of every library AAR kept by UnpackAars in WORK_DIR with Debian's aapt,
 * writes R.java for the app, every library package and the extra packages into GEN_DIR, the resource
 * table (with the app's assets/ beside APP_RES, when there is one) into WORK_DIR/resources.ap_, and
 * Robolectric's com/android/tools/test_config.properties.
 */
public class Aapt {
    public static void main(String[] args) throws Exception {
        Path work = Paths.get(args[3]).toAbsolutePath();
        Set<String> packages = new TreeSet<>();
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-I", args[0], "-M", args[1], "-J", args[4], "-F",
                work.resolve("resources.ap_").toString(), "-S", args[2]));
        Path assets = Paths.get(args[2]).toAbsolutePath().resolveSibling("assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        List<Path> libs = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(work, "*.package")) { ds.forEach(libs::add); }
        Collections.sort(libs);
        for (Path p : libs) {
            String pkg = Files.readString(p).trim();
            if (!pkg.equals(args[6])) packages.add(pkg);
            Path res = work.resolve("res").resolve(p.getFileName().toString().replaceFirst("\\.package$", ""));
            if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        }
        packages.addAll(Arrays.asList(args).subList(7, args.length));
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Files.createDirectories(Paths.get(args[4]));
        Process pr = new ProcessBuilder(cmd).inheritIO().start();
        if (pr.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path cfg = Paths.get(args[5], "com", "android", "tools", "test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + Paths.get(args[1]).toAbsolutePath() + "\n"
                + "android_resource_apk=" + work.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + args[6] + "\n");
        System.out.println("[aapt] R for " + args[6] + " and " + packages.size() + " library packages");
    }
}
