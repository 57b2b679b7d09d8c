#!/usr/bin/env python3
"""Census of the held-out files, and the step that brings them into the build.

  python3 tools/census.py             compiles src/main/java and src/pending/java together (never fails) and
                                      prints the errors per folder and per file; every error goes to
                                      target/census/errors.tsv (file, line, message).
  python3 tools/census.py --bring-in  moves into src/main/java each pending file that compiles together with
                                      all it uses, and back to src/pending/java each main file that no longer
                                      compiles (git mv).
  --only DIR [DIR ...]                with the census: print only files under these folders (paths relative
                                      to the source root).
  --resume                            with --bring-in: start from the candidates an interrupted run had reached.
  --show-commands                     print the compiler command lines.

kotlinc writes no class file while any Kotlin error remains, so javac's errors in Java files that use Kotlin
classes are real only once those compile: the census says when kotlinc failed, and --bring-in settles the
Kotlin files first, then the Java files, repeating until what is left compiles.
"""
import collections, glob, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
MAIN, PENDING = 'src/main/java', 'src/pending/java'
OUT = os.path.join(ROOT, 'target/census')
GEN = os.path.join(OUT, 'r-%d' % os.getpid())
ANDROID_ALL = os.path.expanduser(
    '~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar')
SHOW = '--show-commands' in sys.argv
skip_stubs = set()


def run(cmd, **kw):
    if SHOW:
        print('$', ' '.join(cmd), file=sys.stderr)
    return subprocess.run(cmd, cwd=ROOT, text=True, capture_output=True, **kw)


def prepare():
    os.makedirs(OUT, exist_ok=True)
    subprocess.run(['bash', 'libs/fetch.sh'], cwd=ROOT, check=True)
    # several censuses may run at once: aapt runs under a lock, and each takes its own copy of the R sources
    if subprocess.run(['flock', 'target/census/r.lock', 'bash', '-c',
                       'bash tools/aapt.sh; rc=$?; rm -rf %s; cp -r target/generated-sources/r %s; exit $rc'
                       % (GEN, GEN)], cwd=ROOT).returncode:
        print('census: tools/aapt.sh failed; compiling with the R classes it left', file=sys.stderr)
    kcp = os.path.join(OUT, 'kotlinc.cp')
    if not os.path.exists(kcp):
        subprocess.run(['mvn', '-q', '-B', '-f', 'tools/compiler-pom.xml', 'dependency:build-classpath',
                        '-Dmdep.outputFile=' + kcp], cwd=ROOT, check=True)
    if not os.path.exists(ANDROID_ALL):
        subprocess.run(['mvn', '-q', '-B', 'dependency:get',
                        '-Dartifact=org.robolectric:android-all:15-robolectric-14663667-2'], cwd=ROOT, check=True)
    stdlib = [p for p in open(kcp).read().strip().split(':') if '/kotlin-stdlib/' in p]
    libs = sorted(glob.glob(os.path.join(ROOT, 'libs/jars/*.jar')))
    extra = [d for d in ('stubs/libs/java',) if os.path.isdir(os.path.join(ROOT, d))]
    return open(kcp).read().strip(), ':'.join([ANDROID_ALL] + stdlib + libs), extra


# Held-out files that can never be compiled with the tree: they declare the same class as a file that is built
# (named in the README); the census leaves them out so that they don't stop the compile of the rest.
SAME_NAME = {PENDING + '/app/search/callbacks/SearchFilterAction.java'}


def sources(root):
    out = []
    for d, _, files in os.walk(os.path.join(ROOT, root)):
        for f in files:
            if f.endswith('.kt') or f.endswith('.java'):
                out.append(os.path.relpath(os.path.join(d, f), ROOT))
    return sorted(f for f in out if f not in SAME_NAME)


KT_ERR = re.compile(r'^(\S+\.kt):(\d+):\d+: error: (.*)$')
JAVA_ERR = re.compile(r'^(\S+\.java):(\d+): error: (.*)$')


