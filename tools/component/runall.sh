#!/bin/sh
# Writes calls/DaggerAppComponent.java (under src/main/java or src/pending/java, where it stands) from the
# tree: the component's targets and their injected fields, the factories in the tree, the constructors.
set -e
cd "$(dirname "$0")/../.."
mkdir -p target/component
for s in index targets fields vmuse fac facidx; do python3 tools/component/$s.py >/dev/null; done
python3 tools/component/gen.py > target/component/gen.out
head -1 target/component/gen.out; grep "^VM" target/component/gen.out | grep -c OK
python3 tools/component/emit.py
