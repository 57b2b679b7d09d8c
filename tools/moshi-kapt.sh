#!/bin/bash
# Generates the Moshi JsonAdapter of each @JsonClass(generateAdapter = true) class with Moshi's own code generator
# (moshi-kotlin-codegen, run by kapt). The generator reads Kotlin metadata only up to 2.1, so kapt runs here on the
# 2.0 compiler (stubs and annotation processing only, no class files); the project's compiler then builds the
# generated sources with the rest. Maven runs it in generate-sources with one argument: the compile class path
# followed by this plugin's dependencies (the 2.0 compiler, its kapt and the generator). Most adapters stand in
# src/main/java already; a generated one is kept only where the project has none, so that each is built once.
set -e
cd "$(dirname "$0")/.."
CP="$1"
OUT=target/kapt
GEN=target/generated-sources/kapt
STAMP="$OUT/stamp"
# again only when a file with a @JsonClass, or this script, changed since the last run
if [ -f "$STAMP" ] && [ -z "$(find src/main/java stubs/libs/java tools/moshi-kapt.sh -newer "$STAMP" -type f -print | xargs -r grep -l 'JsonClass\|^#!' | head -1)" ]; then exit 0; fi
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/stubs" "$OUT/classes" "$OUT/incremental" "$GEN"
jar_of() { tr ':' '\n' <<<"$CP" | grep -m1 "/$1/" ; }
KAPT=$(jar_of "org/jetbrains/kotlin/kotlin-annotation-processing-embeddable/2.0.21")
AP=()
for g in com/squareup/moshi/moshi-kotlin-codegen com/squareup/moshi/moshi/ com/squareup/kotlinpoet com/google/guava \
         org/ow2/asm com/google/auto/service com/squareup/okio org/jetbrains/kotlin/kotlin-stdlib/2.0.21 \
         org/jetbrains/kotlin/kotlin-reflect com/google/devtools/ksp; do
  for j in $(tr ':' '\n' <<<"$CP" | grep "/.m2/.*/$g"); do AP+=(-P "plugin:org.jetbrains.kotlin.kapt3:apclasspath=$j"); done
done
P=plugin:org.jetbrains.kotlin.kapt3
java -Xmx3g -cp "$CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn \
  -Xskip-metadata-version-check -jvm-target 17 -Xplugin="$KAPT" \
  -P "$P:aptMode=stubsAndApt" -P "$P:sources=$GEN" -P "$P:classes=$OUT/classes" -P "$P:stubs=$OUT/stubs" \
  -P "$P:incrementalData=$OUT/incremental" -P "$P:correctErrorTypes=true" \
  -P "$P:processors=com.squareup.moshi.kotlin.codegen.apt.JsonClassCodegenProcessor" "${AP[@]}" \
  -classpath "$CP" -d "$OUT/classes" src/main/java stubs/libs/java target/generated-sources/r
(cd "$GEN" && find . -name '*.kt') | while read -r f; do [ ! -f "src/main/java/$f" ] || rm "$GEN/$f"; done
touch "$STAMP"
