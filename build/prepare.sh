#!/usr/bin/env bash
# Build step (generate-sources): the sources to compile, the AARs' classes, R and the resource package.
#   target/src        src/main/java less the files named in build/left-out.txt, plus R.java from aapt
#   target/classes    classes of every AAR (classes.jar, libs/*.jar)
#   target/res.ap_    the resource package that Robolectric loads (test_config.properties points at it)
#   target/native     the native libraries' stand-ins (java.library.path)
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/src" "$target/aar-x" "$target/classes"
mkdir -p "$target/src" "$target/classes" "$target/aar-x" "$target/test-classes/com/android/tools"
cp -r "$base/src/main/java/." "$target/src/"
grep -v '^\s*\(#\|$\)' "$base/build/left-out.txt" | (cd "$target/src" && xargs -r -d '\n' rm -f)

packages=()
resdirs=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar-x/$name
  mkdir -p "$dir"
  (cd "$dir" && unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml 2>/dev/null || true)
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes"
    # Kotlin finds a library's top-level functions (e.g. core-ktx's bundleOf) through its module file
    [ -f "$jar" ] && { unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true; }
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    rm -rf "$dir"/res/*-v31
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
python3 "$base/build/fixres.py" "$target/aar-x" >/dev/null

extra=$(IFS=:; echo "sso:${packages[*]}")  # sso: the bundled SSO SDK reads its resources through sso.R
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$target/src" -F "$target/res.ap_" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
  --extra-packages "$extra" -I "$framework"
python3 "$base/build/fixr.py" "$target/src"
# Robolectric reads the assets from target/res.ap_ (android_merged_assets below is not used) and
# knows an asset folder (AssetManager.list) only by its folder entry, which aapt does not write.
[ -d "$base/src/main/assets" ] && python3 - "$target/res.ap_" "$base/src/main" <<'EOF'
import os, sys, zipfile
with zipfile.ZipFile(sys.argv[1], "a") as apk:
    for folder, _, _ in os.walk(os.path.join(sys.argv[2], "assets")):
        apk.writestr(os.path.relpath(folder, sys.argv[2]) + "/", b"")
EOF

# stand-ins of the speech toolkit's native libraries (stubs/native): target/native/lib<name>.so
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
[ -f "${JAVA_HOME:-}/include/jni.h" ] && jdk=$JAVA_HOME
mkdir -p "$target/native"
for c in "$base"/stubs/native/*.c; do
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/lib$(basename "$c" .c).so" "$c"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/res.ap_
android_custom_package=jp.prideno.android
EOF
