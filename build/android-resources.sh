#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes in target/classes, runs aapt over
# the app's and the AARs' resources, writes R for com.TortaLio and for each AAR package with
# resources, and tells Robolectric where the resource package and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" src/main/assets
res=() packages=()
for aar in "$T"/aars/*.aar; do
    dir="$T/aar/$(basename "$aar" .aar)"
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    # unzip's status 1 is a warning only, such as the empty classes.jar of a resource-only AAR.
    [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -d "$T/classes" || [ $? -eq 1 ]; }
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/TortaLio.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/TortaLio.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.TortaLio
PROPS
