# While parts are left out: drop from the copies of ScreenInjector and AppComponent in target/src the
# inject methods (and imports) of screens whose source file is not in the build.
import os, re, sys
src = sys.argv[1]
pkg_dir = os.path.join(src, 'jp/prideno/android/di3')


def present(fq):
    # in the build: the sources copied to target/src, or the stand-ins of stubs/java
    stubs = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'stubs', 'java')
    return any(os.path.exists(os.path.join(root, fq.replace('.', '/')) + ext)
               for root in (src, stubs) for ext in ('.java', '.kt'))


missing_in = {}
for name in ('ScreenInjector.java', 'AppComponent.java'):
    path = os.path.join(pkg_dir, name)
    if not os.path.exists(path):
        continue
    text = open(path, encoding='utf-8').read()
    imports = {i.split('.')[-1]: i for i in re.findall(r'^import ([\w.]+);', text, re.M)}
    missing = {simple for simple, fq in imports.items() if fq.startswith('jp.prideno.android.') and not present(fq)}
    missing |= {fq for fq in re.findall(r'void \w+\((jp\.prideno\.android\.[\w.]+) \w+\)', text) if not present(fq)}
    missing_in[name] = missing
    if not missing:
        continue
    lines = text.split('\n')
    out, i = [], 0
    while i < len(lines):
        line = lines[i]
        m = re.match(r'import ([\w.]+);', line)
        if m and m.group(1).split('.')[-1] in missing:
            i += 1
            continue
        start = i
        if line.strip() == '@Override':
            i += 1
            line = lines[i]
        m = re.search(r'void \w+\(([\w.]+) \w+\)', line)
        if m and m.group(1) in missing:
            if line.rstrip().endswith(';'):
                i += 1
                continue
            depth = line.count('{') - line.count('}')
            i += 1
            while depth > 0:
                depth += lines[i].count('{') - lines[i].count('}')
                i += 1
            continue
        out.extend(lines[start:i + 1])
        i += 1
    open(path, 'w', encoding='utf-8').write('\n'.join(out))


# Then, in AppComponent: a private helper or field that uses a class not in the build (or a helper
# dropped for that reason) is dropped, and an inject method that does is left with an empty body.
def prune_component(path):
    if not os.path.exists(path):
        return
    text = open(path, encoding='utf-8').read()
    imports = {i.split('.')[-1]: i for i in re.findall(r'^import ([\w.]+);', text, re.M)}
    bad = {s for s, fq in imports.items() if fq.startswith('jp.prideno.android.') and not present(fq)}
    bad |= missing_in.get('AppComponent.java', set())
    code = re.sub(r'^import .*$', '', text, flags=re.M)
    for ref in set(re.findall(r'\b((?:jp\.prideno\.android|k\.b\.a\.a)(?:\.\w+)+)', code)):
        parts = ref.split('.')
        if not any(present('.'.join(parts[:n])) for n in range(2, len(parts) + 1)):
            bad.add(ref)
    lines = text.split('\n')
    members, i, body_start = [], 0, None
    while i < len(lines):
        if re.match(r'public class AppComponent\b', lines[i]):
            body_start = i
            break
        i += 1
    if body_start is None:
        return
    i = body_start + 1
    while i < len(lines):
        line = lines[i]
        if re.match(r'    \S', line) and not line.strip().startswith(('//', '/*', '*', '}')):
            start = i
            if line.strip() == '@Override':
                i += 1
            depth = lines[i].count('{') - lines[i].count('}')
            while depth > 0 or not (lines[i].rstrip().endswith(';') or lines[i].rstrip().endswith('}')):
                i += 1
                depth += lines[i].count('{') - lines[i].count('}')
            members.append([start, i])
        i += 1

    def uses(a, b, names):
        block = '\n'.join(lines[a:b + 1])
        return any((n in block) if '.' in n else re.search(r'\b' + re.escape(n) + r'\b', block) for n in names)

    dropped, emptied, changed = set(), set(), True
    while changed:
        changed = False
        for k, (a, b) in enumerate(members):
            if k in dropped or k in emptied or not uses(a, b, bad):
                continue
            head = '\n'.join(lines[a:a + 2])
            m = re.search(r'(\w+)\s*(\(|;|=)', re.sub(r'@Override\s*', '', head))
            if '@Override' in head and ' void inject' in head:
                emptied.add(k)
            else:
                dropped.add(k)
                if m:
                    bad.add(m.group(1))
            changed = True
    out, k = [], 0
    skip = {}
    for k, (a, b) in enumerate(members):
        if k in dropped:
            skip.update({j: None for j in range(a, b + 1)})
        elif k in emptied:
            sig = next(j for j in range(a, b + 1) if '{' in lines[j])
            skip.update({j: None for j in range(sig + 1, b)})
    open(path, 'w', encoding='utf-8').write('\n'.join(l for j, l in enumerate(lines) if j not in skip))


prune_component(os.path.join(pkg_dir, 'AppComponent.java'))
