/*
 * Walks the main and then the test AAR folders under target/aars, unpacking each into
 * target/aars/unpacked and reusing that copy while its .done marker is no older than the AAR. An
 * AAR whose classes.jar still names android/support/ is first converted by the Jetifier and
 * re-unpacked from the result. Its jars are then merged into the scope's classes folder and its
 * values XML is rewritten for aapt. Each unpacked AAR adds its res folder, and, when its jar holds
 * R classes for its manifest package, that package, to the aapt run. The aapt run must succeed
 * before the properties file is written, because that file points at the APK it produces.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources (no Android Gradle plugin here): jetifies the
 * android.support AARs, unpacks every AAR's classes into target/classes (or target/test-classes),
 * runs Debian's aapt over the app's and the AARs' resources to make R and a resource APK, and
 * writes the test_config.properties through which Robolectric loads them.
 * Arguments: the project folder, the framework-res.apk to compile against.
 */
public class AndroidResources {
    /**
     * Matches a self-closing id declaration such as <id name="title"/>, capturing the name for
     * rewriteValues.
     */
    private static final Pattern ID_ITEM = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * Matches the whole opening tag of an attr named android:something, so FORMAT is stripped only
     * inside such tags.
     */
    private static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\b[^>]*name=\"android:[^\"]+\"[^>]*>");
    private static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        String frameworkRes = args[1];
        Path target = base.resolve("target");
        Path unpacked = target.resolve("aars/unpacked");
        List<String> resDirs = new ArrayList<>();
        Set<String> extraPackages = new TreeSet<>();
        // Main runs before test, so main AARs' res folders come first in resDirs and in aapt's -S
        // order.
        for (String scope : new String[]{"main", "test"}) {
            Path classesDir = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            Files.createDirectories(classesDir);
            for (Path aar : list(target.resolve("aars").resolve(scope))) {
                String name = aar.getFileName().toString();
                if (!name.endsWith(".aar")) {
                    continue;
                }
                // Strips the four-character .aar suffix, e.g. foo-1.0.aar unpacks into
                // aars/unpacked/foo-1.0.
                Path dir = unpacked.resolve(name.substring(0, name.length() - 4));
                Path classesJar = dir.resolve("classes.jar");
                Path done = dir.resolve(".done");
                Path res = dir.resolve("res");
                // Unpacks again when the marker is missing or older than the AAR; the marker is
                // written last, so a run that stopped partway leaves none and is redone.
                if (!Files.exists(done) || Files.getLastModifiedTime(done).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                    deleteTree(dir);
                    unzip(aar, dir, false);
                    // androidx. artifacts are never jetified; others are only when some class file
                    // contains the bytes android/support/.
                    if (!name.startsWith("androidx.") && Files.exists(classesJar)
                            && mentions(classesJar, "android/support/")) {
                        Path jetified = target.resolve("aars/jetified").resolve(name);
                        Files.createDirectories(jetified.getParent());
                        jetify(aar, jetified);
                        // The first unpacked tree is discarded so the jetified AAR's files replace
                        // it instead of mixing with it.
                        deleteTree(dir);
                        unzip(jetified, dir, false);
                    }
                    List<Path> jars = new ArrayList<>();
                    if (Files.exists(classesJar)) {
                        jars.add(classesJar);
                    }
                    jars.addAll(list(dir.resolve("libs")));
                    for (Path jar : jars) {
                        unzip(jar, classesDir, true);
                    }
                    if (Files.isDirectory(res)) {
                        rewriteValues(res);
                    }
                    Files.writeString(done, "");
                }
                Path manifest = dir.resolve("AndroidManifest.xml");
                if (Files.exists(manifest)) {
                    Matcher m = PACKAGE.matcher(Files.readString(manifest));
                    // A package counts only when a class mentions its path plus R$, e.g.
                    // com.example.lib checks for com/example/lib/R$, so aapt also writes an R for
                    // libraries whose code refers to one.
                    if (m.find() && Files.exists(classesJar)
                            && mentions(classesJar, m.group(1).replace('.', '/') + "/R$")) {
                        extraPackages.add(m.group(1));
                    }
                }
                // Runs whether or not the tree was just unpacked, so cached AARs still feed aapt.
                if (Files.isDirectory(res)) {
                    resDirs.add(res.toString());
                }
            }
        }
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        Path apk = target.resolve("resources.apk");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // -m makes package folders under -J for R.java, and --auto-add-overlay lets the AAR -S
        // folders add resources the app lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-crunch", "-M", manifest.toString(), "-I", frameworkRes, "-J", rDir.toString(),
                "-F", apk.toString(), "--extra-packages", String.join(":", extraPackages),
                "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Paths are absolute so the tests can read them from any working directory.
        Files.writeString(config, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=com.caldazo.umediakeeper\n");
    }

    private static void jetify(Path in, Path out) {
        // Uses Jetifier's bundled default mapping config; out's parent must already exist, which
        // main ensures before calling.
        Processor processor = Processor.Companion.createProcessor4(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null,
                TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(Set.of(new FileMapping(in.toFile(), out.toFile())), true, false);
    }

    /** aapt1 reads neither {@code <id name="x"/>} nor a format on an android: attr. */
    private static void rewriteValues(Path res) throws IOException {
        for (Path values : list(res)) {
            // Only values folders, qualified ones such as values-v21 included, hold the XML these
            // rewrites target.
            if (!values.getFileName().toString().startsWith("values")) {
                continue;
            }
            for (Path xml : list(values)) {
                String text = Files.readString(xml);
                // E.g. <id name="title"/> becomes <item type="id" name="title"/>.
                String out = ID_ITEM.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                Matcher m = ANDROID_ATTR.matcher(out);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    // quoteReplacement keeps any $ or backslash in the tag literal; e.g. <attr
                    // name="android:textColor" format="color"/> loses its format attribute.
                    m.appendReplacement(sb, Matcher.quoteReplacement(FORMAT.matcher(m.group()).replaceAll("")));
                }
                m.appendTail(sb);
                // Only changed files are written, so untouched files keep their timestamps.
                if (!sb.toString().equals(text)) {
                    Files.writeString(xml, sb.toString());
                }
            }
        }
    }

    private static boolean mentions(Path jar, String text) throws IOException {
        byte[] needle = text.getBytes(StandardCharsets.UTF_8);
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // readAllBytes loads only the current entry; entries that are not class files are
                // never read.
                if (e.getName().endsWith(".class") && indexOf(zip.readAllBytes(), needle) >= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int indexOf(byte[] data, byte[] needle) {
        outer:
        for (int i = 0; i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void unzip(Path zipFile, Path dest, boolean classesOnly) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(zipFile))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String name = e.getName();
                // When merging jars, META-INF entries other than .kotlin_module files are left
                // out.
                if (classesOnly && name.startsWith("META-INF/") && !name.endsWith(".kotlin_module")) {
                    continue;
                }
                Path out = dest.resolve(name);
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting keeps the processing order, and so the -S order, the same across runs.
            return s.sorted().toList();
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parent folders, so each folder is empty
            // when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) {
                Files.delete(p);
            }
        }
    }
}
