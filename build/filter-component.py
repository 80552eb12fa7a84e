# While parts are left out: drop from the build's copies of ScreenInjector and AppComponent (in
# target/src) every member that names a class whose source is not in the build, and every member
# that calls a dropped one; imports of such classes go too.
import os, re, sys

src = sys.argv[1]
di3 = os.path.join(src, 'jp/prideno/android/di3')


def present(fq):
    base = os.path.join(src, fq.replace('.', '/'))
    while base:
        if os.path.exists(base + '.java') or os.path.exists(base + '.kt'):
            return True
        parent = os.path.dirname(base)  # a nested class: its outer class's file
        base = parent if os.path.basename(parent)[:1].isupper() else None
    return False


def project(fq):
    return fq.startswith('jp.prideno.android.') or fq.startswith('jp.co.') or fq.startswith('network.')


def members(body):
    """Splits a class body into top-level members (text chunks), keeping comments with them."""
    out, depth, start, i = [], 0, 0, 0
    while i < len(body):
        c = body[i]
        if body.startswith('//', i):
            i = body.index('\n', i)
            continue
        if body.startswith('/*', i):
            i = body.index('*/', i) + 2
            continue
        if c == '"':
            i += 1
            while body[i] != '"':
                i += 2 if body[i] == '\\' else 1
        elif c == '{':
            depth += 1
        elif c == '}':
            depth -= 1
            if depth == 0:
                out.append(body[start:i + 1])
                start = i + 1
        elif c == ';' and depth == 0:
            out.append(body[start:i + 1])
            start = i + 1
        i += 1
    out.append(body[start:])
    return out


def name_of(member):
    code = re.sub(r'/\*.*?\*/|//[^\n]*', '', member, flags=re.S)
    m = re.search(r'(\w+)\s*\([^)]*\)\s*(throws [\w., ]+)?\s*[{;]', code)
    if m and '=' not in code[:m.start()]:
        return m.group(1)
    m = re.search(r'(\w+)\s*(=[^;]*)?;\s*$', code.strip())
    return m.group(1) if m else None


for name in ('ScreenInjector.java', 'AppComponent.java'):
    path = os.path.join(di3, name)
    if not os.path.exists(path):
        continue
    text = open(path, encoding='utf-8').read()
    imports = {i.split('.')[-1]: i for i in re.findall(r'^import ([\w.]+);', text, re.M)}
    missing = {simple for simple, fq in imports.items() if project(fq) and not present(fq)}
    missing_fq = {fq for fq in set(re.findall(r'\b((?:jp|network)\.[\w.]*\.[A-Z]\w*)', text))
                  if project(fq) and not present(fq)}
    head, body = text[:text.index('{', text.index(' ' + name[:-5] + ' ')) + 1], None
    body = text[len(head):text.rstrip().rindex('}')]
    parts = members(body)
    dropped_names, keep = set(), [True] * len(parts)
    changed = True
    while changed:
        changed = False
        for k, part in enumerate(parts):
            if not keep[k]:
                continue
            code = re.sub(r'/\*.*?\*/|//[^\n]*', '', part, flags=re.S)
            bad = any(re.search(r'\b' + re.escape(s) + r'\b', code) for s in missing) \
                or any(fq in code for fq in missing_fq) \
                or any(re.search(r'\b' + re.escape(n) + r'\s*\(', code) for n in dropped_names) \
                or any(re.search(r'\b' + re.escape(n) + r'\b(?!\s*\()', code) for n in dropped_names if n and not n.endswith('()'))
            if bad:
                keep[k] = False
                n = name_of(part)
                if n:
                    dropped_names.add(n)
                changed = True
    if all(keep) and not missing:
        continue
    head = '\n'.join(l for l in head.split('\n')
                     if not (re.match(r'import ([\w.]+);', l) and re.match(r'import ([\w.]+);', l).group(1).split('.')[-1] in missing))
    # An inject method of a screen that is in the build stays (ScreenInjector declares it), with an
    # empty body, when its body needs what is not in the build.
    def kept(p, k):
        m = re.search(r'(@Override\s+public void inject\w+\(([\w.]+) \w+\)\s*\{)', p)
        if k or name != 'AppComponent.java' or not m or m.group(2).split('.')[-1] in missing or m.group(2) in missing_fq:
            return p if k else ''
        return p[:m.end(1)] + '\n    }'
    text = head + ''.join(kept(p, k) for p, k in zip(parts, keep)) + '\n}\n'
    open(path, 'w', encoding='utf-8').write(text)
