#!/usr/bin/env bash
# Run by Maven in generate-sources: tools/select-sources.sh OUT_DIR "LIST"
# Copies src/main/java into OUT_DIR, leaving out the sources still outside the build.
# LIST is the pom's sources.out: one entry a line, a folder ("app/network/") for the files
# directly in it, or a file ("app/network/ApiManager.java"); blank lines and # comments are skipped.
set -euo pipefail
OUT=$1
mapfile -t out < <(printf '%s\n' "$2" | sed -e 's/#.*//' -e 's/^[[:space:]]*//' -e 's/[[:space:]]*$//' | grep . || true)
declare -A skip=()
for p in "${out[@]}"; do skip[$p]=1; done
rm -rf "$OUT"; mkdir -p "$OUT"
n=0; left=0
while IFS= read -r -d '' f; do
  f=${f#src/main/java/}
  if [[ -n ${skip[$f]:-} || -n ${skip[$(dirname "$f")/]:-} ]]; then left=$((left + 1)); continue; fi
  mkdir -p "$OUT/$(dirname "$f")"; cp "src/main/java/$f" "$OUT/$f"; n=$((n + 1))
done < <(find src/main/java -type f \( -name '*.java' -o -name '*.kt' \) -print0)
echo "sources: $n in the build, $left still out"
