#!/bin/bash
# Unpacks the aars that maven-dependency-plugin copied to target/aars/<scope>/, puts their classes
# on the class path (test-scope ones on the test class path), makes R for the app and every library
# that has resources, and the resource file and test_config.properties Robolectric reads.
set -e
t=target
mkdir -p $t/aar $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
S=
P=
for a in $t/aars/*/*.aar; do
  scope=$(basename "$(dirname "$a")")
  d=$t/aar/$scope/$(basename "$a" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
  o=$t/classes
  if [ "$scope" = test ]; then o=$t/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $o; fi
  done
  if [ "$scope" != test ] && [ -d "$d/res" ]; then
    S="$S -S $d/res"
    P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "${P#:}" -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=ma.calcjuridique.android\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
