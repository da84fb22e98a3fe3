#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied into target/aar (classes into
# target/classes, test-scope ones into target/test-classes) and makes R and the resource package
# (target/resources.ap_, which Robolectric loads) with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$framework" ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip
fi
mkdir -p target/aar-unpacked target/generated-sources/r
resources=() packages=()
for aar in target/aar/*/*.aar; do
    out=target/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$out" && unzip -qo "$aar" -d "$out"
    classes=target/classes
    [[ $aar == target/aar/test/* ]] && classes=target/test-classes
    [ -f "$out/classes.jar" ] && unzip -qo "$out/classes.jar" -d "$classes" -x 'META-INF/*'
    if [ -d "$out/res" ]; then
        # aapt 1 and API 29 read neither <id name="x"/> nor androidx.core's android:lStar.
        find "$out/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
        resources+=(-S "$out/res")
    fi
    packages+=("$(grep -o 'package="[^"]*"' "$out/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" -I "$framework" \
    -J target/generated-sources/r -F target/resources.ap_
