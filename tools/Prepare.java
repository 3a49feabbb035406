// Build step run by the pom (antrun, generate-sources): unpacks the AARs that Maven copied to
// target/aars, puts their classes on the class path (arouter-api jetified to androidx first),
// compiles the app's and the libraries' resources with Debian's aapt into R classes and a
// resource apk, and writes Robolectric's test_config.properties.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Each run rebuilds the resource directory list and package set from every unpacked AAR, even when
 * the unpacking itself is skipped, so the aapt call always sees all libraries.
 */
public class Prepare {
    public static void main(String[] args) throws Exception {
        // The arguments are the project base, the build target directory and the framework
        // resource file that aapt is given with -I.
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        String frameworkRes = args[2];
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        List<String> resDirs = new ArrayList<>();
        // The TreeSet drops packages that several AARs share and keeps them sorted, so the
        // --extra-packages value stays the same from run to run.
        Set<String> packages = new TreeSet<>(List.of("com.app.common"));
        File[] aars = target.resolve("aars").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // Sorting fixes the order in which classes are merged and res directories are passed to
        // aapt, so builds do not depend on directory listing order.
        Arrays.sort(aars);
        for (File aar : aars) {
            Path dir = target.resolve("aar").resolve(aar.getName().replace(".aar", ""));
            // The .done marker is written only after every step below, so an AAR whose unpacking
            // was interrupted is processed again on the next run.
            if (!Files.exists(dir.resolve(".done"))) {
                unzip(aar.toPath(), dir);
                Path jar = dir.resolve("classes.jar");
                if (Files.exists(jar)) {
                    if (aar.getName().startsWith("arouter-api")) {
                        Path out = dir.resolve("classes-jetified.jar");
                        // The jetified copy replaces classes.jar for this AAR, so only the
                        // androidx-rewritten classes reach the shared class directory.
                        Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false,
                                true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS())
                                .transform2(Set.of(new FileMapping(jar.toFile(), out.toFile())), true, false);
                        jar = out;
                    }
                    // All libraries unpack into one directory with overwriting, so when two jars
                    // hold the same class, the later AAR in sorted order wins.
                    unzip(jar, classes);
                }
                File[] libs = dir.resolve("libs").toFile().listFiles((d, n) -> n.endsWith(".jar"));
                if (libs != null) for (File lib : libs) unzip(lib.toPath(), classes);
                Path values = dir.resolve("res/values/values.xml");
                if (Files.exists(values)) // Debian's aapt knows <item type="id">, not the newer <id> tag
                    Files.writeString(values, Files.readString(values).replaceAll("<id name=", "<item type=\"id\" name="));
                Files.writeString(dir.resolve(".done"), "");
            }
            Path res = dir.resolve("res");
            // Empty res directories are left out, so aapt gets an -S only for directories that
            // hold resources.
            if (Files.isDirectory(res) && res.toFile().list().length > 0) resDirs.add(res.toString());
            // Every AAR must ship an AndroidManifest.xml, because a missing one makes readString
            // throw and stops the build.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) packages.add(m.group(1));
        }
        // Robolectric's own AAR dependencies (androidx.test) go on the test class path
        File[] testAars = target.resolve("test-aars").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // These AARs have no .done marker and are unpacked again on every run, overwriting earlier
        // files.
        for (File aar : testAars == null ? new File[0] : testAars) {
            Path dir = target.resolve("test-aar").resolve(aar.getName().replace(".aar", ""));
            unzip(aar.toPath(), dir);
            if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), target.resolve("test-classes"));
        }
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        // The app's own res comes first, and --auto-add-overlay lets the library directories add
        // resources that the app does not define.
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-I", frameworkRes, "-J", gen.toString(), "-F", target.resolve("res.apk").toString(),
                "--extra-packages", String.join(":", packages)));
        run(cmd);
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The assets path is written even when that directory does not exist.
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_merged_assets=" + assets + "\nandroid_resource_apk=" + target.resolve("res.apk")
                + "\nandroid_custom_package=com.hf.qiaotianca\n");
        // the certificate of the stand-in servers in stubs/server (api.example, cdn.example)
        Path store = target.resolve("stub-server.p12");
        // The keystore is made only once, and its password must match the one StubServers.start
        // uses; the SAN entry lets one certificate serve both host names.
        if (!Files.exists(store)) {
            run(List.of("keytool", "-genkeypair", "-keystore", store.toString(), "-storetype", "PKCS12",
                    "-storepass", "stubstub", "-keypass", "stubstub", "-alias", "stub", "-keyalg", "RSA",
                    "-dname", "CN=api.example", "-ext", "SAN=dns:api.example,dns:cdn.example", "-validity", "3650"));
        }
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // The tools' output goes to the build console, and a nonzero exit aborts the whole step
        // with the command line in the message.
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves dir, such as "../x", are skipped, as are
                // directory entries and META-INF files other than Kotlin module files.
                if (!out.startsWith(dir) || e.isDirectory() || (e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module"))) continue;
                // Parent directories are created here because directory entries are never
                // extracted.
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
