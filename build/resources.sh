#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, links the app's and the libraries' resources
# with Debian's aapt2 into R classes and the resource APK, and writes the file Robolectric reads.
set -euo pipefail
pkg=$1
cd "$(dirname "$0")/.."
t=target
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt2 >/dev/null || [ ! -f $fw ]; then
    echo "Debian's aapt2 and framework-res are needed: apt-get install aapt android-framework-res" >&2
    exit 1
fi
rm -rf $t/aar $t/aar-classes $t/res-zips $t/generated-sources/r
mkdir -p $t/aar $t/aar-classes $t/res-zips $t/generated-sources/r $t/test-classes/com/android/tools
libs=() extra=()
for a in $t/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d $t/aar-classes -x 'META-INF/MANIFEST.MF'
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        aapt2 compile --dir "$d/res" -o $t/res-zips/$(basename "$d").zip
        libs+=(-R $t/res-zips/$(basename "$d").zip)
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        # androidx.cardview's R is committed with the project; its ids are kept below instead.
        [ "$p" = androidx.cardview ] || extra+=("$p")
    fi
done
aapt2 compile --dir src/main/res -o $t/res-zips/app.zip
# The committed androidx/cardview/R.java fixes the ids of its attrs, colors, dimens and styles.
awk -v pkg="$pkg" '
    /static final class/ { type = $5 }
    /public static final int / && type != "" && type != "styleable" {
        name = $5; value = $7; sub(/;/, "", value)
        if (type == "style") gsub(/_/, ".", name)
        printf "%s:%s/%s = 0x%08x\n", pkg, type, name, value
    }' src/main/java/androidx/cardview/R.java > $t/stable-ids.txt
aapt2 link -I $fw --manifest src/main/AndroidManifest.xml "${libs[@]}" -R $t/res-zips/app.zip \
    --auto-add-overlay --extra-packages "$(IFS=:; echo "${extra[*]}")" --stable-ids $t/stable-ids.txt \
    --java $t/generated-sources/r -o $t/resources.apk
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$pkg
PROPS
