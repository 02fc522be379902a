#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR that Maven copied to target/aar,
# puts its classes on the class path (target/classes), links the app's resources with theirs
# through Debian's aapt (R.java and the resource table) and tells Robolectric where they are.
set -euo pipefail
target=$1
top=$(cd "$(dirname "$0")" && pwd)
classes=$target/classes gen=$target/generated-sources/r tools=$target/test-classes/com/android/tools
mkdir -p "$classes" "$gen" "$tools"
res=() pkgs=()
for f in "$target"/aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$classes"; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  # androidx.cardview's R is given in src/main/java with fixed ids (res/values/public.xml)
  if [ -n "$p" ] && [ "$p" != androidx.cardview ]; then pkgs+=("$p"); fi
done
rm -rf "$classes/META-INF/versions" "$classes/module-info.class"
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.normeren
PROPS
