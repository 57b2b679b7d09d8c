#!/bin/bash
# Fetches the libraries listed in libs/pom.xml and lays them out for the main build:
#   libs/jars/*.jar      classes.jar (and libs/*.jar) of each AAR, and the plain jars
#   libs/res/NAME/       res/ of each AAR, with NAME.package holding its Android package (for aapt)
#   libs/assets/         assets/ of the AARs, merged (the app's assets at run time)
# Runs again only when libs/pom.xml is newer than libs/jars.
set -e
cd "$(dirname "$0")"
if [ -d jars ] && [ jars -nt pom.xml ] && [ -z "$FORCE" ]; then exit 0; fi
mvn -q -B -f pom.xml package
rm -rf jars res assets; mkdir -p jars res assets
for f in target/all/*; do
  b=$(basename "$f")
  case "$b" in
    *.aar)
      n=${b%.aar}
      if unzip -l "$f" classes.jar >/dev/null 2>&1; then unzip -p "$f" classes.jar > "jars/$n.jar"; fi
      for inner in $(unzip -Z1 "$f" 'libs/*.jar' 2>/dev/null); do unzip -p "$f" "$inner" > "jars/$n--$(basename "$inner")"; done
      if unzip -Z1 "$f" 'res/*' >/dev/null 2>&1; then
        mkdir -p "res/$n"; unzip -q -o "$f" 'res/*' -d "res/$n"
        unzip -p "$f" AndroidManifest.xml | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2 > "res/$n.package"
      fi
      if unzip -Z1 "$f" 'assets/*' >/dev/null 2>&1; then unzip -q -o "$f" 'assets/*' -d .; fi ;;
    *.jar) cp "$f" "jars/$b" ;;
  esac
done
# jars with no class file (metadata roots, empty AAR shells) stay out
for j in jars/*.jar; do
  if ! unzip -Z1 "$j" 2>/dev/null | grep -q '\.class$'; then rm "$j"; fi
done
touch jars
