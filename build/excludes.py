#!/usr/bin/env python3
"""Finds the files that compile: compiles everything, leaves out each file with an error, and repeats
until the rest compiles; then writes that list into the pom's compiler <excludes>.
Usage: python3 build/excludes.py [BUILD_DIR]   (after build/check.sh BUILD_DIR has made R and cp.txt)
The gms maps/games lines stay; the list only shrinks: a file not in the old list is reported, not added,
unless --allow-grow is given."""
import os, re, subprocess, sys
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
args = [a for a in sys.argv[1:] if not a.startswith('--')]
bd = args[0] if args else '/tmp/excl-build'
os.chdir(root)
if not os.path.exists(os.path.join(bd, 'cp.txt')):
    subprocess.run(['bash', 'build/check.sh', bd], stdout=subprocess.DEVNULL)
cp = bd + '/classes:' + open(bd + '/cp.txt').read().strip()
srcs = [l.strip() for l in open(bd + '/all-sources.txt') if l.strip()]
own = lambda p: p.startswith('src/main/java/')
excluded = set()
while True:
    files = [s for s in srcs if s not in excluded]
    with open(bd + '/fp-sources.txt', 'w') as f:
        f.write('\n'.join(files))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-encoding', 'UTF-8',
                        '-d', bd + '/fp-out', '-cp', cp, '@' + bd + '/fp-sources.txt'],
                       capture_output=True, text=True)
    bad = set(m.group(1) for m in re.finditer(r'^(\S.*?\.java):\d+: error', r.stdout + r.stderr, re.M))
    bad = {os.path.relpath(b, root) if os.path.isabs(b) else b for b in bad}
    if not bad:
        break
    notown = [b for b in bad if not own(b)]
    if notown:
        print('errors outside src/main/java (fix these):', *sorted(notown), sep='\n  ')
        bad -= set(notown)
        if not bad:
            sys.exit(1)
    excluded |= bad
    print(f'excluded {len(excluded)}', flush=True)
pat = [p[len('src/main/java/'):] for p in sorted(excluded)]
pom = open('pom.xml').read()
m = re.search(r'(<excludes>\n)(.*?)(\s*</excludes>)', pom, re.S)
old = set(re.findall(r'<exclude>(.*?)</exclude>', m.group(2)))
keep = {'com/google/android/gms/maps/**', 'com/google/android/gms/games/**'}
grown = [p for p in pat if p not in old]
if grown and '--allow-grow' not in sys.argv and len(old) > 2:
    print('would grow the list (not written):', *grown, sep='\n  ')
    sys.exit(1)
lines = ''.join(f'            <exclude>{p}</exclude>\n' for p in sorted(keep) + pat)
pom = pom[:m.start(2)] + lines.rstrip('\n') + pom[m.end(2):]
open('pom.xml', 'w').write(pom)
print(f'{len(pat)} files excluded; {len(srcs) - len(pat)} compile')
