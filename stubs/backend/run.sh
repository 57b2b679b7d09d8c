#!/usr/bin/env bash
# Stand-in for the app's backend (REST + WebSocket), not the real service: compiles it and starts it on
# localhost, printing its URL. Usage: stubs/backend/run.sh [--port N] [--demo] [--log]
set -euo pipefail
cd "$(dirname "$0")/../.."
M2="${HOME}/.m2/repository"
MWS="$M2/com/squareup/okhttp3/mockwebserver/4.12.0/mockwebserver-4.12.0.jar"
JUNIT="$M2/junit/junit/4.13.2/junit-4.13.2.jar"
[ -f "$MWS" ] || mvn -q -B dependency:get -Dartifact=com.squareup.okhttp3:mockwebserver:4.12.0
[ -f libs/jars/com.squareup.okhttp3.okhttp-4.12.0.jar ] || bash libs/fetch.sh
J=libs/jars
CP="$J/com.squareup.okhttp3.okhttp-4.12.0.jar:$J/com.squareup.okio.okio-jvm-3.9.1.jar:$J/com.squareup.moshi.moshi-1.15.1.jar"
CP="$CP:$J/org.jetbrains.kotlin.kotlin-stdlib-2.2.21.jar:$MWS:$JUNIT"
OUT=target/stub-backend
rm -rf "$OUT" && mkdir -p "$OUT"
javac -d "$OUT" -cp "$CP" stubs/backend/java/com/alrilia/stubs/backend/*.java
exec java -cp "$OUT:$CP" com.alrilia.stubs.backend.StandInBackend "$@"
