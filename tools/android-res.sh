#!/usr/bin/env bash
# Unpacks the AARs that pom.xml lists (classes into the class folders, res for aapt), compiles the
# app's res and theirs with Debian's aapt into R and a resource apk, and writes Robolectric's config.
# Called by pom.xml in generate-sources: android-res.sh <build directory>
set -euo pipefail
T="$1"
B="$(cd "$(dirname "$0")/.." && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
A="$T/aars" GEN="$T/generated-sources/r"
rm -rf "$A" "$GEN"
mkdir -p "$A" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
tr ':' '\n' < "$T/aars-main.txt" | sort -u > "$A/main.txt"
tr ':' '\n' < "$T/aars-test.txt" | sort -u > "$A/test.txt"

res=() pkgs=()
while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  d="$A/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  out="$T/classes"
  grep -qxF "$aar" "$A/main.txt" || out="$T/test-classes"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
  [ "$out" = "$T/classes" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  # The old support library's res clash with AndroidX's: its classes stay, its res are left out.
  case "$aar" in */com/android/support/*|*/android/arch/*) continue;; esac
  [ -d "$d/res" ] || continue
  # aapt v1 reads none of these aapt2-era forms: rewrite them in the unpacked copy.
  rm -rf "$d"/res/*-v3[1-6] "$d"/res/*-v3[1-6]-*
  find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
    s/<attr format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g;
    s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g' {} +
  find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  res+=(-S "$d/res")
done < <(cat "$A/test.txt" "$A/main.txt" | sort -u)

assets=()
[ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --no-crunch --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$B/src/main/res" "${res[@]}" "${assets[@]}" -J "$GEN" -F "$T/resources.ap_"

# The libraries' compiled code reads their own R: each gets one whose classes extend the app's.
APP_R="$GEN/app/lanveto/privatdiary/R.java"
sed -i 's/public static final class/public static class/' "$APP_R"
kinds=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
for pkg in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$pkg" = app.lanveto.privatdiary ] && continue
  dir="$GEN/${pkg//.//}"
  mkdir -p "$dir"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for k in $kinds; do echo "  public static class $k extends app.lanveto.privatdiary.R.$k {}"; done
    echo "}"
  } > "$dir/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=app.lanveto.privatdiary
PROPS
