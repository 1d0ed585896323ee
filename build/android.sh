#!/usr/bin/env bash
# Maven's generate-sources step for the Android parts: unpacks the AARs that Maven resolved,
# puts their classes on the class paths and runs Debian's aapt over the app's and the AARs' resources.
set -euo pipefail
base=$1; target=$2
aars=$target/aars; gen=$target/generated-sources/r
mkdir -p "$aars" "$gen" "$target/classes" "$target/test-classes"

unpack() { # list-file classes-dir
  local list=$1 out=$2
  tr ':' '\n' < "$list" | while read -r aar; do
    [ -n "$aar" ] || continue
    local dir=$aars/$(basename "$aar" .aar)
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out"
      done
      touch "$dir/.done"
    fi
    echo "$dir"
  done
}
main_dirs=$(unpack "$target/aars-main.txt" "$target/classes")
unpack "$target/aars-test.txt" "$target/test-classes" > /dev/null

# aapt v1 reads older resource syntax: a patched copy of each AAR's res/
res_args=(); pkgs=(); ids=$target/aapt-ids/values
mkdir -p "$ids"; : > "$target/aapt-ids.txt"
for dir in $main_dirs; do
  [ -d "$dir/res" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ ! -d "$dir/res-aapt" ]; then
    cp -r "$dir/res" "$dir/res-aapt"
    find "$dir/res-aapt" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
    find "$dir/res-aapt" -name '*.xml' -path '*values*' -print0 | xargs -0 -r perl -0pi -e '
      s{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<id name="([^"]*)">\s*</id>}{<item type="id" name="$1"/>}g;
      s{<dimen name="([^"]*)">([0-9.]+%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
      s{(<declare-styleable[^>]*>.*?</declare-styleable>)}{ my $s=$1; $s =~ s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; $s =~ s/<attr format="[^"]*"\s+(name="android:)/<attr $1/g; $s }gse;'
  fi
  res_args+=(-S "$dir/res-aapt")
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$dir/res-aapt" >> "$target/aapt-ids.txt" || true
done
[ -d "$base/src/main/res" ] && grep -rhoE '@\+id/[A-Za-z0-9_]+' "$base/src/main/res" >> "$target/aapt-ids.txt" || true
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  sed 's|@+id/||' "$target/aapt-ids.txt" | sort -u | sed 's|.*|  <item type="id" name="&"/>|'
  echo '</resources>'; } > "$ids/ids.xml"

app_res=(); [ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.torrevo$' | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  "${app_res[@]}" "${res_args[@]}" -S "$target/aapt-ids" "${assets[@]}" \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_" 2>&1 | { grep -v "nothing matches overlay" || true; }
exit "${PIPESTATUS[0]}"
