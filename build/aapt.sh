#!/usr/bin/env bash
# Run by the pom (generate-sources): unpacks each AAR that Maven copied to target/aar and runs
# Debian's aapt over the app's and the AARs' resources. Makes R.java for the app and for every
# library with resources (target/generated-sources/r) and the resource table target/kimbusporcu.ap_.
set -e
cd "$(dirname "$0")/.."
T=target
G=$T/generated-sources/r
rm -rf "$T/aar-x" "$G"
mkdir -p "$T/aar-x" "$G"
res=() pkgs=()
for a in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  python3 -m zipfile -e "$a" "$d"
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$G" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$extra" -F "$T/kimbusporcu.ap_"
