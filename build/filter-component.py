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



# The component's own members (the objects that screens share) may use classes not yet in the
# build: such a member is dropped, an inject method that uses one keeps an empty body, and so on
# until nothing left uses a class that is not in the build.
def code_names(chunk):
    code = re.sub(r'/\*.*?\*/|//[^\n]*', '', chunk, flags=re.S)
    return set(re.findall(r'\b[A-Za-z_]\w*\b', code))


path = os.path.join(pkg_dir, 'AppComponent.java')
original = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'java',
                        'jp', 'prideno', 'android', 'di3', 'AppComponent.java')
if os.path.exists(path) and os.path.exists(original):
    source = open(original, encoding='utf-8').read()
    absent = {fq.split('.')[-1] for fq in re.findall(r'^import (jp\.prideno\.android\.[\w.]+);', source, re.M)
              if not present(fq)}
    absent |= {n for n in re.findall(r'\b[A-Z]\w*\b', source)
               if any(os.path.exists(os.path.join(os.path.dirname(original), n + e)) for e in ('.java', '.kt'))
               and not present('jp.prideno.android.di3.' + n)}
    absent |= {fq.split('.')[-1] for fq in re.findall(r'\bjp\.prideno\.android(?:\.[a-z]\w*)+\.[A-Z]\w*', source)
               if not present(fq)}
    text = open(path, encoding='utf-8').read()
    start = text.index('{', text.index('class AppComponent')) + 1
    chunks, cur, depth = [], [], 1
    for line in text[start:].split('\n'):
        cur.append(line)
        depth += line.count('{') - line.count('}')
        s = line.strip()
        if depth <= 1 and (s.endswith('}') or s.endswith(';')):
            chunks.append('\n'.join(cur))
            cur = []
    chunks.append('\n'.join(cur))
    changed = True
    while changed:
        changed = False
        for n, chunk in enumerate(chunks):
            if chunk is None or n == len(chunks) - 2 or not (code_names(chunk) & absent):
                continue
            m = re.search(r'@Override\s+public void inject\w+\([^)]*\)\s*\{', chunk)
            if m:
                if chunk[m.end():].strip() != '}':
                    chunks[n] = chunk[:m.end()] + '\n    }'
                    changed = True
                continue
            sig = re.search(r'(\w+)\s*(\(|=|;)', re.sub(r'/\*.*?\*/|//[^\n]*', '', chunk, flags=re.S))
            if sig:
                absent.add(sig.group(1))
            chunks[n] = None
            changed = True
    text = text[:start] + '\n'.join(c for c in chunks if c is not None)
    text = '\n'.join(l for l in text.split('\n')
                     if not (re.match(r'import [\w.]+;', l) and l[7:-1].split('.')[-1] in absent))
    open(path, 'w', encoding='utf-8').write(text)
