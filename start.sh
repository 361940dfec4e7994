#!/usr/bin/env bash
# Starts the app: builds it, starts the api-server stand-in and launches the launcher activity
# under Robolectric; screens are written to target/screens/.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
