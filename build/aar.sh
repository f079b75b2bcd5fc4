#!/usr/bin/env bash
# Run by the pom in generate-sources: unpacks each AAR that Maven copied to <target>/aar, puts its classes on the
# class path (<target>/classes), and runs aapt once over the app's resources and the AARs' resources. aapt writes
# the R classes (the app's, com.huawei.baselibrary's and each AAR's) and <target>/readandwrite.ap_, which
# Robolectric reads.
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
mkdir -p "$target/aar-x" "$target/classes" "$target/generated-sources/r"
res=() packages=com.huawei.baselibrary
for aar in "$target"/aar/*.aar; do
  dir=$target/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && jar xf "$dir/classes.jar"); fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/readandwrite.ap_" --extra-packages "$packages"
