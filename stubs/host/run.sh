#!/bin/bash
# Starts the app on the host (Robolectric) and runs host commands from FILE, or from stdin:
#   bash stubs/host/run.sh [FILE]
# File names in commands are taken from the current directory.
set -euo pipefail
root=$(cd "$(dirname "$0")/../.." && pwd)
script=${1:+$(realpath "$1")}
mvn -q -B -f "$root/pom.xml" test-compile dependency:build-classpath \
  -Dmdep.outputFile="$root/target/host.classpath" -Dmdep.includeScope=test >&2 </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
  -Dserver.data="$root/stubs/server/data" -Dserver.records="$root/target/server" ${script:+-Dhost.script="$script"} \
  -cp "$root/target/test-classes:$root/target/classes:$(cat "$root/target/host.classpath")" host.HostMain
