// Build step (run by the pom with the JDK's source launcher): unpacks the AARs that Maven copied,
// rewrites their resources for Debian's aapt (v1), and runs aapt once to make R.java and the resource APK
// that Robolectric reads (com/android/tools/test_config.properties).
import java.io.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class Aars {
    /**
     * Passed to aapt with -I, so references to android: attributes, styles and other framework
     * resources resolve while linking.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Only the first package attribute found in the AAR manifest text is used (find, not matches).
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Matches folder names ending in an API qualifier, optionally followed by more qualifiers:
     * "values-v31" gives group 1 "31", and "values-night-v30" gives "30".
     */
    static final Pattern QUALIFIED_API = Pattern.compile(".*-v(\\d+)(-.*)?$");

    /**
     * args[0] is the project base directory and args[1] the build output directory. Runs in this
     * order: compare the stamp, clear the generated folders, unpack, run aapt, write the test
     * config, and write the stamp last.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path build = Paths.get(args[1]).toAbsolutePath();
        Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
        Path resOut = build.resolve("aar-res"), assets = build.resolve("assets"), gen = build.resolve("generated-sources/r");
        Path apk = build.resolve("resources.ap_");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        List<Path> aars = list(build.resolve("aars")), testAars = list(build.resolve("test-aars"));

        String stamp = stamp(base, aars, testAars);
        Path stampFile = build.resolve("aars.stamp");
        // Skips the work only if the stored stamp matches, the resource apk exists and the
        // androidx classes are still unpacked, so a cleaned classes folder forces a full run.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(apk)
                && Files.isDirectory(classes.resolve("androidx"))) {
            System.out.println("[aars] up to date");
            return;
        }
        // Clearing first stops resources and assets from an AAR removed since the last run from
        // lingering. The classes folders are not cleared.
        deleteTree(resOut);
        deleteTree(assets);
        deleteTree(gen);
        Files.createDirectories(assets);
        Files.createDirectories(gen);
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // list() returns the AARs sorted, so resDirs, the -S order and the merged output come out
        // the same on every run.
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                boolean hasRes = false;
                String pkg = null;
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/")) {
                        // The second path segment is the folder: "res/values-v31/values.xml" gives
                        // "values-v31".
                        String folder = n.split("/")[1];
                        Matcher m = QUALIFIED_API.matcher(folder);
                        // Folders qualified for API 30 or higher are dropped and do not set
                        // hasRes: v31 is skipped, v21 is kept.
                        if (m.matches() && Integer.parseInt(m.group(1)) >= 30) continue;
                        if (name.startsWith("support-")) continue; // Glide 3 needs only their classes
                        hasRes = true;
                        Path out = resOut.resolve(name).resolve(n);
                        Files.createDirectories(out.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        // Only XML is rewritten. Binary files such as images are written byte for
                        // byte.
                        if (n.endsWith(".xml")) data = rewrite(folder, new String(data, "UTF-8")).getBytes("UTF-8");
                        Files.write(out, data);
                    } else if (n.startsWith("assets/")) {
                        // Assets from every AAR land in one folder. A later AAR overwrites a file
                        // of the same name, and the app's own assets are copied over all of them
                        // afterwards.
                        Path out = assets.resolve(n.substring("assets/".length()));
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = PACKAGE.matcher(new String(zip.getInputStream(e).readAllBytes(), "UTF-8"));
                        if (m.find()) pkg = m.group(1);
                    }
                }
                // Matches where the files were written: build/aar-res/<name>/res.
                if (hasRes) resDirs.add(resOut.resolve(name).resolve("res").toString());
                // A package gets an R class through --extra-packages if the AAR kept resources or
                // ships a non-empty R.txt. A support- AAR with R.txt is therefore listed even
                // though its res files were skipped.
                if (pkg != null && (hasRes || zip.getEntry("R.txt") != null && zip.getEntry("R.txt").getSize() > 0)) {
                    packages.add(pkg);
                }
            }
        }
        // Test AARs contribute classes only. Their resources, assets and manifests are ignored.
        for (Path aar : testAars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), testClasses);
                    }
                }
            }
        }
        Path appAssets = base.resolve("src/main/assets");
        if (Files.isDirectory(appAssets)) copyTree(appAssets, assets);
        // The app's own package is dropped from the extra list; its R comes from the manifest
        // given with -M.
        packages.remove("com.bralaren.direktwetter");

        // -f overwrites existing output, -m writes R.java under package folders in -J, and
        // --auto-add-overlay lets later -S folders add resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString(),
                "-A", assets.toString()));
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        // The TreeSet keeps the names sorted and unique; they are joined like "a.b:c.d".
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the run before the config and the stamp are written, so the next
        // run tries again.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Manifest.java is committed in src/main/java: build one copy.
        Files.deleteIfExists(gen.resolve("com/bralaren/direktwetter/Manifest.java"));

        // The config holds absolute paths to the apk and the manifest, so tests need those files
        // where this run left them.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk + "\n"
                + "android_merged_manifest=" + manifest + "\n"
                + "android_custom_package=com.bralaren.direktwetter\n");
        // Written last: if any earlier step throws, the stored stamp still differs and the next
        // run rebuilds everything.
        Files.writeString(stampFile, stamp);
    }

    /** The five rewrites that AAR resources need before aapt v1 links them. */
    static String rewrite(String folder, String xml) {
        // Only values* and layout* folders are changed. Any other XML is returned as it came.
        if (folder.startsWith("values")) {
            // <id name="x"/> becomes <item type="id" name="x"/>. The next line does the same for
            // an id with body text, dropping the body.
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*>[^<]*</id>", "<item type=\"id\" name=\"$1\"/>");
            // Removes format from redeclared android: attributes: <attr name="android:textColor"
            // format="color"/> becomes <attr name="android:textColor"/>. The next line handles
            // format written before name.
            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            xml = xml.replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1");
            // A dimen whose value ends in % becomes a fraction item: <dimen name="w">50%</dimen>
            // becomes <item type="dimen" format="fraction" name="w">50%</item>.
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                    "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        } else if (folder.startsWith("layout")) {
            // Every "@id/ reference becomes "@+id/, so an id that is referenced but never declared
            // is created instead of failing the link.
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }

    /**
     * Returns the .aar files directly inside dir, sorted, or an empty list if dir is missing.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static String stamp(Path base, List<Path> aars, List<Path> testAars) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        // Only the AAR file names enter the digest, so adding, removing or renaming one changes
        // the stamp.
        for (Path a : aars) md.update(a.getFileName().toString().getBytes());
        // The "t" prefix keeps a test AAR from hashing the same as a main AAR of the same name.
        for (Path a : testAars) md.update(("t" + a.getFileName()).getBytes());
        for (String dir : List.of("src/main/res", "src/main/assets")) {
            Path d = base.resolve(dir);
            if (!Files.isDirectory(d)) continue;
            try (Stream<Path> s = Files.walk(d)) {
                // Sorted so the walk order cannot change the digest. Each file adds
                // "path:mtime:size", so touching or resizing a resource triggers a rebuild.
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    md.update((f + ":" + Files.getLastModifiedTime(f).toMillis() + ":" + Files.size(f)).getBytes());
                }
            }
        }
        Path m = base.resolve("src/main/AndroidManifest.xml");
        // The manifest is hashed by its content, not its timestamp.
        if (Files.exists(m)) md.update(Files.readAllBytes(m));
        return HexFormat.of().formatHex(md.digest());
    }

    static void unjar(InputStream in, Path out) throws IOException {
        // Reads the jar nested in the AAR straight from the stream, with no temporary file.
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory()) continue;
            // META-INF entries are skipped, except .kotlin_module files, which are kept.
            if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) continue;
            Path f = out.resolve(n);
            Files.createDirectories(f.getParent());
            // Copying from zin reads only the current entry. A later jar overwrites a class file
            // of the same path.
            Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Keeps the sub-path: from/fonts/a.ttf goes to to/fonts/a.ttf.
                Path t = to.resolve(from.relativize(f).toString());
                Files.createDirectories(t.getParent());
                Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts "d/a" before "d", so each directory is already empty when it is
            // deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
