# Debian's aapt links against the API 29 framework, which has no android:lStar (API 31), so fixres.py
# drops it from androidx.core's ColorStateListItem. The library code reads
# R.styleable.ColorStateListItem_android_lStar: put the attribute back into every generated R.
import os, re, sys
LSTAR = 0x01010647  # android.R.attr.lStar
for dp, dn, fn in os.walk(sys.argv[1]):
    if 'R.java' not in fn:
        continue
    p = os.path.join(dp, 'R.java')
    s = open(p, encoding='utf-8').read()
    m = re.search(r'(public static final int\[\] ColorStateListItem = \{)([^}]*)(\};)', s)
    if not m or 'ColorStateListItem_android_lStar' in s:
        continue
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    pos = sum(1 for i in ids if i < LSTAR)
    ids.insert(pos, LSTAR)
    s = s[:m.start(2)] + '\n            ' + ', '.join('0x%08x' % i for i in ids) + '\n        ' + s[m.end(2):]
    s = re.sub(r'(public static final int ColorStateListItem_\w+ = )(\d+);',
               lambda k: k.group(1) + str(int(k.group(2)) + (1 if int(k.group(2)) >= pos else 0)) + ';', s)
    s = s.replace('public static final int ColorStateListItem_android_color',
                  'public static final int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_android_color' % pos, 1)
    open(p, 'w', encoding='utf-8').write(s)
