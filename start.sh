#!/usr/bin/env bash
# Starts the app under Robolectric against stubs/server, served on 127.0.0.1:8000, and prints what its screens
# show. Argument: a category number, 0 to 4, whose grid to open from the home screen.
cd "$(dirname "$0")"
python3 -m http.server 8000 --bind 127.0.0.1 --directory stubs/server > /dev/null 2>&1 &
trap 'kill $!' EXIT
mvn -q test -Dtest=StartApp -Dbase.url=http://127.0.0.1:8000/ -Dcategory="${1:-}"
