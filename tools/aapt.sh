#!/bin/bash
# Builds the app's resources with Debian's aapt (v1, framework API 29):
#   target/generated-sources/r   R.java of com.alrilia and of each AAR library package whose classes use R
#   target/aapt/resources.ap_    the resource package (compiled manifest + resources.arsc + res/ + the AARs' assets)
#   target/test-classes/com/android/tools/test_config.properties   tells Robolectric (binary resources) to load it
# The res/ of the AARs (libs/res/NAME/res, unpacked by libs/fetch.sh) is copied once into target/aapt/libres with
# what API-29 aapt can't read left out (resources of v30+ folders, attributes newer than the framework, <macro>,
# aapt2-only tags); libs/ stays as it is. Run from anywhere; Maven runs it in generate-sources.
set -e
cd "$(dirname "$0")/.."
ROOT=$(pwd)
FW=/usr/share/android-framework-res/framework-res.apk
OUT=target/aapt
GEN=target/generated-sources/r
mkdir -p "$OUT" "$GEN" src/main/res
exec 9>"$OUT.lock"; flock 9   # one run at a time (Maven and the census may start it together)
command -v aapt >/dev/null || { echo "aapt.sh: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }

# 1. Library resources, filtered for aapt v1 (redone only when libs/res or this script changes).
if [ ! -f "$OUT/libres.stamp" ] || [ libs/res -nt "$OUT/libres.stamp" ] || [ tools/aapt.sh -nt "$OUT/libres.stamp" ]; then
  rm -rf "$OUT/libres"
  aapt dump resources "$FW" > "$OUT/framework.txt"
  python3 - "$OUT" <<'PY'
import os, re, sys, shutil, zipfile
import xml.etree.ElementTree as ET
out = sys.argv[1]
MAXV = 29
# public framework resources (the only ones an app may name)
fw = set()
for line in open(os.path.join(out, 'framework.txt')):
    m = re.match(r'\s*spec resource 0x[0-9a-f]+ android:(\w+)/(\S+): flags=0x([0-9a-f]+)', line)
    if m and int(m.group(3), 16) & 0x40000000:
        fw.add((m.group(1), m.group(2)))
fw_attrs = {n for t, n in fw if t == 'attr'}
REF = re.compile(r'[@?](?:\*)?android:(?:(\w+)/)?([\w.]+)')

def ref_ok(text):
    """False when text names an android resource that API-29 framework-res doesn't make public."""
    if not text:
        return True
    for m in REF.finditer(text):
        t, n = m.group(1), m.group(2)
        if text[m.start()] == '?' and t is None:
            t = 'attr'
        if t is None:
            continue
        if (t, n) not in fw:
            return False
    return True

def qual_ok(dirname):
    for q in dirname.split('-')[1:]:
        m = re.fullmatch(r'v(\d+)', q)
        if m and int(m.group(1)) > MAXV:
            return False
    return True

libs = []
for name in sorted(os.listdir('libs/res')):
    d = os.path.join('libs/res', name, 'res')
    if os.path.isdir(d) and os.path.isfile(os.path.join('libs/res', name + '.package')):
        libs.append(name)

# macros (aapt2 only) are replaced by their values wherever they are named
macros = {}
for name in libs:
    for root, _, files in os.walk(os.path.join('libs/res', name, 'res')):
        if os.path.basename(root).startswith('values'):
            for f in files:
                if f.endswith('.xml'):
                    try:
                        tree = ET.parse(os.path.join(root, f))
                    except ET.ParseError:
                        continue
                    for e in tree.getroot().iter('macro'):
                        macros[e.get('name')] = (e.text or '').strip()

def unmacro(text):
    if text is None:
        return text
    for _ in range(5):
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text

ANDROID = '{http://schemas.android.com/apk/res/android}'
dropped = {}
DROP_TAGS = {'macro', 'overlayable', 'staging-public-group', 'staging-public-group-final', 'public', 'public-group'}

def fix_values(src, dst):
    tree = ET.parse(src)
    root = tree.getroot()
    for e in list(root):
        if e.tag in DROP_TAGS:
            root.remove(e)
            continue
        if e.tag == 'id':
            e.tag = 'item'
            e.set('type', 'id')
        if e.tag == 'dimen' and (e.text or '').strip().endswith('%'):
            e.tag = 'item'
            e.set('type', 'dimen')
            e.set('format', 'fraction')
        if e.tag == 'declare-styleable':
            seen = set()
            for a in list(e):
                n = a.get('name', '')
                if n in seen or (n.startswith('android:') and n[8:] not in fw_attrs):
                    if n not in seen:  # newer than API 29: put back into the R classes below
                        dropped.setdefault(e.get('name'), set()).add(n[8:])
                    e.remove(a)
                elif n.startswith('android:'):
                    a.attrib.pop('format', None)
                seen.add(n)
            continue
        if e.tag == 'style':
            p = e.get('parent')
            if p and not ref_ok(p if p.startswith('@') else '@' + p if p.startswith('android:') else p):
                root.remove(e)
                continue
            for it in list(e):
                n = it.get('name', '')
                it.text = unmacro(it.text)
                if (n.startswith('android:') and n[8:] not in fw_attrs) or not ref_ok(it.text):
                    e.remove(it)
            continue
        if e.tag == 'attr':
            continue
        e.text = unmacro(e.text)
        bad = not ref_ok(e.text)
        for c in e.iter():
            c.text = unmacro(c.text)
            if not ref_ok(c.text):
                bad = True
        if bad:
            root.remove(e)
    tree.write(dst, encoding='utf-8', xml_declaration=True)

ATTR = re.compile(r'\s+android:(\w+)="([^"]*)"')

def fix_xml(src, dst):
    text = open(src, encoding='utf-8').read()
    def attr(m):
        if m.group(1) not in fw_attrs or not ref_ok(m.group(2)):
            return ''
        return m.group(0)
    text = ATTR.sub(attr, text)
    text = unmacro(text)
    text = text.replace('"@id/', '"@+id/')  # aapt v1 reads a file once: ids named before their @+id
    # attribute values naming missing android resources (app: attributes)
    text = re.sub(r'\s+[\w]+:\w+="[@?]\*?android:[^"]*"', lambda m: m.group(0) if ref_ok(m.group(0).split('"')[1]) else '', text)
    open(dst, 'w', encoding='utf-8').write(text)

for name in libs:
    src = os.path.join('libs/res', name, 'res')
    dst = os.path.join(out, 'libres', name, 'res')
    os.makedirs(dst, exist_ok=True)
    for sub in sorted(os.listdir(src)):
        if not qual_ok(sub):
            continue
        sd, dd = os.path.join(src, sub), os.path.join(dst, sub)
        os.makedirs(dd, exist_ok=True)
        for f in os.listdir(sd):
            s, d = os.path.join(sd, f), os.path.join(dd, f)
            if sub.startswith('values') and f.endswith('.xml'):
                fix_values(s, d)
            elif f.endswith('.xml'):
                fix_xml(s, d)
            else:
                shutil.copyfile(s, d)

# library packages whose classes use their R class, with the R fields each one names: aapt's --extra-packages
# would copy the whole table into every one of them (100+ MB of source), so R.java is cut down per package.
import json, struct
def utf8s(data):
    """Utf8 constants of a class file."""
    n = struct.unpack('>H', data[8:10])[0]
    i, k, res = 10, 1, []
    while k < n:
        t = data[i]
        if t == 1:
            l = struct.unpack('>H', data[i + 1:i + 3])[0]
            res.append(data[i + 3:i + 3 + l].decode('utf-8', 'replace'))
            i += 3 + l
        elif t in (3, 4, 9, 10, 11, 12, 17, 18):
            i += 5
        elif t in (5, 6):
            i += 9
            k += 1
        elif t in (7, 8, 16, 19, 20):
            i += 3
        elif t == 15:
            i += 4
        else:
            break
        k += 1
    return res
uses = {}
# a library's classes may name the R of another library (navigation-fragment names androidx.navigation.R)
prefixes = {}
for name in libs:
    pkg = open(os.path.join('libs/res', name + '.package')).read().strip()
    if pkg and pkg != 'com.alrilia':
        prefixes[pkg.replace('.', '/') + '/R$'] = pkg
for name in libs:
    jar = os.path.join('libs/jars', name + '.jar')
    if not os.path.isfile(jar):
        continue
    with zipfile.ZipFile(jar) as z:
        for i in z.namelist():
            if not i.endswith('.class'):
                continue
            data = z.read(i)
            if b'/R$' not in data:
                continue
            strings = utf8s(data)
            for x in strings:
                head, sep, t = x.partition('/R$')
                pkg = prefixes.get(head + sep)
                if pkg:
                    uses.setdefault(pkg, {}).setdefault(t, set()).update(strings)
json.dump({p: {t: sorted(v) for t, v in d.items()} for p, d in uses.items()}, open(os.path.join(out, 'lib-r-uses.json'), 'w'))
json.dump({k: sorted(v) for k, v in dropped.items()}, open(os.path.join(out, 'dropped-attrs.json'), 'w'))
open(os.path.join(out, 'libs.txt'), 'w').write('\n'.join(libs) + '\n')
PY
  touch "$OUT/libres.stamp"
fi

# 2. Fonts: copies of the DejaVu fonts of the machine (Debian fonts-dejavu-core) under the names the code uses.
mkdir -p "$OUT/gen-res/font"
font() {  # NAME FILE
  local f=/usr/share/fonts/truetype/dejavu/$2
  [ -f "$f" ] || f=$(find /usr/share/fonts -name '*.ttf' 2>/dev/null | sort | head -1)
  [ -n "$f" ] || { echo "aapt.sh: no .ttf font found (apt-get install fonts-dejavu-core)" >&2; exit 1; }
  [ "$OUT/gen-res/font/$1.ttf" -nt "$f" ] || cp "$f" "$OUT/gen-res/font/$1.ttf"
}
font roboto_regular DejaVuSans.ttf
font roboto_medium DejaVuSans.ttf
font roboto_bold DejaVuSans-Bold.ttf
font code_block DejaVuSansMono.ttf
# App resources: a copy of src/main/res, because aapt v1 has no "navigation" type: navigation/NAME.xml goes in as
# xml/NAME (@navigation/ becomes @xml/), and R.navigation.NAME is written below with the same id (NavInflater only
# reads the XML behind the id). aapt's messages name the files of src/main/res (a graph as xml/NAME).
rm -rf "$OUT/app-res"; cp -r src/main/res "$OUT/app-res"
if [ -d "$OUT/app-res/navigation" ]; then
  mkdir -p "$OUT/app-res/xml"; mv "$OUT/app-res/navigation/"* "$OUT/app-res/xml/" 2>/dev/null || true
  rmdir "$OUT/app-res/navigation"
fi
grep -rlZ '@navigation/' "$OUT/app-res" 2>/dev/null | xargs -0 -r sed -i 's#@navigation/#@xml/#g'

# 3. App + library resources -> R.java and resources.ap_ (app res first: it wins over the libraries).
ARGS=(-S "$OUT/app-res" -S "$OUT/gen-res")
while read -r n; do [ -n "$n" ] && ARGS+=(-S "$OUT/libres/$n/res"); done < "$OUT/libs.txt"
rm -rf "$OUT/r"; mkdir -p "$OUT/r"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml -I "$FW" "${ARGS[@]}" -A libs/assets \
  -J "$OUT/r" -F "$OUT/resources.ap_" 2> >(sed "s#$OUT/app-res/#src/main/res/#g" >&2)
# ids of the android attributes of the SDK that runs the app (Robolectric's android-all)
AA=~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar
[ -f "$AA" ] || mvn -q -B dependency:get -Dartifact=org.robolectric:android-all:15-robolectric-14663667-2 >&2
[ -s "$OUT/sdk-attrs.txt" ] || javap -constants -cp "$AA" 'android.R$attr' > "$OUT/sdk-attrs.txt"
rm -rf "$GEN.new"
python3 - "$OUT" "$GEN.new" <<'PY'
import json, os, re, sys
out, gen = sys.argv[1:]
src = open(os.path.join(out, 'r/com/alrilia/R.java')).read()
nd = 'src/main/res/navigation'
navs = sorted(f[:-4] for f in os.listdir(nd) if f.endswith('.xml')) if os.path.isdir(nd) else []
if navs:
    xml = re.search(r'public static final class xml \{(.*?)\n    \}', src, re.S).group(1)
    ids = dict(re.findall(r'public static final int (\w+)=(0x[0-9a-f]+);', xml))
    cls = '    public static final class navigation {\n' + ''.join(
        '        public static final int %s=%s;\n' % (n, ids[n]) for n in navs) + '    }\n'
    src = src.replace('public final class R {\n', 'public final class R {\n' + cls, 1)
os.makedirs(os.path.join(gen, 'com/alrilia'), exist_ok=True)
open(os.path.join(gen, 'com/alrilia/R.java'), 'w').write(src)
# fields of R per type, without the javadoc
body = re.sub(r'/\*.*?\*/', '', src, flags=re.S)
types = {}
for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', body, re.S):
    fields = {}
    for f in re.finditer(r'(public static final int(?:\[\])? (\w+) ?=.*?;)', m.group(2), re.S):
        fields[f.group(2)] = f.group(1)
    types[m.group(1)] = fields
# Styleable attributes of the android namespace that API-29 aapt can't take (android:lStar, ...) go back into the
# styleable arrays, with their ids from the SDK that runs the app, so that library code naming them works.
dropped = json.load(open(os.path.join(out, 'dropped-attrs.json')))
sdk_attrs = dict(re.findall(r'public static final int (\w+) = (\d+);', open(os.path.join(out, 'sdk-attrs.txt')).read()))
st = types.get('styleable', {})
attr_names = lambda n: {n}  # an index field of styleable NAME is NAME_attr; a longer NAME_x styleable is no index

for name, attrs in dropped.items():
    if name not in st:
        continue
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-f]+', st[name])]
    index = {int(re.search(r'= ?(\d+);', v).group(1)): k for k, v in st.items() if k.startswith(name + '_') and
             k[len(name) + 1:] in attr_names(k[len(name) + 1:]) and re.search(r'= ?(\d+);', v) and '{' not in v}
    entries = [(ids[i], index[i]) for i in range(len(ids)) if i in index]
    entries += [(int(sdk_attrs[a]), '%s_android_%s' % (name, a)) for a in attrs if a in sdk_attrs]
    entries.sort()
    st[name] = 'public static final int[] %s={ %s };' % (name, ', '.join('0x%08x' % i for i, _ in entries))
    for k in list(st):
        if k in index.values():
            del st[k]
    for i, (_, k) in enumerate(entries):
        st[k] = 'public static final int %s=%d;' % (k, i)
for pkg, uses in json.load(open(os.path.join(out, 'lib-r-uses.json'))).items():
    lines = ['/* Generated by tools/aapt.sh from com.alrilia.R: the fields that the library classes name. */',
             'package %s;' % pkg, '', 'public final class R {']
    for t, names in sorted(uses.items()):
        fields = types.get(t, {})
        lines.append('    public static final class %s {' % t)
        lines += ['        ' + fields[n].replace('public static final int ', 'public static int ') for n in names if n in fields]
        lines.append('    }')
    lines.append('}')
    d = os.path.join(gen, pkg.replace('.', '/'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(lines) + '\n')
PY
rm -rf "$GEN"; mv "$GEN.new" "$GEN"

# 4. Robolectric (binary resources mode) finds the package through this file on the test class path.
mkdir -p target/test-classes/com/android/tools "$OUT/assets"
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_resources=$ROOT/src/main/res
android_merged_assets=$ROOT/$OUT/assets
android_resource_apk=$ROOT/$OUT/resources.ap_
android_custom_package=com.alrilia
EOF
