#!/usr/bin/env bash
# Unpacks the support-library AARs onto the class path and makes R.java with aapt.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p "${1:-target}"; out=$(cd "${1:-target}" && pwd)
mkdir -p $out/classes $out/generated-sources/r $out/test-classes/com/android/tools $out/aar-x
res=() pkgs=()
for aar in $out/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar-x/$name
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"; fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $out/classes -x 'META-INF/*'
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $out/generated-sources/r -F $out/resources.ap_
cat > $out/test-classes/com/android/tools/test_config.properties <<CFG
android_resource_apk=$out/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
CFG
