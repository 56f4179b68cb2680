#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt (v1) for the Maven build.

  python3 tools/resources.py <target dir>

Unpacks the AARs that Maven copied into <target>/aar/main (and aar/test) into <target>/aar-x, their
classes.jar and libs/*.jar into <target>/classes (test-classes for test AARs), since Maven puts no AAR
classes on a classpath. Takes src/main/AndroidManifest.xml, src/main/res, src/main/assets and the res/ of
every main AAR, and writes <target>/resources.apk (read by Robolectric) and the R
classes of the app and of every library package: their sources (comments stripped) in <target>/r-src,
compiled by javac straight into <target>/classes, so that Kotlin reads them as classes. When no input has
changed since the last run (<target>/resources.stamp), nothing is redone.
AAR resources are copied to <target>/aar-res with the changes aapt v1 needs: <id name=".."/> as
<item type="id" ../>, "@id/" as "@+id/" in layouts, no repeated <attr> in a <declare-styleable> and no
format on its android: attrs. Framework attrs newer than the API 29 framework-res.apk (android:lStar, ...)
come from tools/framework-extra, which holds them under their platform ids.
The ids that the given R files hold (pending/**/R.java, R.N.java) are pinned by a generated
public.xml for every resource that the res dirs define, so that they keep their values.
"""
import hashlib, io, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "ru.zallalin.androidmobile"
RES_TYPES = ("anim|animator|array|attr|bool|color|dimen|drawable|font|fraction|id|integer|interpolator|"
             "layout|menu|mipmap|plurals|raw|string|style|styleable|transition|xml")
STYLEABLE = re.compile(r"(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)", re.S)
ATTR = re.compile(r"<attr\b[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", re.S)


def normalize_values(text):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)

    def styleable(m):
        seen, body = set(), []
        pos = 0
        for a in ATTR.finditer(m.group(2)):
            body.append(m.group(2)[pos:a.start()])
            pos = a.end()
            name = a.group(1)
            if name in seen:
                continue
            seen.add(name)
            chunk = a.group(0)
            if name.startswith("android:"):
                chunk = re.sub(r"\s+format=\"[^\"]*\"", "", chunk)
            body.append(chunk)
        body.append(m.group(2)[pos:])
        return m.group(1) + "".join(body) + m.group(3)

    return STYLEABLE.sub(styleable, text)


def copy_res(src, dst):
    for root, _, files in os.walk(src):
        rel = os.path.relpath(root, src)
        folder = rel.split(os.sep)[0]
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for f in files:
            s, d = os.path.join(root, f), os.path.join(dst, rel, f)
            if f.endswith(".xml") and (folder.startswith("values") or folder.startswith("layout")):
                text = open(s, encoding="utf-8").read()
                text = normalize_values(text) if folder.startswith("values") else text.replace('"@id/', '"@+id/')
                open(d, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(s, d)


def manifest_package(path):
    m = re.search(r"package=\"([^\"]+)\"", open(path, encoding="utf-8").read())
    return m.group(1) if m else None


def source_r_packages(roots):
    """Packages whose R class the sources name: import x.R, x.R.<type>, or a bare R.<type> in package x."""
    found = set()
    for root in roots:
        for dirpath, _, files in os.walk(root):
            for f in files:
                if not f.endswith((".kt", ".java")):
                    continue
                text = open(os.path.join(dirpath, f), encoding="utf-8", errors="replace").read()
                found.update(re.findall(r"^import\s+([\w.]+)\.R\b", text, re.M))
                found.update(re.findall(r"\b((?:[a-z_]\w*\.)+[a-z_]\w*)\.R\.(?:%s)\b" % RES_TYPES, text))
                pkg = re.search(r"^package\s+([\w.]+)", text, re.M)
                if pkg and re.search(r"(?<![\w.])R\.(?:%s)\b" % RES_TYPES, text) \
                        and not re.search(r"^import\s+[\w.]+\.R\b", text, re.M):
                    found.add(pkg.group(1))
    return {p for p in found if not p.startswith("android")}


def unpack(aars, out):
    """Each AAR into out/<name>. Returns the unpacked dirs."""
    dirs = []
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith(".aar"):
            continue
        d = os.path.join(out, name[:-4])
        if not os.path.isdir(d):
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(d + ".tmp")
            os.rename(d + ".tmp", d)
        dirs.append(d)
    return dirs


def extract_classes(dirs, classes):
    """The contents of each unpacked AAR's classes.jar and libs/*.jar into classes."""
    for d in dirs:
        libs = os.path.join(d, "libs")
        jars = [os.path.join(d, "classes.jar")] + [os.path.join(libs, j) for j in sorted(
            os.listdir(libs) if os.path.isdir(libs) else []) if j.endswith(".jar")]
        for jar_path in jars:
            if os.path.exists(jar_path):
                with zipfile.ZipFile(jar_path) as jar:
                    jar.extractall(classes, [n for n in jar.namelist() if not re.match(
                        r"META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA))$", n)])


