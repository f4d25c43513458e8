#!/usr/bin/env bash
# Run by Maven (generate-sources) after it copied the AARs to target/aar: puts each AAR's classes
# into target/classes, has Debian's aapt make R for the app and each library package and the
# packaged resources (target/resources.ap_), and tells Robolectric where these are.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-x
mkdir -p classes generated-sources/r test-classes/com/android/tools
res=(-S ../src/main/res)
packages=()
for aar in aar/*.aar; do
    dir=aar-x/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d classes
    done
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    # the support library's res clash with androidx.core's attrs: its classes go without them
    if [ -d "$dir/res" ] && [[ $aar != aar/support-* ]]; then
        # aapt 1 takes no <id name="x"/>
        find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$dir/res")
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_
printf "android_resource_apk=%s\nandroid_merged_manifest=%s\n" "$PWD/resources.ap_" "$PWD/../src/main/AndroidManifest.xml" \
    > test-classes/com/android/tools/test_config.properties
