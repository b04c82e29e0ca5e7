#!/usr/bin/env python3
"""Writes build/not-yet-building.txt: compiles src/main/java and stubs/ (Kotlin first, then Java, as
the pom does), drops every file that fails, and repeats until the rest builds. A stand-in that
fails (named stubs/...) fails only through a project class that does not build yet.

  python3 build/find-unbuilt.py          start from the files that the list names by hand
                                         (the lines above its '# found' line) and find the rest
Needs `mvn generate-sources` to have run (R classes, unpacked AARs)."""
import os
import re
import subprocess
import sys

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
SRC = os.path.join(ROOT, 'src/main/java')
LIST = os.path.join(ROOT, 'build/not-yet-building.txt')
OUT = os.path.join(ROOT, 'target/find-unbuilt')
MARK = '# found by build/find-unbuilt.py: the files below fail to compile'


def sh(cmd, **kw):
    return subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True, **kw)


def classpath():
    cp = os.path.join(ROOT, 'target/cp.txt')
    sh(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp,
        '-Dmdep.includeScope=compile'])
    kpom = os.path.join(OUT, 'kotlinc-pom.xml')
    with open(kpom, 'w') as f:
        f.write('<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>k'
                '</artifactId><version>1</version><dependencies><dependency><groupId>'
                'org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId>'
                '<version>2.1.21</version></dependency></dependencies></project>')
    kcp = os.path.join(OUT, 'kotlinc-cp.txt')
    sh(['mvn', '-q', '-B', '-f', kpom, 'dependency:build-classpath', '-Dmdep.outputFile=' + kcp])
    jars = [p for p in open(cp).read().strip().split(':') if not p.endswith('.aar')]
    # the AARs' classes only: target/classes also holds what an earlier build compiled
    return ':'.join(jars + [os.path.join(ROOT, 'target/aar-classes')]), open(kcp).read().strip()


def files(roots, exts):
    out = []
    for r in roots:
        for d, _, fs in os.walk(r):
            out += [os.path.join(d, f) for f in fs if f.endswith(exts)]
    return sorted(out)


STUBS = os.path.join(ROOT, 'stubs')


def rel(p):
    # first-commit files are named from src/main/java, stand-ins from the project root (stubs/...)
    return os.path.relpath(p, SRC) if p.startswith(SRC + '/') else os.path.relpath(p, ROOT)


def main():
    os.makedirs(OUT, exist_ok=True)
    lines = open(LIST).read().splitlines()
    head = lines[:lines.index(MARK)] if MARK in lines else lines
    excluded = {l.strip() for l in head if l.strip() and not l.startswith('#')}
    cp, kcp = classpath()
    extra = [os.path.join(ROOT, 'target/generated-sources/r')]
    found = set()
    while True:
        src = [f for f in files([SRC, STUBS], ('.java', '.kt')) if rel(f) not in excluded | found]
        kts = [f for f in src + files(extra, ('.kt',)) if f.endswith('.kt')]
        javas = [f for f in src + files(extra, ('.java',)) if f.endswith('.java')]
        kout, jout = os.path.join(OUT, 'kt'), os.path.join(OUT, 'java')
        sh(['rm', '-rf', kout, jout])
        new = set()
        if kts:
            with open(os.path.join(OUT, 'kargs'), 'w') as f:
                f.write('\n'.join(['-no-stdlib', '-no-reflect', '-jvm-target', '17', '-nowarn', '-Xnullability-annotations=@android.annotation:warn',
                                   '-cp', cp, '-d', kout] + kts + javas))
            r = sh(['java', '-Xmx3g', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                    '@' + os.path.join(OUT, 'kargs')])
            out = r.stdout + r.stderr
            new = set(re.findall(r'^e: (?:file://)?(/[^\s:]+\.(?:kt|java))', out, re.M))
            new |= set(re.findall(r'^([^\s:]+\.(?:kt|java)):\d+:\d+: error:', out, re.M))
            new = {os.path.join(ROOT, p) for p in new}
            if r.returncode and not new:
                sys.exit('kotlinc failed:\n' + (r.stdout + r.stderr)[-5000:])
        if not new:
            with open(os.path.join(OUT, 'jargs'), 'w') as f:
                f.write('\n'.join(['-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-encoding', 'UTF-8',
                                   '--release', '17', '-implicit:none', '-sourcepath', os.path.join(OUT, 'none'),
                                   '-cp', cp + ':' + kout, '-d', jout] + javas))
            r = sh(['javac', '-J-Xmx3g', '@' + os.path.join(OUT, 'jargs')])
            new = {os.path.join(ROOT, p) for p in re.findall(r'^(\S+\.java):\d+: error:', r.stdout + r.stderr, re.M)}
            if r.returncode and not new:
                sys.exit('javac failed:\n' + (r.stdout + r.stderr)[-5000:])
        bad = [p for p in new if not p.startswith((SRC + '/', STUBS + '/'))]
        if bad:
            print('errors in the generated R, fix these first:', *sorted(bad), sep='\n  ')
            print((r.stdout + r.stderr)[:20000])
            sys.exit(1)
        if not new:
            break
        found |= {rel(p) for p in new}
        print('round: %d more files fail, %d in all' % (len(new), len(found)), flush=True)
    with open(LIST, 'w') as f:
        f.write('\n'.join(head + [MARK] + sorted(found - excluded)) + '\n')
    print('%d files listed by hand, %d found failing (%d of them stand-ins)'
          % (len(excluded), len(found), len([f for f in found if f.startswith('stubs/')])))


if __name__ == '__main__':
    main()
