# While parts are left out: drop from the copies of ScreenInjector and AppComponent in target/src the
# inject methods (and imports) of screens whose source file is not in the build.
import os, re, sys
src = sys.argv[1]
pkg_dir = os.path.join(src, 'jp/prideno/android/di3')


def present(fq):
    base = os.path.join(src, fq.replace('.', '/'))
    return os.path.exists(base + '.java') or os.path.exists(base + '.kt')


for name in ('ScreenInjector.java', 'AppComponent.java'):
    path = os.path.join(pkg_dir, name)
    if not os.path.exists(path):
        continue
    text = open(path, encoding='utf-8').read()
    imports = {i.split('.')[-1]: i for i in re.findall(r'^import ([\w.]+);', text, re.M)}
    missing = {simple for simple, fq in imports.items() if fq.startswith('jp.prideno.android.') and not present(fq)}
    missing |= {fq for fq in re.findall(r'void \w+\((jp\.prideno\.android\.[\w.]+) \w+\)', text) if not present(fq)}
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
