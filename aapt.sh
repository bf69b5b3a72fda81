#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after dependency:copy-dependencies has copied every
# AAR (transitive, compile and test scope) to target/aars/*.aar.
#  1) each AAR's classes.jar and libs/*.jar are extracted into target/classes, which is on the
#     compile and the test class path;
#  2) aapt (v1) compiles src/main/res plus every AAR's res and assets (copied into target/assets)
#     against Debian's framework-res.apk into target/resources.ap_ (read by Robolectric) and writes
#     R.java for the app and for every AAR package into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "aapt.sh: needs Debian's aapt and android-framework-res: apt-get install -y aapt android-framework-res" >&2; exit 1
fi
rm -rf "$T/assets"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/assets"
manifest_pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
app_pkg=$(manifest_pkg src/main/AndroidManifest.xml)
S=(-S src/main/res)   # first -S wins in aapt v1: the app's resources override the libraries'
P=()
for aar in "$T"/aars/*.aar; do
  d="${aar%.aar}"
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then
    # aapt2-only syntax that aapt v1 rejects, rewritten in the unpacked copies
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    S+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$T/assets/"; fi
  pkg=$(manifest_pkg "$d/AndroidManifest.xml")
  if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ]; then P+=("$pkg"); fi
done
extra=$(printf '%s\n' "${P[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" "${S[@]}" -A "$T/assets" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
