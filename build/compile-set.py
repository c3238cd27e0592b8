#!/usr/bin/env python3
"""Recomputes the pom's compile set: the files of src/main/java that compile, with every file
that does not (or that needs one that does not) listed between the pom's not-yet-in-build marks.
Run from the project's root: python3 build/compile-set.py"""
import os, re, shutil, subprocess, sys, tempfile

pom = open("pom.xml").read()
out = tempfile.mkdtemp()
subprocess.run(["mvn", "-B", "-q", "generate-sources"], check=True)
subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", f"-Dmdep.outputFile={out}/cp"], check=True)
cp = open(f"{out}/cp").read().strip() + os.pathsep + "target/classes"
shutil.rmtree("target/classes/im/best", ignore_errors=True)
roots = ["src/main/java", "stubs/sdk", "target/generated-sources/r"]
files = [os.path.join(d, f) for r in roots for d, _, fs in os.walk(r) for f in fs if f.endswith(".java")]
main = "src/main/java/"
excluded = set()
pat = re.compile(r"^(\S+\.java):\d+: error:", re.M)
while True:
    todo = [f for f in files if f not in excluded]
    r = subprocess.run(["javac", "-proc:none", "-nowarn", "-source", "8", "-target", "8", "-Xmaxerrs", "100000",
                        "-encoding", "UTF-8", "-cp", cp, "-d", out] + todo, capture_output=True, text=True)
    bad = {m.group(1) for m in pat.finditer(r.stderr)}
    if not bad:
        if r.returncode != 0:
            sys.exit(r.stderr[-3000:])
        break
    outside = [b for b in bad if not b.startswith(main)]
    if outside:
        sys.exit("errors outside src/main/java:\n" + "\n".join(l for l in r.stderr.splitlines() if l.split(":")[0] in outside)[:5000])
    excluded |= bad
    print(f"{len(bad)} more excluded, {len(excluded)} in all", file=sys.stderr)
shutil.rmtree(out)
lines = "".join(f"                        <exclude>{f[len(main):].replace('$', '?')}</exclude>\n" for f in sorted(excluded))
pom = re.sub(r"(<!-- BEGIN not-yet-in-build[^\n]*\n).*?(\s*<!-- END not-yet-in-build)",
             lambda m: m.group(1) + lines.rstrip("\n") + m.group(2), pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"{len(files) - len(excluded)} files compile, {len(excluded)} excluded")
