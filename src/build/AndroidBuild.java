/*
 * Runs once from main: it lists the AARs, unpacks each through unpackAar (which passes nested
 * class jars to unzip), collects their packages and rewrites their res folders with rewriteRes.
 * Only then can the single aapt run see every rewritten folder and the full package list. R2
 * copies and the test properties need aapt to have succeeded first.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The Android part of the Maven build, run at generate-sources:
 * unpacks the AARs that maven-dependency-plugin copied to target/aar (their classes into
 * target/classes or target/test-classes, their res/ into target/aar-res), rewrites the library
 * resources that Debian's aapt v1 can't read, runs aapt once to make target/resources.ap_ and the
 * R classes, copies R to R2 for the packages that use butterknife's R2, and writes Robolectric's
 * test_config.properties.
 *
 * Usage: java src/build/AndroidBuild.java <basedir> <framework-res.apk>
 */
public class AndroidBuild {

    /** R packages the app's code imports besides its own package and the AARs' packages. */
    static final String[] APP_R_PACKAGES = {
        "com.ralsato.commonlibrary", "com.ralsato.smartbook", "com.ralsato.smartbooklib",
        "com.flyco.tablayout", "com.chad.library"
    };
    static final String APP_PACKAGE = "com.ralsato.smartwriting";
    static final String[] R2_PACKAGES = {"com.ralsato.smartwriting", "com.ralsato.smartbooklib"};

    /**
     * args[0] is the project base directory and args[1] the framework resource APK given to aapt
     * with -I; a missing argument throws ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path aarRes = target.resolve("aar-res");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        List<Path> resDirs = new ArrayList<>();
        // Mutable copy so AAR packages can be appended; the contains check keeps a package from
        // being listed twice.
        List<String> packages = new ArrayList<>(List.of(APP_R_PACKAGES));
        for (Path aar : list(target.resolve("aar/main"))) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = aarRes.resolve(name);
            String pkg = unpackAar(aar, classes, out);
            if (pkg != null && !packages.contains(pkg)) {
                packages.add(pkg);
            }
            if (Files.isDirectory(out.resolve("res"))) {
                rewriteRes(out.resolve("res"));
                resDirs.add(out.resolve("res"));
            }
        }
        // Test AARs only add classes to test-classes; their resources and packages never reach
        // aapt.
        for (Path aar : list(target.resolve("aar/test"))) {
            unpackAar(aar, testClasses, null);
        }

        Path gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        // -m with -J writes one R.java per package into directories named after it, -F writes the
        // resource package Robolectric loads, and -f lets a rerun overwrite it.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", args[1], "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.addAll(List.of("-A", assets.toString()));
        }
        // The app's res goes before the libraries' because aapt gives the earlier -S folder
        // precedence when a resource is defined twice.
        cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        for (Path res : resDirs) {
            cmd.addAll(List.of("-S", res.toString()));
        }
        // Each listed package gets its own R class with the same ids, e.g. packages a and b are
        // passed as a:b.
        cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        // A nonzero exit stops the build before any R2 is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // R2 is R with only the class header renamed, so names and ids match; each package needs
        // an R.java from aapt, else readString throws NoSuchFileException.
        for (String pkg : R2_PACKAGES) {
            Path dir = gen.resolve(pkg.replace('.', '/'));
            String r = Files.readString(dir.resolve("R.java"));
            Files.writeString(dir.resolve("R2.java"),
                    r.replaceFirst("public final class R \\{", "public final class R2 {"));
        }

        // Under test-classes so it is on the test classpath; the assets path is written even when
        // that folder is absent.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n"
                + "android_merged_assets=" + assets + "\n");
    }

    /**
     * Sorted .aar files, or an empty list for a missing dir, so package and -S order don't depend
     * on directory listing order.
     */
    static List<Path> list(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        if (Files.isDirectory(dir)) {
            try (DirectoryStream<Path> s = Files.newDirectoryStream(dir, "*.aar")) {
                s.forEach(out::add);
            }
        }
        out.sort(null);
        return out;
    }

    /** Unzips the AAR's class jars into classesDir and, when resOut is given, its res/; returns its package. */
    static String unpackAar(Path aar, Path classesDir, Path resOut) throws IOException {
        // Stays null when there is no manifest or it has no package attribute.
        String pkg = null;
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String n = e.getName();
                // Nested jars are read straight from the AAR stream while it sits on that entry;
                // later jars replace same-named class files from earlier ones.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unzip(zip, classesDir);
                } else if (n.equals("AndroidManifest.xml")) {
                    // Takes the first package attribute, e.g. package="org.example.lib" gives
                    // org.example.lib.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                            .matcher(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                    pkg = m.find() ? m.group(1) : null;
                } else if (resOut != null && n.startsWith("res/") && !e.isDirectory()) {
                    Path f = resOut.resolve(n);
                    Files.createDirectories(f.getParent());
                    Files.copy(zip, f, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return pkg;
    }

    /**
     * Does not close its ZipInputStream, because that would also close the AAR stream the caller
     * is still reading.
     */
    static void unzip(InputStream jar, Path dir) throws IOException {
        ZipInputStream zip = new ZipInputStream(jar);
        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
                continue;
            }
            Path f = dir.resolve(e.getName());
            Files.createDirectories(f.getParent());
            Files.copy(zip, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The rewrites that make these library resources readable by aapt v1; each is idempotent. */
    static void rewriteRes(Path res) throws IOException {
        try (Stream<Path> all = Files.walk(res)) {
            for (Path f : (Iterable<Path>) all.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                String s = Files.readString(f);
                // The lStar declaration becomes a local float attribute android_lStar, and each
                // self-closing id tag an equivalent item of type id.
                String t = s.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>")
                        .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Outside values folders every @id/ reference becomes @+id/, declaring the id
                // where used; the result no longer contains ="@id/, so a rerun changes nothing.
                if (!f.getParent().getFileName().toString().startsWith("values")) {
                    t = t.replace("=\"@id/", "=\"@+id/");
                }
                if (!t.equals(s)) {
                    Files.writeString(f, t);
                }
            }
        }
    }
}
