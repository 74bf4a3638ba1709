#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# into target/aar, puts their classes on the class path, links their resources together with the
# app's through Debian's aapt (which writes every R class and the resource apk), and tells
# Robolectric where that apk and the manifest are. It also makes the data directory (ANDROID_DATA).
set -euo pipefail
project=$1
target=$2
package=zip.file.reader.free.files.compressor.unarchiver.zip.unzip
framework=/usr/share/android-framework-res/framework-res.apk

res_args=(-S "$project/src/main/res")
extra_packages=()

# $1: folder of AARs, $2: classes folder that receives their classes.
unpack() {
    mkdir -p "$2"
    for aar in "$target/aar/$1"/*.aar; do
        local dir="$target/aar/unpacked/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then (cd "$2" && jar xf "$jar" && rm -rf META-INF); fi
        done
        if [ "$1" = main ] && [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
            # aapt v1 does not read three forms that aapt2 accepts.
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
            find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
            res_args+=(-S "$dir/res")
            extra_packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
}

unpack main "$target/classes"
unpack test "$target/test-classes"

mkdir -p "$target/generated-sources/r" "$target/android-data"
aapt package -f -m --auto-add-overlay \
    -M "$project/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
    --extra-packages "$(IFS=:; echo "${extra_packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$project/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$package
EOF
