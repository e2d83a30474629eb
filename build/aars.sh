#!/usr/bin/env bash
# Puts the androidx AARs on the class paths and makes R, as the Android Gradle plugin would:
# unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
# target/test-classes), runs aapt over the app's and the AARs' resources, and writes the
# test_config.properties through which Robolectric finds the manifest and resources.
# Arguments: framework-res.apk, min SDK, target SDK. Run from the project directory by Maven.
set -euo pipefail
framework=$1; min_sdk=$2; target_sdk=$3
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework is missing: apt-get install android-framework-res" >&2; exit 1; }

t=target
unpack() { # $1: folder of AARs, $2: class output folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      # aapt v1 can't read <id name="x"/>, android:lStar (API 31) nor material3's system colours.
      if [ -d "$dir/res" ]; then
        { grep -rlE '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g'
        { grep -rl 'android:lStar' "$dir/res" || true; } | xargs -r sed -i '/<attr name="android:lStar"\/>/d'
        { grep -rl '@android:color/system_' "$dir/res" || true; } | xargs -r sed -i -E 's#@android:color/system_[a-z0-9_]+#\#FF6750A4#g'
      fi
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack $t/aars/main $t/classes
unpack $t/aars/test $t/test-classes

res=(-S src/main/res); packages=()
for aar in $t/aars/main/*.aar; do
  dir=$t/aar/$(basename "$aar" .aar)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$framework" -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/resources.ap_ \
  --min-sdk-version "$min_sdk" --target-sdk-version "$target_sdk"

mkdir -p $t/test-classes/com/android/tools
here=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_merged_resources=$here/src/main/res
android_resource_apk=$here/$t/resources.ap_
android_custom_package=com.obrozo.parcel
PROPS
