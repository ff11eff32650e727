#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of every unpacked AAR where compile and
# Surefire see them, links the app's res and assets with the libraries' res through aapt (R classes for
# the app and each library package, and the resource package Robolectric loads), and writes the
# test_config.properties that tells Robolectric where the app is.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/classes $T/generated-sources/r $T/test-aar-classes $T/test-classes/com/android/tools

# Each AAR unpacked beside itself; its classes (and jars in its libs/, e.g. bugly) into the class directories.
unpack_classes() {  # $1 = copied AARs root, $2 = class dir
  [ -d "$1" ] || return 0
  find "$1" -name '*.aar' | while read -r aar; do
    [ -d "${aar%.aar}" ] || unzip -qo "$aar" -d "${aar%.aar}"
  done
  find "$1" \( -name classes.jar -o -path '*/libs/*.jar' \) | sort | while read -r jar; do
    stamp="$jar.unpacked"
    [ -e "$stamp" ] && continue
    # an empty jar (bugly's classes.jar) makes unzip exit 1
    unzip -qo "$jar" -x 'META-INF/*' -d "$2" || [ $? = 1 ]
    touch "$stamp"
  done
}
unpack_classes $T/aar $T/classes
unpack_classes $T/test-aar $T/test-aar-classes

# Library res folders and packages; aapt 1 rejects <id name="x"/> in values files.
res_args=(-S src/main/res)
pkgs=()
for manifest in $(find $T/aar -name AndroidManifest.xml | sort); do
  dir=$(dirname "$manifest")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$dir/res" ]; then
    { grep -rlE '<id name=' "$dir/res" --include='*.xml' || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g'
    res_args+=(-S "$dir/res")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${res_args[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_
# Assets go into the package with jar: aapt 1 refuses asset names outside ASCII (the templates' names are Chinese).
if [ -d src/main/assets ]; then
  rm -rf $T/apk-assets && mkdir -p $T/apk-assets && cp -r src/main/assets $T/apk-assets/assets
  (cd $T/apk-assets && jar u0f ../resources.ap_ assets)
fi

base=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=com.vr9.cv62.tvl
CFG
