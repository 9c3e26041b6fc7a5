#!/usr/bin/env bash
# Puts the AARs' classes on the class path, links the app's and the AARs' resources with Debian's aapt into
# target/resources.ap_, writes R for the app and for each library package, and Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk

if [ ! -f $target/aar/.done ]; then
  rm -rf $target/aar $target/aar-res
  mkdir -p $target/aar $target/classes
  for aar in $target/aars/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $target/classes -x 'META-INF/*'
    done
  done
  python3 build/fixres.py $target/aar-res $target/aar/*
  touch $target/aar/.done
fi

apk=$target/resources.ap_
if [ ! -f $apk ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer $apk -print -quit)" ]; then
  # New ids: classes compiled against the old R hold its inlined constants, so they are compiled again.
  rm -rf $target/generated-sources/r $target/classes/com/fenvolin $target/classes/unnamed $target/classes/fenrafen \
    $target/test-classes/com/fenvolin
  mkdir -p $target/generated-sources/r
  args=()
  for res in $target/aar-res/*; do args+=(-S "$res"); done
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $framework -A src/main/assets \
    -S src/main/res "${args[@]}" -J $target/generated-sources/r -F $apk
  app=$target/generated-sources/r/com/fenvolin/lucidlauncher2/R.java
  sed -i 's/public static final class/public static class/' "$app"
  # Each library reads its own R: a class whose members inherit the app's ids.
  for manifest in $target/aar/*/AndroidManifest.xml; do
    [ -d "$(dirname "$manifest")/res" ] || continue
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
    dir=$target/generated-sources/r/${package//.//}
    mkdir -p "$dir"
    {
      echo "package $package;"
      echo "public final class R {"
      for type in $(sed -n 's/^    public static class \([a-z]*\) {.*/\1/p' "$app"); do
        echo "  public static final class $type extends com.fenvolin.lucidlauncher2.R.$type {}"
      done
      echo "}"
    } > "$dir/R.java"
  done
fi

mkdir -p $target/test-classes/com/android/tools
cat > $target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$apk
android_custom_package=com.fenvolin.lucidlauncher2
PROPS