def compile_set(files, kcp, cp, extra, tag):
    """Compiles the given files (plus generated R and stub sources); returns (kotlin_ok, {file: [(line, msg)]})."""
    work = os.path.join(OUT, '%s-%d' % (tag, os.getpid()))
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(work + '/kotlin'); os.makedirs(work + '/java')
    gen = sources(os.path.relpath(GEN, ROOT))
    for d in extra:
        gen += [f for f in sources(d) if f not in skip_stubs]
    kt = [f for f in files if f.endswith('.kt')] + [f for f in gen if f.endswith('.kt')]
    java = [f for f in files if f.endswith('.java')] + [f for f in gen if f.endswith('.java')]
    errors = collections.defaultdict(list)
    kotlin_ok = True
    if kt:
        with open(work + '/kt.args', 'w') as a:
            a.write('\n'.join(os.path.join(ROOT, f) for f in kt + java))
        r = run(['java', '-Xmx5g', '-Xss16m', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                 '-d', work + '/kotlin', '-cp', cp, '-jvm-target', '17', '-no-stdlib', '-no-reflect', '-nowarn',
                 '-Xnullability-annotations=@android.annotation:warn',
                 '-Xplugin=' + [p for p in kcp.split(':') if 'kotlin-parcelize-compiler' in p][0],
                 '@' + work + '/kt.args'])
        open(work + '/kotlinc.log', 'w').write(r.stdout + r.stderr)
        kotlin_ok = r.returncode == 0
        for line in (r.stdout + r.stderr).splitlines():
            m = KT_ERR.match(line)
            if m:
                errors[os.path.relpath(os.path.join(ROOT, m.group(1)), ROOT)].append((int(m.group(2)), m.group(3)))
        if not kotlin_ok and not errors:
            errors['(kotlinc)'].append((0, (r.stdout + r.stderr)[-2000:]))
    if java:
        with open(work + '/java.args', 'w') as a:
            a.write('\n'.join(os.path.join(ROOT, f) for f in java))
        r = run(['javac', '-d', work + '/java', '-cp', cp + ':' + work + '/kotlin', '-proc:none', '-nowarn',
                 '-encoding', 'UTF-8', '--release', '17', '-Xmaxerrs', '1000000', '-J-Xmx6g',
                 '@' + work + '/java.args'])
        open(work + '/javac.log', 'w').write(r.stdout + r.stderr)
        last = None
        for line in (r.stdout + r.stderr).splitlines():
            m = JAVA_ERR.match(line)
            if m:
                last = errors[os.path.relpath(os.path.join(ROOT, m.group(1)), ROOT)]
                last.append((int(m.group(2)), m.group(3)))
            elif last and line.startswith('  symbol: ') and last[-1][1] == 'cannot find symbol':
                # the name that javac can't find, to tell library names from Kotlin classes not compiled yet
                last[-1] = (last[-1][0], 'cannot find symbol: ' + line.split(':', 1)[1].strip())
    return kotlin_ok, errors


def rel(f):
    for d in (MAIN, PENDING):
        if f.startswith(d + '/'):
            return f[len(d) + 1:]
    return f


def census(only):
    kcp, cp, extra = prepare()
    files = sources(MAIN) + sources(PENDING)
    kotlin_ok, errors = compile_set(files, kcp, cp, extra, 'all')
    with open(os.path.join(OUT, 'errors.tsv.%d' % os.getpid()), 'w') as t:
        for f in sorted(errors):
            for line, msg in errors[f]:
                t.write(f'{rel(f)}\t{line}\t{msg}\n')
    os.replace(os.path.join(OUT, 'errors.tsv.%d' % os.getpid()), os.path.join(OUT, 'errors.tsv'))
    per_folder = collections.Counter()
    per_folder_files = collections.Counter()
    for f, errs in errors.items():
        folder = os.path.dirname(rel(f))
        per_folder[folder] += len(errs)
        per_folder_files[folder] += 1
    show = lambda p: not only or any(p == o or p.startswith(o.rstrip('/') + '/') for o in only)
    print('== errors per folder (errors, files with errors) ==')
    for folder, n in sorted(per_folder.items(), key=lambda x: -x[1]):
        if show(folder):
            print(f'{n:7d} {per_folder_files[folder]:5d}  {folder}')
    print('== errors per file ==')
    for f, errs in sorted(errors.items(), key=lambda x: -len(x[1])):
        if show(rel(f)):
            print(f'{len(errs):7d}  {f}')
    kt_err = sum(len(e) for f, e in errors.items() if f.endswith('.kt'))
    java_err = sum(len(e) for f, e in errors.items() if f.endswith('.java'))
    print(f'== {len(sources(MAIN))} files in {MAIN}, {len(sources(PENDING))} held out in {PENDING}; '
          f'{kt_err} Kotlin errors, {java_err} Java errors in {len(errors)} files ==')
    if not kotlin_ok:
        print('kotlinc failed, so it wrote no classes: Java errors that name Kotlin classes are not real yet.')
    return errors


DECL = re.compile(r'^(?:(?:public|internal|private|protected|final|abstract|open|sealed|data|enum|inline|value|'
                  r'annotation|const|static|@[\w.]+(?:\([^)]*\))?)\s+)*'
                  r'(?:class|interface|object|enum|@interface|typealias|fun|val|var)\s+'
                  r'(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)', re.M)  # top-level declarations start their line


