#!/usr/bin/env bash
# Run by the pom before compiling, with the build folder (target): unpacks the AARs that Maven copied to target/aar, puts their
# classes into target/classes, runs Debian's aapt for the app's R and each AAR's R, and writes the
# test_config.properties by which Robolectric finds the manifest, resources and assets.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-$PWD/target}
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=()
pkgs=()
for aar in "$T"/aar/*.aar; do
    dir=$T/aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        # exit code 11: a classes.jar with nothing but META-INF (support-v4)
        unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
    fi
    # an AAR whose classes read an R of their own lists its entries in R.txt
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.cylemex
CONF
