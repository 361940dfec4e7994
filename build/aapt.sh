#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res for linking), links the app's
# resources with Debian's aapt v1 into an apk that Robolectric loads, and writes R.java for the
# app plus one R class per library package (subclasses of the app's R, so library code reads the
# merged ids). Run by Maven in generate-sources: aapt.sh <basedir> <build dir>
set -euo pipefail
BASE="$1"; OUT="$2"; APP_RES="${3:-$BASE/src/main/res}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.velbeno.mizzimaapp
AARS="$OUT/aar-files"; EXPL="$OUT/aar-exploded"; RES="$OUT/aar-res"; GEN="$OUT/generated-sources/r"
rm -rf "$EXPL" "$RES" "$GEN" "$OUT/resources.ap_"; mkdir -p "$EXPL" "$RES" "$GEN" "$OUT/classes"

# 1. Unzip each AAR, put its classes (and libs/*.jar) into target/classes, copy and fix its res.
pkgs=()
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar); dir="$EXPL/$name"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$OUT/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$RES/$name"
    # aapt v1 cannot read three aapt2-only constructs: <id name=".."/> in values, format on
    # android: attrs inside declare-styleable, and forward @id references in layouts.
    find "$RES/$name" -path '*/values*' -name '*.xml' -exec perl -pi -e \
      's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g' {} +
    find "$RES/$name" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/="\@id\//="\@+id\//g' {} +
  fi
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  fi
done

# 2. Link the app's res first (leftmost -S wins), then every library's.
sargs=(-S "$APP_RES")
for d in "$RES"/*; do [ -d "$d" ] && sargs+=(-S "$d"); done
aargs=(); [ -d "$BASE/src/main/assets" ] && aargs=(-A "$BASE/src/main/assets")
aapt package -f -m -M "$BASE/src/main/AndroidManifest.xml" "${sargs[@]}" "${aargs[@]}" \
  --auto-add-overlay -I "$FRAMEWORK" -J "$GEN" -F "$OUT/resources.ap_" 2>&1 | grep -v "nothing matches overlay" || true
[ -f "$OUT/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# 3. R classes: the app's R loses 'final' on its nested classes; each library package gets an R
# whose nested classes extend the app's, so field reads resolve to the merged values.
APP_R="$GEN/${APP_PKG//.//}/R.java"
perl -pi -e 's/^(\s*)public static final class (\w+) \{/$1public static class $2 {/' "$APP_R"
# aapt v1 has no navigation resource type: the graphs live in res/xml and R.navigation names them.
navs=$(grep -l '<navigation' "$APP_RES"/xml/*.xml 2>/dev/null || true)
if [ -n "$navs" ]; then
  fields=$(for f in $navs; do n=$(basename "$f" .xml)
    v=$(perl -ne "\$x=1 if /class xml \{/; print \$1 if \$x && /int $n=(0x[0-9a-f]+);/" "$APP_R")
    echo "        public static final int $n=$v;"; done)
  F="$fields" perl -0pi -e 's/\}\s*$/    public static class navigation {\n$ENV{F}\n    }\n}\n/' "$APP_R"
fi
kinds=$(perl -ne 'print "$1\n" if /^\s*public static class (\w+) \{/' "$APP_R")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  d="$GEN/${p//.//}"; mkdir -p "$d"
  { echo "package $p;"; echo "public final class R {";
    for k in $kinds; do echo "  public static final class $k extends $APP_PKG.R.$k { private $k() {} }"; done
    echo "}"; } > "$d/R.java"
done

# 4. Tell Robolectric where the manifest and the resource apk are.
CFG="$OUT/generated-test-resources/robolectric/com/android/tools"; mkdir -p "$CFG"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$BASE/src/main/AndroidManifest.xml" "$OUT/resources.ap_" "$APP_PKG" > "$CFG/test_config.properties"
