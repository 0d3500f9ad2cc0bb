#!/bin/bash
# Unpacks the Android libraries (AARs) that Maven copied to target/aar, puts their classes into
# target/classes and makes R for the app and every library from their resources with aapt.
set -e
cd "$(dirname "$0")"
res=(); pk=()
for a in target/aar/*.aar; do
  d="${a%.aar}"
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*' || [ $? -eq 11 ]; fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pk[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
