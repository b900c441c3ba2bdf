#!/usr/bin/env bash
# Run by Maven in generate-sources, from the project root: tools/android-prepare.sh target
# 1. unpacks each AAR copied to target/aar/{main,test}; its classes.jar (+ libs/*.jar) go
#    into target/classes (main) or target/test-classes (test-only AARs)
# 2. aapt compiles src/main/res + every AAR's res/ into target/resources.ap_ and writes
#    R.java for the app package and for every AAR package (target/generated-sources/aapt)
set -euo pipefail
OUT=$(cd "$1" && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "needs Debian's aapt: apt-get install -y aapt android-framework-res" >&2; exit 1
fi
extract() {  # extract ZIP DIR (unzip is much faster than the JDK's jar tool)
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
unpack() {   # unpack AAR DIR CLASSES_DIR
  rm -rf "$2"; mkdir -p "$2" "$3"; extract "$1" "$2"
  for j in "$2"/classes.jar "$2"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$3"; done
  rm -f "$3/META-INF/MANIFEST.MF"
}
# AAR values are written for aapt2; rewrite the two forms that aapt 1 rejects
sanitize() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -E -i \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
}
res=(-S src/main/res)   # the first -S wins on conflicts: the app's own res first
assets=(); [ -d src/main/assets ] && assets+=(-A src/main/assets)
pkgs=()
for aar in "$OUT"/aar/main/*.aar; do
  d=${aar%.aar}; unpack "$aar" "$d" "$OUT/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then sanitize "$d/res"; res+=(-S "$d/res"); fi
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  # an R class for each AAR with res/ or a non-empty R.txt, as the Android Gradle plugin does
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$OUT"/aar/test/*.aar; do [ -f "$aar" ] && unpack "$aar" "${aar%.aar}" "$OUT/test-classes"; done
mkdir -p "$OUT/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res[@]}" "${assets[@]}" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | grep . | sort -u | paste -sd: -)" \
  -J "$OUT/generated-sources/aapt" --output-text-symbols "$OUT" -F "$OUT/resources.ap_"
echo "aapt: $(( ${#res[@]} / 2 )) res dirs, R.java for the app and ${#pkgs[@]} AAR packages"