def dependents(bad, cand):
    """The candidate files that name a top-level declaration of a removed file (by import, or a class by word in the
    same package), and those that name theirs in turn: they would fail in the next round anyway."""
    pkg, imports, tops, types, index = {}, {}, {}, {}, collections.defaultdict(set)
    for f in cand | bad:
        text = open(os.path.join(ROOT, f), encoding='utf-8', errors='replace').read()
        m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
        pkg[f] = m.group(1) if m else ''
        imports[f] = set(re.findall(r'^\s*import\s+(?:static\s+)?([\w.*]+)', text, re.M))
        tops[f] = {m.group(1) for m in DECL.finditer(text)
                   if text.count('{', 0, m.start()) == text.count('}', 0, m.start())}
        if f.endswith('.java'):
            tops[f].add(os.path.basename(f).split('.')[0])
        types[f] = {m.group(1) for m in DECL.finditer(text) if not re.match(r'\S*\s*(?:.*\s)?(?:fun|val|var)\s', m.group(0))}
        types[f] |= {n for n in tops[f] if f.endswith('.java')}
        for w in set(re.findall(r'\w+', text)):
            index[w].add(f)
    out, todo = set(), set(bad)
    while todo:
        new = set()
        for f in todo:
            p = pkg[f]
            for n in tops[f]:
                for g in index.get(n, ()):
                    # same-package functions and properties are matched only through imports: a word that names
                    # one may be another function of that name, and a real user fails in the next round anyway
                    if g in cand and g not in bad and g not in out and (
                            (pkg[g] == p and n in types[f]) or p + '.' + n in imports[g] or p + '.*' in imports[g]):
                        new.add(g)
        out |= new
        todo = new
    return out


def bring_in():
    kcp, cp, extra = prepare()
    main, pending = sources(MAIN), sources(PENDING)
    saved = os.path.join(OUT, 'bring-in.cand')
    if '--resume' in sys.argv and os.path.exists(saved):  # the candidates an interrupted run had reached
        cand = set(open(saved).read().split()) & set(main + pending)
    else:
        kotlin_ok, errors = compile_set(main + pending, kcp, cp, extra, 'all')
        # while kotlinc fails, javac's errors say little about the Java files: they stay candidates until then
        cand = set(main) | {f for f in pending if f not in errors or (f.endswith('.java') and not kotlin_ok)}
    step = 0
    while True:
        step += 1
        kotlin_ok, errors = compile_set(sorted(cand), kcp, cp, extra, 'bring-in')
        bad = {f for f in errors if f in cand and (f.endswith('.kt') or kotlin_ok)}
        broken_stubs = {f for f in errors if f.startswith('stubs/') and (f.endswith('.kt') or kotlin_ok)}
        if broken_stubs:
            print('stand-ins that don\'t compile, left out:', sorted(broken_stubs))
            skip_stubs.update(broken_stubs)
            continue
        print(f'step {step}: {len(cand)} files, kotlin {"ok" if kotlin_ok else "failed"}, {len(bad)} with errors',
              flush=True)
        if not bad:
            if errors:
                print('errors outside the candidate files:', {f: errors[f][:3] for f in list(errors)[:5]})
                sys.exit(1)
            break
        cand -= bad | dependents(bad, cand)
        open(saved, 'w').write('\n'.join(sorted(cand)))
    subprocess.run(['git', 'add', '-A', MAIN, PENDING], cwd=ROOT, check=True)  # so that git mv knows every file
    moved_in = [f for f in pending if f in cand]
    moved_out = [f for f in main if f not in cand]
    for src, dst in [(f, MAIN + f[len(PENDING):]) for f in moved_in] + [(f, PENDING + f[len(MAIN):]) for f in moved_out]:
        os.makedirs(os.path.dirname(os.path.join(ROOT, dst)), exist_ok=True)
        subprocess.run(['git', 'mv', src, dst], cwd=ROOT, check=True)
    for d in (PENDING, MAIN):  # folders left empty by the moves
        subprocess.run(['find', d, '-type', 'd', '-empty', '-delete'], cwd=ROOT)
    os.makedirs(os.path.join(ROOT, MAIN), exist_ok=True)
    print(f'moved in {len(moved_in)}, moved out {len(moved_out)}; now {len(sources(MAIN))} in {MAIN}, '
          f'{len(sources(PENDING))} held out')


def cleanup():
    shutil.rmtree(GEN, ignore_errors=True)
    for d in glob.glob(os.path.join(OUT, '*-%d' % os.getpid())):
        shutil.rmtree(d, ignore_errors=True)


if __name__ == '__main__':
    import atexit
    atexit.register(cleanup)
    args = [a for a in sys.argv[1:] if a not in ('--show-commands', '--resume')]
    if args[:1] in (['-h'], ['--help']):
        print(__doc__)
    elif args[:1] == ['--bring-in']:
        bring_in()
    else:
        census(args[1:] if args[:1] == ['--only'] else [])
