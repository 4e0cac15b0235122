#!/usr/bin/env bash
# Unpacks each AAR in target/aar and puts its classes into target/classes. Then Debian's aapt2 makes
# com.velvoto.R, an R for each library package that the AARs name (androidx.cardview keeps the one in
# src/main/java, whose ids res/values/public.xml pins), and the resource apk that Robolectric reads, named with
# the manifest in test_config.properties.
# Arguments: the build directory, and Debian's framework-res.apk to link against.
set -euo pipefail
out=$1
overlays=()
packages=()
mkdir -p "$out/generated-sources/r" "$out/classes/com/android/tools"
for file in "$out"/aar/*.aar; do
    aar=${file%.aar}
    rm -rf "$aar" && mkdir "$aar" && (cd "$aar" && jar xf "$file")
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$out/classes" && jar xf "$jar"); fi
    done
    if [ -d "$aar/res" ]; then
        aapt2 compile --dir "$aar/res" -o "$aar/res.zip"
        overlays+=(-R "$aar/res.zip")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    if [ "$package" != androidx.cardview ]; then packages+=("$package"); fi
done
aapt2 compile --dir src/main/res -o "$out/res.zip"
aapt2 link -I "$2" --manifest src/main/AndroidManifest.xml --auto-add-overlay "$out/res.zip" "${overlays[@]}" \
    --java "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" -o "$out/resources.ap_"
cat > "$out/classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
END
