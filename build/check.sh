#!/usr/bin/env bash
# Developer check: compiles every source file (ignoring the pom's exclude list, but for gms maps/games)
# and prints the errors. Usage: build/check.sh [BUILD_DIR] [path-filter-regex]
# Several may run at once, each with its own BUILD_DIR. Errors land in BUILD_DIR/errors.txt.
set -uo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
bd="${1:-/tmp/check-$$}"
filter="${2:-.}"
cd "$root"
mvn -q -B -o -DbuildDir="$bd" generate-sources >"$bd.mvn.log" 2>&1 || { cat "$bd.mvn.log"; exit 2; }
[ -f "$bd/cp.txt" ] || mvn -q -B -o -DbuildDir="$bd" dependency:build-classpath -Dmdep.outputFile="$bd/cp.txt" >/dev/null 2>&1
find src/main/java stubs/src "$bd/generated-sources/r" -name '*.java' 2>/dev/null \
  | grep -v -e 'com/google/android/gms/maps/' -e 'com/google/android/gms/games/' > "$bd/all-sources.txt"
rm -rf "$bd/javac-out"; mkdir -p "$bd/javac-out"
javac -nowarn -Xmaxerrs 100000 -proc:none -encoding UTF-8 -d "$bd/javac-out" \
  -cp "$bd/classes:$(cat "$bd/cp.txt")" @"$bd/all-sources.txt" > "$bd/errors.txt" 2>&1
grep -E '^[^ ].*\.java:[0-9]+: error' "$bd/errors.txt" | sed 's/:[0-9]*: error.*//' | sort | uniq -c | sort -rn > "$bd/error-files.txt"
echo "files with errors: $(wc -l < "$bd/error-files.txt"), errors: $(grep -c ': error' "$bd/errors.txt")"
grep -E "$filter" "$bd/error-files.txt" | head -100
