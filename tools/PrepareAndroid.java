// Build step (run by pom.xml through exec-maven-plugin): puts the libraries' AARs on the class
// paths and links the app's and the libraries' resources with Debian's aapt 1 (framework API 29),
// generating R for the app and for each library package that has one.
//
// java tools/PrepareAndroid.java <target dir> <project dir>
//   target/aar/main/*.aar  -> classes into target/classes, res into target/aar/res/<name>
//   target/aar/test/*.aar  -> classes into target/test-classes
//   aapt package           -> target/resources.ap_, R sources in target/generated-sources/r
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class PrepareAndroid {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Filled by readFramework before anything else in main; fixElement and knownFrameworkRef
     * consult it, so if it stayed empty every android: attribute and every framework reference
     * would be stripped.
     */
    static final Set<String> framework = new HashSet<>();   // "type/name" of the public framework resources
    /**
     * Maps each macro name to its trimmed text, gathered from every library before any is
     * rewritten, so one library may use a macro another defines; on a repeated name the library
     * later in sorted order wins.
     */
    static final Map<String, String> macros = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]), project = Paths.get(args[1]);
        Path resOut = target.resolve("aar/res");
        // Cleared each run because prepare rewrites these unpacked files in place, and the assets
        // loop below copies from every folder here.
        deleteTree(resOut);
        Files.createDirectories(resOut);
        readFramework();

        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : list(target.resolve("aar/main"))) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = resOut.resolve(name);
            unzip(aar, dir, null);
            extractClasses(dir, target.resolve("classes"));
            Path rTxt = dir.resolve("R.txt");
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // A library gets an R class through --extra-packages only with a non-empty R.txt and a
            // manifest package, each package once; the package whose R.java the project commits is
            // left out, so aapt doesn't generate it a second time.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0 && pkg != null && !pkg.equals("com.intuit.sdp")
                    && !packages.contains(pkg)) {
                packages.add(pkg);
            }
            if (Files.isDirectory(dir.resolve("res")) && list(dir.resolve("res")).size() > 0) {
                resDirs.add(dir.resolve("res"));
            }
        }
        // Test AARs contribute classes only; their resources are not linked.
        for (Path aar : list(target.resolve("aar/test"))) {
            Path dir = target.resolve("aar/test-unpacked").resolve(aar.getFileName().toString());
            unzip(aar, dir, null);
            extractClasses(dir, target.resolve("test-classes"));
        }
        // All macros are gathered before any folder is prepared, because fixElement deletes each
        // macro definition as it rewrites a file.
        for (Path res : resDirs) {
            collectMacros(res);
        }
        for (Path res : resDirs) {
            prepare(res);
        }
        // The committed com/intuit/sdp/R.java keeps its numeric ids: pin them with public.xml.
        Path pinned = target.resolve("aar/res/_pinned/res/values");
        Files.createDirectories(pinned);
        StringBuilder pub = new StringBuilder("<resources>\n");
        // Each "class X {" sets the current type, and every later static final int constant
        // becomes a public entry of that type; int[] arrays don't match. For example "static final
        // int foo = 2130968577;" under class dimen yields id 0x7f040001.
        Matcher m = Pattern.compile("class (\\w+) \\{|static final int (\\w+) = (\\d+);")
                .matcher(Files.readString(project.resolve("src/main/java/com/intuit/sdp/R.java")));
        for (String type = null; m.find(); ) {
            if (m.group(1) != null) {
                type = m.group(1);
            } else if (type != null) {
                pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, m.group(2), Long.parseLong(m.group(3))));
                // An id also gets an item, so the pinned name is defined as a resource, not only
                // declared public.
                if (type.equals("id")) pub.append("<item type=\"id\" name=\"").append(m.group(2)).append("\"/>\n");
            }
        }
        Files.writeString(pinned.resolve("public.xml"), pub.append("</resources>\n"));

        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        // aapt 1 lets the first -S folder win when several define a resource, so the app's res
        // overrides the pinned ids and the libraries; --auto-add-overlay lets the later folders
        // add names the first lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", project.resolve("src/main/res").toString(), "-S", pinned.getParent().toString()));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        // aapt takes one assets folder: the app's assets and the libraries' (pdfbox-android's fonts).
        Path assets = target.resolve("aar/assets");
        deleteTree(assets);
        // The app's assets go in first and each library's are copied over them, so a library file
        // with the same relative path replaces the app's.
        copyTree(project.resolve("src/main/assets"), assets);
        for (Path dir : list(resOut)) {
            copyTree(dir.resolve("assets"), assets);
        }
        cmd.add("-A");
        cmd.add(assets.toString());
        Files.writeString(target.resolve("aapt-cmd.txt"), String.join(" ", cmd) + "\n");
        // A nonzero exit from aapt fails the build through the exception.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    /**
     * A missing folder gives an empty list, so absent aar/main or aar/test folders are not errors;
     * sorting keeps the -S order and macro overwrites the same on every run.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().collect(Collectors.toList());
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their folders, since Files.delete fails on a
            // non-empty directory.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = to.resolve(from.relativize(f).toString());
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzip(Path zip, Path into, String onlyPrefix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Jar manifests and module-info classes are skipped because many jars are merged
                // into one classes folder, where each would overwrite the last.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
                Path out = into.resolve(n).normalize();
                // An entry whose normalized path leaves into, such as ../x, is skipped.
                if (!out.startsWith(into)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void extractClasses(Path aarDir, Path classes) throws IOException {
        // classes.jar and each jar in libs unpack into the same folder, so a class present in two
        // jars keeps the copy unpacked last.
        if (Files.exists(aarDir.resolve("classes.jar"))) unzip(aarDir.resolve("classes.jar"), classes, null);
        for (Path jar : list(aarDir.resolve("libs"))) {
            if (jar.toString().endsWith(".jar")) unzip(jar, classes, null);
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // The first package attribute anywhere in the manifest text is taken; no match or no
        // manifest gives null, which keeps the library out of --extra-packages.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void readFramework() throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        // Only lines carrying this flag value count; a matching line naming android:attr/textColor
        // adds attr/textColor.
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\w+): flags=0x40000000");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) framework.add(m.group(1) + "/" + m.group(2));
            }
        }
        // The output is read to its end before waitFor, so aapt can't stall on a full pipe.
        p.waitFor();
    }

    static boolean knownFrameworkRef(String value) {
        Matcher m = Pattern.compile("[@?]android:(?:(\\w+)/)?(\\w+)").matcher(value.trim());
        // A value that is not wholly one framework reference passes, so plain values and the
        // libraries' own references are kept; ?android:textColorPrimary, having no type, is looked
        // up as attr/textColorPrimary, and @android:color/white as color/white.
        if (!m.matches()) return true;
        String type = m.group(1) == null ? "attr" : m.group(1);
        return framework.contains(type + "/" + m.group(2));
    }

    static List<Path> xmlFiles(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            return s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(f.toFile());
    }

    static void write(Document d, Path f) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.transform(new DOMSource(d), new StreamResult(f.toFile()));
    }

    static void collectMacros(Path res) throws Exception {
        for (Path f : xmlFiles(res)) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            NodeList ms = parse(f).getElementsByTagName("macro");
            for (int i = 0; i < ms.getLength(); i++) {
                Element e = (Element) ms.item(i);
                macros.put(e.getAttribute("name"), e.getTextContent().trim());
            }
        }
    }

    static String unmacro(String s) {
        // Up to five passes let a macro whose text names another macro resolve, and an undefined
        // name becomes empty text: with a = @macro/b and b = 4dp, @macro/a becomes @macro/b, then
        // 4dp.
        for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/(\\w+)").matcher(s);
            StringBuilder b = new StringBuilder();
            while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "")));
            s = m.appendTail(b).toString();
        }
        return s;
    }

    // Rewrites a copy of a library's res so that aapt 1 (API 29 framework) accepts it.
    static void prepare(Path res) throws Exception {
        // Every exact @id/name reference is collected, sorted and without repeats, and declared
        // afterwards as an id item, so references to ids the library never declares still link.
        Set<String> usedIds = new TreeSet<>();
        for (Path f : xmlFiles(res)) {
            Document d = parse(f);
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            fixElement(d.getDocumentElement(), values, usedIds);
            write(d, f);
        }
        StringBuilder ids = new StringBuilder("<resources>\n");
        for (String id : usedIds) ids.append("<item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.createDirectories(res.resolve("values"));
        // Written after the loop, so this file is not itself rewritten; the values folder is
        // created for libraries that lack one.
        Files.writeString(res.resolve("values/zz_prepared_ids.xml"), ids.append("</resources>\n"));
    }

    static void fixElement(Element e, boolean values, Set<String> usedIds) {
        NamedNodeMap attrs = e.getAttributes();
        // Attributes are visited from last to first because removing one shifts the indexes of
        // those after it.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            String v = unmacro(a.getValue());
            if (!v.equals(a.getValue())) a.setValue(v);
            // && binds tighter than ||: an attribute goes when it is an android: attribute the
            // framework doesn't publish, or when its value names an unpublished framework
            // resource, in any namespace.
            if ("android".equals(a.getPrefix()) && !framework.contains("attr/" + a.getLocalName())
                    || !knownFrameworkRef(v)) {
                e.removeAttributeNode(a);
                continue;
            }
            Matcher m = Pattern.compile("^@id/(\\w+)$").matcher(v);
            if (m.find()) usedIds.add(m.group(1));
        }
        List<Element> children = new ArrayList<>();
        // Children are copied first because the loop below removes and replaces them, which would
        // break walking the live sibling chain.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) children.add((Element) n);
        }
        // Scoped to this one element, so a declare-styleable keeps the first attr of each name and
        // drops repeats.
        Set<String> styleableAttrs = new HashSet<>();
        for (Element c : children) {
            String tag = c.getTagName(), name = c.getAttribute("name");
            String text = c.getTextContent().trim();
            if (values && tag.equals("macro")) {
                // Definitions were already gathered by collectMacros and are expanded where used,
                // so the macro tags themselves are dropped.
                e.removeChild(c);
                continue;
            }
            if (values && c.getChildNodes().getLength() == 1 && c.getFirstChild() instanceof Text && text.contains("@macro/")) {
                c.setTextContent(unmacro(text));
                text = c.getTextContent().trim();
            }
            if (values && tag.equals("item") && name.startsWith("android:")) {
                // 8 is the length of "android:", so android:textSize gives textSize.
                String attr = name.substring(8);
                if (!framework.contains("attr/" + attr) || !knownFrameworkRef(text)
                        || attr.equals("windowLayoutInDisplayCutoutMode") && text.equals("always")) {
                    e.removeChild(c);
                    continue;
                }
            }
            if (values && e.getTagName().equals("declare-styleable") && tag.equals("attr")) {
                if (!styleableAttrs.add(name)) {
                    e.removeChild(c);
                    continue;
                }
                if (name.startsWith("android:")) {
                    // A framework attr keeps only its name here, dropping its format; an unknown
                    // one becomes a local attr, android:foo turning into android_foo, with format
                    // float when it has no child nodes.
                    if (framework.contains("attr/" + name.substring(8))) {
                        c.removeAttribute("format");
                    } else {
                        c.setAttribute("name", "android_" + name.substring(8));
                        if (!c.hasChildNodes()) c.setAttribute("format", "float");
                    }
                }
            }
            if (values && tag.equals("id")) {
                Element item = c.getOwnerDocument().createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", name);
                e.replaceChild(item, c);
                continue;
            }
            if (values && tag.equals("dimen") && text.endsWith("%")) {
                // A percentage dimen such as 50% becomes an item of type dimen with format
                // fraction, keeping its name and text.
                Element item = c.getOwnerDocument().createElement("item");
                item.setAttribute("type", "dimen");
                item.setAttribute("format", "fraction");
                item.setAttribute("name", name);
                item.setTextContent(text);
                e.replaceChild(item, c);
                continue;
            }
            if (values && tag.equals("color") && !knownFrameworkRef(text)) {
                // A color pointing at an unpublished framework color keeps its name with opaque
                // grey, so references to it still link.
                c.setTextContent("#FF808080");
                continue;
            }
            if (values && c.getElementsByTagName("*").getLength() == 0 && !knownFrameworkRef(text)) {
                // Any other leaf value that refers to an unpublished framework resource is
                // removed.
                e.removeChild(c);
                continue;
            }
            // Outside values folders every check above is off, so layouts and drawables get only
            // the attribute rules on each element.
            fixElement(c, values, usedIds);
        }
    }
}
