"""Rewrites an unpacked AAR's res/values*/ files into the older form Debian's aapt (v1) reads:
<id name=".."/> becomes <item type="id" name=".."/>, an attribute named twice in one
declare-styleable keeps its first entry, an android: attribute is not given a format again, a
layout's @id/ reference declares the id (@+id/), and attributes the API 29 framework lacks are dropped."""
import re, sys, pathlib

NEWER = ('lStar', 'fontVariationSettings', 'ttcIndex')

def fix(text):
    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]*)">\s*</id>', r'<item type="id" name="\1"/>', text)
    def styleable(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, text, flags=re.S)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    for n in NEWER:
        text = re.sub(r'\s*<attr name="android:%s"\s*/>' % n, '', text)
        text = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % n, '', text)
    return text

for root in sys.argv[1:]:
    for f in pathlib.Path(root).glob('res/layout*/*.xml'):
        t = f.read_text(encoding='utf-8')
        n = t.replace('"@id/', '"@+id/')
        if n != t:
            f.write_text(n, encoding='utf-8')
    for f in pathlib.Path(root).glob('res/values*/*.xml'):
        t = f.read_text(encoding='utf-8')
        n = fix(t)
        if n != t:
            f.write_text(n, encoding='utf-8')
