#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after dependency:build-classpath wrote the resolved AAR
# files to target/aars.txt. Unpacks each AAR, extracts its jars into target/classes, and compiles app +
# library resources with aapt (v1) into target/aapt/resources.ap_ and R.java for the app and every library package.
set -euo pipefail; shopt -s nullglob
T=target; rm -rf $T/aar $T/aapt $T/generated-sources/r; mkdir -p $T/aar $T/classes $T/aapt $T/generated-sources/r
res=(); pkgs=(); i=0
IFS=: read -ra aars <<< "$(< $T/aars.txt)"
for f in "${aars[@]}"; do
  i=$((i+1)); d=$T/aar/$i-$(basename "$f" .aar); unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi; done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(grep -o -m1 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/aapt/resources.ap_
