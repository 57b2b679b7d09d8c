#!/bin/bash
# The start command: builds the app and runs it under Robolectric (src/test/java/com/alrilia/start/StartProgram.kt):
# the application and the launcher activity of the manifest, then each activity they start; prints the screen it
# reached (activity, visible fragments, texts shown) and saves a picture of it (target/start-screen.png). Against the stand-in backend (stubs/backend), unless given
# -Dalrilia.api.url=URL -Dalrilia.files.url=URL.
set -e
cd "$(dirname "$0")/.."
bash libs/fetch.sh
mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false "$@"