XML_NAMES = {}  # R name -> name as the values file writes it, where the two differ
VALUE_TYPES = {"string-array": "array", "integer-array": "array", "array": "array", "declare-styleable": None}


def defined_resources(res_dirs):
    """(type, name) of every resource that the res dirs define."""
    found = set()
    for res in res_dirs:
        for folder in os.listdir(res):
            kind = folder.split("-")[0]
            for f in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, f)
                text = open(path, encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
                found.update(("id", n) for n in re.findall(r"\"@\+id/([\w.]+)\"", text))
                if kind != "values":
                    found.add((kind, f.split(".")[0]))
                    continue
                for tag, attrs in re.findall(r"<([\w-]+)\b([^>]*?\bname=\"[^\"]+\"[^>]*)>", text):
                    name = re.search(r"\bname=\"([^\"]+)\"", attrs).group(1)
                    if name.startswith("android:"):
                        continue
                    if "." in name:  # the R class names it with "_"; public.xml needs the name as written
                        XML_NAMES[name.replace(".", "_")] = name
                        name = name.replace(".", "_")
                    if tag == "item":
                        t = re.search(r"\btype=\"(\w+)\"", attrs)
                        if t:
                            found.add((t.group(1), name))
                    elif tag == "attr":
                        found.add(("attr", name))
                    elif tag in VALUE_TYPES:
                        if VALUE_TYPES[tag]:
                            found.add((VALUE_TYPES[tag], name))
                    elif tag not in ("public", "eat-comment", "skip", "enum", "flag"):
                        found.add((tag, name))
    return found


def given_ids():
    """(type, name) -> id from the given R files. String ids given with type 0x13 are the
    same entries as the other strings' 0x14 (quality_title stands under both), so they take 0x14.
    attr and anim ids are left to aapt: v1 puts attr first (type 0x01), where the given ids have anim."""
    ids = {}
    for root in (os.path.join(BASE, "pending"), os.path.join(BASE, "src", "main", "java")):
        for dirpath, _, files in os.walk(root):
            for f in files:
                if not re.fullmatch(r"R(\.\d+)?\.java", f):
                    continue
                kind = None
                for line in open(os.path.join(dirpath, f), encoding="utf-8"):
                    m = re.search(r"class (\w+)\s*\{", line)
                    if m and m.group(1) != "R":
                        kind = m.group(1)
                    m = re.search(r"\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
                    if m and kind and kind not in ("styleable", "attr", "anim"):
                        value = int(m.group(2), 0)
                        if kind == "string" and (value >> 16) & 0xff == 0x13:
                            value = value & 0xff00ffff | 0x140000
                        ids[(kind, m.group(1))] = value
    return ids


def write_public(res_dirs, out):
    defined = defined_resources(res_dirs)
    pinned = [(t, n, v) for (t, n), v in sorted(given_ids().items()) if (t, n) in defined]
    # ids that only layouts declare (@+id) are not yet defined when aapt reads public.xml
    lines = ['    <item type="id" name="%s"/>' % n for t, n, _ in pinned if t == "id"]
    lines += ['    <public type="%s" name="%s" id="0x%08x"/>' % (t, XML_NAMES.get(n, n), v) for t, n, v in pinned]
    os.makedirs(os.path.join(out, "values"), exist_ok=True)
    with open(os.path.join(out, "values", "public.xml"), "w", encoding="utf-8") as f:
        f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + "\n".join(lines) + "\n</resources>\n")


def aapt(args):
    r = subprocess.run(["aapt"] + args, capture_output=True, text=True)
    noise = re.compile(r"ResourceType W|Package not found for resource #0101")
    for line in (r.stdout + r.stderr).splitlines():
        if not noise.search(line):
            print(line)
    if r.returncode:
        sys.exit("aapt failed")


def stamp_of(paths, packages):
    """A hash of every input file's path, size and mtime, and of the package list."""
    h = hashlib.sha1(":".join(sorted(packages)).encode())
    for path in paths:
        for dirpath, _, files in os.walk(path) if os.path.isdir(path) else [(os.path.dirname(path), [], [os.path.basename(path)])]:
            for f in sorted(files):
                full = os.path.join(dirpath, f)
                if os.path.exists(full) and (path != os.path.join(BASE, "pending") or re.fullmatch(r"R(\.\d+)?\.java", f)):
                    st = os.stat(full)
                    h.update(("%s %d %d" % (full, st.st_size, st.st_mtime_ns)).encode())
    return h.hexdigest()


def compile_r(src, classes):
    files = []
    for dirpath, _, names in os.walk(src):
        for f in names:
            path = os.path.join(dirpath, f)
            text = re.sub(r"/\*.*?\*/", "", open(path, encoding="utf-8").read(), flags=re.S)
            open(path, "w", encoding="utf-8").write(re.sub(r"\n\s*\n", "\n", text))
            files.append(path)
    javac = os.path.join(os.environ["JAVA_HOME"], "bin", "javac") if os.environ.get("JAVA_HOME") else "javac"
    listing = os.path.join(src, "files.txt")
    open(listing, "w").write("\n".join(files))
    subprocess.run([javac, "-nowarn", "-encoding", "UTF-8", "--release", "17", "-d", classes, "@" + listing], check=True)


def main():
    target = os.path.abspath(sys.argv[1])
    test_aars = unpack(os.path.join(target, "aar", "test"), os.path.join(target, "aar-x", "test"))
    if not os.path.isdir(os.path.join(target, "test-classes", "androidx")):
        extract_classes(test_aars, os.path.join(target, "test-classes"))
    work = os.path.join(target, "aar-res")
    os.makedirs(work, exist_ok=True)
    res_dirs, packages = [], set()
    main_aars = unpack(os.path.join(target, "aar", "main"), os.path.join(target, "aar-x", "main"))
    for aar in main_aars:
        name = os.path.basename(aar)
        if os.path.exists(os.path.join(aar, "AndroidManifest.xml")):
            packages.add(manifest_package(os.path.join(aar, "AndroidManifest.xml")))
        res = os.path.join(aar, "res")
        if os.path.isdir(res) and os.listdir(res):
            out = os.path.join(work, name)
            if not os.path.isdir(out):
                copy_res(res, out + ".tmp")
                os.rename(out + ".tmp", out)
            res_dirs.append(out)
    packages |= source_r_packages([os.path.join(BASE, "src", "main", "java"), os.path.join(BASE, "stubs")])
    packages.discard(APP_PACKAGE)
    packages.discard(None)

    app_res = os.path.join(BASE, "src", "main", "res")
    assets = os.path.join(BASE, "src", "main", "assets")
    manifest = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
    stamp = stamp_of([manifest, app_res, assets, os.path.join(BASE, "tools"), os.path.join(BASE, "pending")]
                     + res_dirs, packages)
    stamp_file = os.path.join(target, "resources.stamp")
    classes = os.path.join(target, "classes")
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp \
            and os.path.exists(os.path.join(classes, *APP_PACKAGE.split("."), "R.class")):
        return
    # R ids are constants that javac and Kotlin copy into every class that reads them, so when the
    # resources change, nothing compiled against the old R may stay: the classes start afresh.
    shutil.rmtree(classes, ignore_errors=True)
    extract_classes(main_aars, classes)

    extra = os.path.join(target, "framework-extra.apk")
    aapt(["package", "-f", "-x", "-M", os.path.join(BASE, "tools", "framework-extra", "AndroidManifest.xml"),
          "-S", os.path.join(BASE, "tools", "framework-extra", "res"), "-I", FRAMEWORK, "-F", extra])

    gen = os.path.join(target, "r-src")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    args = ["package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
            "-I", FRAMEWORK, "-I", extra, "-J", gen, "-F", os.path.join(target, "resources.apk")]
    res_dirs = ([app_res] if os.path.isdir(app_res) else []) + res_dirs
    public = os.path.join(target, "public-res")
    write_public(res_dirs, public)
    for d in [public] + res_dirs:
        args += ["-S", d]
    if os.path.isdir(assets):
        args += ["-A", assets]
    if packages:
        args += ["--extra-packages", ":".join(sorted(packages))]
    aapt(args)
    compile_r(gen, classes)
    open(stamp_file, "w").write(stamp)


if __name__ == "__main__":
    main()
