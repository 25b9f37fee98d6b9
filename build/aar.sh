#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that it resolved (their classes into
# target/classes, or target/test-classes for the test scope), rewrites the three forms in their res
# that Debian's aapt1 rejects, then makes R and target/resources.ap_ with that aapt.
# Arguments: framework-res.apk, the main AARs and the test AARs (':'-separated paths).
set -euo pipefail
framework=$1
rm -rf target/aar target/aar-test target/generated-sources/r
mkdir -p target/generated-sources/r target/aar target/aar-test target/classes target/test-classes

unpack() { # AAR paths, folder to unpack them in, class folder
    local aar dir jar
    for aar in ${1//:/ }; do
        dir=$2/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$3"; fi
        done
    done
}
unpack "$2" target/aar target/classes
unpack "${3:-}" target/aar-test target/test-classes

find target/aar -path '*/res/values*' -name '*.xml' -exec sed -i \
    -e 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' \
    -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
    -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' {} +
find target/aar \( -path '*/res/layout*' -o -path '*/res/menu*' -o -path '*/res/xml*' \) -name '*.xml' \
    -exec sed -i 's|"@id/|"@+id/|g' {} +

res=()
for dir in $(ls -d target/aar/*/res | sort); do res+=(-S "$dir"); done
packages=$(for dir in target/aar/*; do
    if [ -s "$dir/R.txt" ]; then sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1; fi
done | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" -S src/main/res "${res[@]}" \
    -J target/generated-sources/r --extra-packages "$packages" -F target/resources.ap_
