#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, resources for aapt) and makes the R classes
# and the resource apk (res and src/main/assets) with Debian's aapt. Called by the pom in generate-sources: android.sh TARGET FRAMEWORK_RES
set -euo pipefail
target=$1; framework=$2
own_packages="com.fenrobex.user com.fenrobex.appcontainer com.fenrobex.common com.fenrobex.commonlib"
# packages whose R the tree holds itself
keep_r="uk.co.senab.photoview"

unpack() { # unpack AARDIR CLASSDIR
  local dir=$1 classes=$2 aar name out
  mkdir -p "$classes"
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); out="$target/aar/$name"
    if [ ! -f "$out/.done" ] || [ "$aar" -nt "$out/.done" ]; then
      rm -rf "$out"; mkdir -p "$out"
      unzip -qo "$aar" -d "$out"
      touch "$out/.done"
    fi
    for jar in "$out/classes.jar" "$out"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qo "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]
    done
  done
  return 0
}
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

res_args=(-S src/main/res)
packages=$own_packages
for aar in "$target"/aars/*.aar; do
  out="$target/aar/$(basename "$aar" .aar)"
  pkg=""
  [ -f "$out/AndroidManifest.xml" ] && pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)
  # androidx.core repeats the support library's resources (with other attribute formats): its R is made
  # from the support library's copies, so its own res is not linked.
  [ "$pkg" != androidx.core ] && [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ] && res_args+=(-S "$out/res")
  if [ -n "$pkg" ]; then
    case " $keep_r " in *" $pkg "*) continue;; esac
    [ -n "$pkg" ] && packages="$packages $pkg"
  fi
done
extra=$(echo $packages | tr ' ' '\n' | sort -u | grep -vx com.fenrobex.user | paste -sd: -)

gen="$target/generated-sources/r"; mkdir -p "$gen" "$target/android"
stamp="$target/android/.stamp"
if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml "$target/aars" -newer "$stamp" -print -quit)" ]; then
  exit 0
fi
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -A src/main/assets -I "$framework" \
  "${res_args[@]}" --extra-packages "$extra" -J "$gen" -F "$target/android/resources.ap_"
touch "$stamp"
