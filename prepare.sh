#!/bin/bash
# Unpacks the AARs that Maven copied into target/aar, merges their classes, links resources and assets with aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target/aar; rm -rf $t/x $t/res; mkdir -p $t/x/classes $t/res target/generated-sources/r target/generated-test-resources/com/android/tools
# The build flavour (first argument, src/flavours/<name>): its res folder overlays src/main/res.
resdirs=(-S src/main/res); [ -d src/flavours/${1:-default}/res ] && resdirs=(-S src/flavours/$1/res -S src/main/res); pkgs=()
for aar in $t/*.aar; do
  n=$(basename "$aar" .aar); d=$t/x/$n; mkdir -p $d; unzip -q -o "$aar" -d $d
  [ -f $d/classes.jar ] && (cd $t/x/classes && unzip -q -o ../$n/classes.jar)
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then resdirs+=(-S $d/res); p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); pkgs+=($p); fi
done
mkdir -p target/classes; cp -r $t/x/classes/. target/classes/
pkgs+=(com.soldabex.safe.lt); extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml "${resdirs[@]}" --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk "${assets[@]}" -F target/resources.ap_
# Skin packages (src/main/skins/<name>) become assets/skins/<name>.apk inside the resource apk, where ChangeSkinActivity
# copies them from; their R classes join the app's classes, where the skin's class loader finds them (a JVM loads no dex).
mkdir -p target/skins/assets/skins
for s in src/main/skins/*/; do
  n=$(basename "$s")
  aapt package -f -m -J target/generated-sources/r --auto-add-overlay -M "$s"AndroidManifest.xml -S "$s"res "${resdirs[@]}" -I /usr/share/android-framework-res/framework-res.apk -F target/skins/assets/skins/$n.apk
done
(cd target/skins && aapt add ../resources.ap_ assets/skins/*.apk > /dev/null)
# Native stand-ins (stubs/native/<name>/*.c) become target/native/lib<name>.so, on the tests' java.library.path.
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")"); mkdir -p target/native
for d in stubs/native/*/; do
  [ -d "$d" ] && gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "$d"*.c -o target/native/lib$(basename "$d").so
done
cat > target/generated-test-resources/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.soldabex.safe
EOT
