#!/usr/bin/env python3
"""Copies the AARs' res folders into one tree each, with the textual fixes Debian's aapt (API 29) needs:
macros inlined, -v30+ folders dropped, formats dropped from android: attrs in styleables, <id>, percent
dimens, core's android:lStar and forward @id references in layouts.  Usage: fixres.py OUT AARDIR..."""
import os, re, shutil, sys

out, aars = sys.argv[1], sys.argv[2:]
macro_re = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)
macros = {}
for aar in aars:
    for root, _, files in os.walk(os.path.join(aar, 'res')):
        for f in files:
            if f.endswith('.xml'):
                for name, value in macro_re.findall(open(os.path.join(root, f), encoding='utf-8').read()):
                    macros[name] = value.strip()


def fix(text, folder):
    text = macro_re.sub('', text)
    text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
    if folder.startswith('values'):
        text = re.sub(r'<attr ([^>]*?)format="[^"]*"([^>]*?name="android:[^"]*"[^>]*)/>', r'<attr \1\2/>', text)
        text = re.sub(r'<attr ([^>]*?name="android:[^"]*"[^>]*?)format="[^"]*"([^>]*)/>', r'<attr \1\2/>', text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
        text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    if folder.startswith('layout'):
        text = text.replace('"@id/', '"@+id/')
    return text


for aar in aars:
    res = os.path.join(aar, 'res')
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    dest = os.path.join(out, os.path.basename(aar))
    for folder in os.listdir(res):
        version = re.search(r'-v(\d+)$', folder)
        if version and int(version.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for f in os.listdir(os.path.join(res, folder)):
            src, dst = os.path.join(res, folder, f), os.path.join(dest, folder, f)
            if f.endswith('.xml'):
                with open(dst, 'w', encoding='utf-8') as w:
                    w.write(fix(open(src, encoding='utf-8').read(), folder))
            else:
                shutil.copyfile(src, dst)
