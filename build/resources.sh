#!/usr/bin/env bash
# Android resource step of the Maven build (run by maven-antrun-plugin in generate-sources).
# 1. Unpacks each AAR that Maven copied to target/aar-files: its classes go to target/classes, which
#    is on every compile and test class path (Maven puts no AAR on a class path itself).
# 2. Links the app's res/ with each AAR's res/ using Debian's aapt against Debian's framework-res.apk,
#    after two rewrites of library values that aapt 1 does not read; writes R.java for the app and
#    for each package whose R is used, and the resource APK.
# 3. Tells Robolectric where the manifest and resource APK are (com/android/tools/test_config.properties).
set -euo pipefail
T=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# R packages the app's own code imports besides its own (no AAR of theirs is on the class path).
EXTRA=androidx.databinding.library:com.melsarix.android.lib:com.lxj.xpopup:com.vivo.push

if [ ! -f "$T/aar/.done" ] || [ -n "$(find "$T/aar-files" -newer "$T/aar/.done")" ]; then
  rm -rf "$T/aar" "$T/libres"
  mkdir -p "$T/aar" "$T/libres" "$T/classes"
  for f in "$T"/aar-files/*.aar; do
    n=$(basename "$f" .aar)
    d="$T/aar/$n"
    unzip -q -o "$f" -d "$d"
    mkdir -p "$d/classes"
    # META-INF is left out but for the Kotlin module files, without which Kotlin sees no top-level declaration.
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$d/classes" -x 'META-INF/*' && { unzip -q -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$d/classes" 2>/dev/null || true; }
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$d/classes" -x 'META-INF/*'; done
    cp -r "$d/classes/." "$T/classes/"
    if [ -d "$d/res" ]; then
      cp -r "$d/res" "$T/libres/$n"
      find "$T/libres/$n" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
        's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
         s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="$1"#g;
         s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="$1"#g' {} +
    fi
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
    if grep -rqa "${pkg//.//}/R\\$" "$d/classes"; then EXTRA="$EXTRA:$pkg"; fi
  done
  echo "$EXTRA" > "$T/aar/.packages"
  touch "$T/aar/.done"
fi

args=()
for r in "$T"/libres/*; do args+=(-S "$r"); done
rm -rf "$T/r"; mkdir -p "$T/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${args[@]}" \
  -I "$FRAMEWORK" -J "$T/r" --extra-packages "$(cat "$T/aar/.packages")" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.galverex.chat
PROPS
