#!/bin/sh
# Unpacks the AAR dependencies that Maven copied into target/aar, puts their classes into
# target/classes, and links the app's resources with theirs through Debian's aapt into R.java and
# target/resources.ap_, the resource file Robolectric reads (test_config.properties points at it).
set -e
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"
resdirs=""
packages=""
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar-unpacked/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case $name in
        androidx.test.*)
            # Robolectric's own AARs: test classes only.
            unzip -q -o "$dir/classes.jar" -d "$target/test-classes"
            continue ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs="$resdirs -S $dir/res"
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="$packages${packages:+:}$package"
    fi
done
# com.standard.app.R is imported by view/StarBar.java; it gets the same ids as the app's R.
packages="$packages:com.standard.app"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $resdirs \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
EOF
