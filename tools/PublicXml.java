/*
 * Copies the resource tree from srcRes to outRes, first deleting any earlier outRes, and records
 * each resource found as "type/name". File resources are named by their folder and file name, and
 * value resources by the name attributes in values XML. It then reads each nested class of R.java
 * and writes values/public.xml, which pins each recorded resource to the hex id R.java gives it.
 * Every id field is also declared as an item; other R.java entries with no source resource are
 * left out.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;

/**
 * Build step before aapt: copies the resource folder and writes values/public.xml into the copy,
 * so that every resource that exists gets the id the first commit's R.java gives it, and every
 * R.id is declared. Usage: java tools/PublicXml.java R.java srcRes outRes
 */
public class PublicXml {
    /**
     * Folder types where each file is one resource named after the file.
     */
    static final Set<String> FILE_TYPES = Set.of("anim", "animator", "color", "drawable", "layout", "menu", "raw", "xml", "mipmap");

    public static void main(String[] args) throws IOException {
        String r = Files.readString(Path.of(args[0]));
        Path src = Path.of(args[1]), out = Path.of(args[2]);
        if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) {
            // Reverse order visits children before their folders, so each folder is already empty
            // when it is deleted.
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        Set<String> existing = new HashSet<>();
        Pattern valueName = Pattern.compile("<(string-array|integer-array|string|color|dimen|style|array|attr|bool|integer|item)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
        Pattern itemType = Pattern.compile("\\btype=\"([^\"]+)\"");
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path target = out.resolve(src.relativize(p).toString());
                if (Files.isDirectory(p)) { Files.createDirectories(target); continue; }
                Files.copy(p, target);
                // Keeps only the part before the first dash, so "drawable-hdpi" counts as
                // "drawable" and "values-zh" as "values".
                String dir = p.getParent().getFileName().toString().split("-")[0];
                String file = p.getFileName().toString();
                if (FILE_TYPES.contains(dir)) {
                    // Strips the extension and any nine-patch ".9", so "btn.9.png" in
                    // drawable-hdpi records "drawable/btn".
                    existing.add(dir + "/" + file.replaceFirst("(\\.9)?\\.[^.]+$", ""));
                } else if (dir.equals("values") && file.endsWith(".xml")) {
                    Matcher m = valueName.matcher(Files.readString(p));
                    while (m.find()) {
                        String tag = m.group(1);
                        String type = tag.endsWith("array") ? "array" : tag;
                        // An item counts only if it has a type attribute, before or after name;
                        // for example <item type="dimen" name="gap"> records "dimen/gap".
                        if (tag.equals("item")) {
                            Matcher t = itemType.matcher(m.group(2) + m.group(4));
                            if (!t.find()) continue;
                            type = t.group(1);
                        }
                        existing.add(type + "/" + m.group(3));
                    }
                }
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Matcher cls = Pattern.compile("public static final class (\\w+)\\s*\\{([^}]*)\\}").matcher(r);
        Pattern field = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+)\\s*;");
        while (cls.find()) {
            String type = cls.group(1);
            if (type.equals("styleable")) continue;
            Matcher f = field.matcher(cls.group(2));
            while (f.find()) {
                String name = f.group(1);
                // Ids need no source resource: each one is declared here, then falls through to
                // get its public line too.
                if (type.equals("id")) {
                    xml.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
                } else if (!existing.contains(type + "/" + name)) {
                    continue;
                }
                xml.append("  <public type=\"").append(type).append("\" name=\"").append(name)
                   .append("\" id=\"").append(f.group(2)).append("\"/>\n");
            }
        }
        Files.createDirectories(out.resolve("values"));
        Files.writeString(out.resolve("values/public.xml"), xml.append("</resources>\n").toString());
    }
}
