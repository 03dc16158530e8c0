#!/usr/bin/env bash
# Usage: aapt.sh BUILD_DIR. Puts the AARs' classes into classes/, links all res into gen/ R sources and resources.ap_.
set -euo pipefail
B=$1 M=src/main/AndroidManifest.xml
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
rm -rf "$B/res" "$B/aarx"; mkdir -p "$B/res" "$B/aarx" "$B/classes" "$B/gen" "$B/test-classes/com/android/tools"
S=() P=()
for f in $(ls "$B"/aar/*.aar | sort); do
  n=$(basename "$f" .aar) a=$B/aarx/$n/
  unzip -qqo "$f" -d "$a"
  for j in "$a"classes.jar "$a"libs/*.jar; do if [ -f "$j" ]; then unzip -qqo "$j" -d "$B/classes"; fi; done
  if [ -d "$a"res ]; then
    cp -r "$a"res "$B/res/$n"
    find "$B/res/$n" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    S+=(-S "$B/res/$n")
  fi
  if [ -s "$a"R.txt ]; then P+=("$(pkg "$a"AndroidManifest.xml)"); fi
done
aapt package -f -m --auto-add-overlay -M $M -S src/main/res "${S[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$B/gen" --extra-packages "$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)" -F "$B/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/$M" "$B/resources.ap_" "$(pkg $M)" > "$B/test-classes/com/android/tools/test_config.properties"
