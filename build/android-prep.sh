#!/usr/bin/env bash
# Build step (generate-sources): mirrors src/main/java less the exclusion list in pom.xml ($EXCLUDED),
# unpacks the AARs into the class paths, makes R and the resource APK with aapt v1 and writes
# Robolectric's test_config.properties. Usage: android-prep.sh <framework-res.apk>
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
t="$root/target"
framework="$1"
app_pkg=com.garrilix.walk
own_pkgs="com.garrilix.answer:com.garrilix.cdxns:com.garrilix.common:com.example.library_mvvm"
mkdir -p "$t/classes" "$t/test-classes" "$t/aar"

# 1. Sources that compile: every first-commit file not named in $EXCLUDED.
rm -rf "$t/src-main"
excluded="$(printf '%s\n' "${EXCLUDED:-}" | sed 's/^[[:space:]]*//;s/[[:space:]]*$//' | grep -v '^$' || true)"
(cd "$root/src/main/java" && find . -type f | sed 's|^\./||') | while IFS= read -r f; do
  if ! grep -qxF "$f" <<<"$excluded"; then
    mkdir -p "$t/src-main/$(dirname "$f")"
    ln -s "$root/src/main/java/$f" "$t/src-main/$f"
  fi
done

# 2. AARs: classes into the class path, res patched for aapt v1.
fix_res() { # $1 = unpacked res dir
  find "$1" -maxdepth 1 -type d -regex '.*-v[3-9][0-9].*' -exec rm -rf {} +
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
  find "$1" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}
unpack() { # $1 = aar, $2 = class output dir
  local name dir src
  name="$(basename "$1" .aar)"; dir="$t/aar/$name"; src="$1"
  [ -f "$dir/.done" ] && return 0
  rm -rf "$dir"; mkdir -p "$dir"
  if [[ "$name" == refresh-* ]]; then # SmartRefreshLayout still names android.support.*
    java -cp "$t/jetifier/*" "$root/build/Jetify.java" "$1" "$t/aar/$name-jetified.aar" >/dev/null
    src="$t/aar/$name-jetified.aar"
  fi
  unzip -q -o "$src" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class'
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class'; done
  [ -d "$dir/res" ] && fix_res "$dir/res"
  touch "$dir/.done"
}
for a in "$t"/aars/main/*.aar; do [ -f "$a" ] && unpack "$a" "$t/classes"; done
for a in "$t"/aars/test/*.aar; do [ -f "$a" ] && unpack "$a" "$t/test-classes"; done
rm -rf "$t/classes/META-INF/versions" "$t/classes/module-info.class" "$t/test-classes/META-INF/versions"

# 3. R classes and the resource APK. The ids are not constants, so no compiled class keeps an old one.
res_args=(-S "$root/src/main/res" -S "$root/stubs/res"); extra="$own_pkgs:com.hjq.shape:com.hjq.bar:com.lxj.xpopup"
for a in "$t"/aars/main/*.aar; do
  [ -f "$a" ] || continue
  dir="$t/aar/$(basename "$a" .aar)"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg="$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    extra="$extra:$pkg"
  fi
done
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$t/generated-r"; mkdir -p "$t/generated-r"
aapt package -f -m -M "$root/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" "${assets[@]}" \
  --auto-add-overlay --no-version-vectors --non-constant-id --custom-package "$app_pkg" --extra-packages "$extra" \
  -J "$t/generated-r" -F "$t/resources.ap_"
find "$t/generated-r" -name R.java > "$t/r-files.txt"
javac -nowarn -encoding UTF-8 -d "$t/classes" @"$t/r-files.txt"

# 4. Robolectric finds the app through this file.
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=$app_pkg
PROPS
