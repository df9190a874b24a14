#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): unpacks the AARs Maven copied under <build>/aars, puts their
# classes on the class path (main AARs into classes, test AARs into test-classes) and runs aapt over the
# app's and the AARs' resources, making the R classes and the resources apk that Robolectric reads.
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/aapt"
res_args=()
pkgs=()
for kind in main test; do
    dest=$out/classes
    [ "$kind" = test ] && dest=$out/test-classes
    for aar in "$out/aars/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir=${aar%.aar}
        if [ ! -f "$dir/.done" ] || [ ! -f "$dest/.aars-$kind" ]; then
            rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                [ -f "$jar" ] || continue
                unzip -qqo "$jar" -x 'META-INF/*' -d "$dest" 2>/dev/null || [ $? = 11 ]
            done
            touch "$dir/.done"
        fi
        [ "$kind" = main ] || continue
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
        if [ -s "$dir/R.txt" ]; then
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
    touch "$dest/.aars-$kind"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/aapt" -F "$out/player.apk" --extra-packages "$extra"
