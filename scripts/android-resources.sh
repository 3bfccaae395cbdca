#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar (its classes into target/classes) and runs aapt:
# R classes for the app, each AAR package with resources and the title bar stand-in, and
# target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/aars $t/generated-sources/r
res=()
pkgs=com.lmiot.tiblebarlibrary
for aar in $t/aar/*.aar; do
    d=$t/aars/$(basename "$aar" .aar)
    [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$aar" -d "$d"; }
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x 'META-INF/*'
    done
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" -M src/main/AndroidManifest.xml \
    -S src/main/res -S stubs/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
