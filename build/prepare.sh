#!/bin/bash
# Runs at generate-sources (pom.xml): unpacks the AARs that Maven copied to target/aars, copies the
# sources that build (src/main/java and stubs/ less build/not-yet-building.txt) to target/src-build and target/stubs-build, and runs
# Debian's aapt to make the R classes and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. AARs: classes onto the class path, res and manifest package for aapt
rm -rf $T/aar-res; mkdir -p $T/classes $T/aar-res $T/test-aar-classes
unpack() { # aar, classes dir
  local aar=$1 out=$2 name tmp
  name=$(basename "$aar" .aar); tmp=$T/aar-res/$name
  mkdir -p "$tmp"; (cd "$tmp" && unzip -qo "$OLDPWD/$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml 2>/dev/null || true)
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || true; unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$out" 2>/dev/null || true; done
  rm -rf "$tmp"/classes.jar "$tmp"/libs
}
rm -rf $T/aar-classes; mkdir -p $T/aar-classes
for a in $T/aars/*.aar; do [ -e "$a" ] && unpack "$a" $T/aar-classes; done
cp -r $T/aar-classes/. $T/classes/
for a in $T/test-aars/*.aar; do [ -e "$a" ] && unpack "$a" $T/test-aar-classes; done
# Android 10's aapt does not know <id name="x"/> nor android:lStar
find $T/aar-res -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e '/<attr name="android:lStar"\s*\/>/d' -e '/name="android:lStar"/d'
# ... nor an @id/x that no @+id/x declares before it
for r in $T/aar-res/*/res; do
  ids=$( (grep -rhoE '@id/[A-Za-z0-9_]+' "$r" --include=*.xml || true) | sort -u | sed -E 's#@id/(.*)#  <item type="id" name="\1"/>#')
  if [ -n "$ids" ]; then mkdir -p "$r/values"; printf '<resources>\n%s\n</resources>\n' "$ids" > "$r/values/zz_ids.xml"; fi
done

# 2. the sources that build
rm -rf $T/src-build $T/stubs-build; mkdir -p $T/src-build $T/stubs-build
grep -v '^#' build/not-yet-building.txt | sed '/^$/d' > $T/excluded.txt || true
(cd src/main/java && tar -cf - --exclude-from="$OLDPWD/$T/excluded.txt" .) | tar -C $T/src-build -xf -
sed -n 's#^stubs/##p' $T/excluded.txt > $T/excluded-stubs.txt
(cd stubs && tar -cf - --exclude-from="$OLDPWD/$T/excluded-stubs.txt" .) | tar -C $T/stubs-build -xf -

# 3. R classes and the resource APK
PKGS=$( { for m in $T/aar-res/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done
          grep -rhoE '^import (static )?[a-z][a-zA-Z0-9_.]*\.R(\.[a-z]+)?;?$' src/main/java stubs 2>/dev/null \
            | sed -E 's/^import (static )?//; s/\.R(\.[a-z]+)?;?$//'
          cat build/r-packages.txt; } | grep -v '^ctrip\.quavanix\.link$' | sort -u | paste -sd: )
RES=(-S src/main/res); for r in $T/aar-res/*/res; do [ -d "$r" ] && RES+=(-S "$r"); done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$PKGS" -F $T/resources.ap_ \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" )
