#!/usr/bin/env bash
# Puts every AAR's classes on the class path (unzipped into target/classes) and links the app's
# resources with every library's res/ through Debian's aapt: R.java for the app package and each
# library package, and the linked resources (target/app.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

if [ ! -f "$T/aars.stamp" ] || [ pom.xml -nt "$T/aars.stamp" ]; then
  rm -rf "$T/aars"
  for a in "$T"/aar-files/*.aar; do
    n=$(basename "$a" .aar); mkdir -p "$T/aars/$n"; unzip -o -q "$a" -d "$T/aars/$n"
  done
  python3 build/aapt1_res.py "$T"/aars/*/
  for d in "$T"/aars/*/; do
    [ -f "$d/classes.jar" ] && unzip -o -q "$d/classes.jar" -d "$T/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -o -q "$j" -d "$T/classes"; done
  done
  touch "$T/aars.stamp"
fi

res=(-S src/main/res)
pkgs=()
for d in "$T"/aars/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/app.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=bravilia.android.tv.universal.remotecontrollerapp
PROPS
