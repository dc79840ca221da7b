#!/usr/bin/env bash
# Link the app's resources with every AAR's res/ using aapt v1; write R.java for the app package and
# every library package, resources.ap_ and Robolectric's test_config.properties.
set -euo pipefail
SRC=${1:?src/main dir}; OUT=${2:?build dir}; LIBS=${3:?android-libs build dir}; APP_PKG=${4:?package}; EXTRA=${5:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$OUT/generated-sources/r; rm -rf "$GEN"; mkdir -p "$GEN" "$SRC/assets"
resargs=(); while read -r d; do resargs+=(-S "$d"); done < "$LIBS/aar/res-dirs.txt"
pkgs=$( (cat "$LIBS/aar/r-packages.txt"; echo "$EXTRA" | tr ':' '\n') | grep -v '^$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$SRC/AndroidManifest.xml" -S "$SRC/res" "${resargs[@]}" \
  -A "$SRC/assets" -I "$FRAMEWORK" -J "$GEN" --custom-package "$APP_PKG" --extra-packages "$pkgs" -F "$OUT/resources.ap_"
T=$OUT/generated-test-resources/robolectric/com/android/tools; mkdir -p "$T"
cat > "$T/test_config.properties" <<P
android_merged_manifest=$SRC/AndroidManifest.xml
android_merged_assets=$SRC/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
P
echo "aapt-link: R.java for $(find "$GEN" -name R.java | wc -l) packages"
