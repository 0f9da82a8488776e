#!/usr/bin/env bash
# Starts the program from the runtime folder that `mvn -B verify` leaves in plugin/target/runtime.
# Usage: ./run.sh [instance-location] [more Eclipse arguments...]
# The instance location (-data, where the databases live) defaults to $HOME/.bfolders/workspace.
set -euo pipefail

HERE=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
RUNTIME=${BFOLDERS_RUNTIME:-$HERE/plugin/target/runtime}
DATA=${1:-$HOME/.bfolders/workspace}
[ $# -gt 0 ] && shift
mkdir -p "$DATA"
DATA=$(cd "$DATA" && pwd)
CONF=${BFOLDERS_CONFIGURATION:-$DATA/.configuration}

if ! ls "$RUNTIME"/*.jar >/dev/null 2>&1; then
	echo "No bundles in $RUNTIME: build first (mvn -B verify)." >&2
	exit 1
fi

# Bundle-SymbolicName of a jar, read from its manifest (continuation lines joined, attributes cut).
bsn() {
	unzip -p "$1" META-INF/MANIFEST.MF 2>/dev/null | tr -d '\r' \
		| awk '/^ /{ line = line substr($0, 2); next } { if (line != "") print line; line = $0 } END { print line }' \
		| sed -n 's/^Bundle-SymbolicName: *\([^;]*\).*/\1/p' | tr -d ' '
}

FRAMEWORK= LAUNCHER= BUNDLES=
for jar in "$RUNTIME"/*.jar; do
	name=$(bsn "$jar")
	case "$name" in
		'') echo "Skipping $jar: not an OSGi bundle." >&2; continue ;;
		org.eclipse.osgi) FRAMEWORK=$jar; continue ;;
		org.eclipse.equinox.launcher) LAUNCHER=$jar; continue ;;
		org.eclipse.equinox.common | org.apache.felix.scr | org.eclipse.equinox.event) start='@2:start' ;;
		org.eclipse.core.runtime) start='@start' ;;
		*) start= ;;
	esac
	BUNDLES="${BUNDLES:+$BUNDLES,}reference:file:$jar$start"
done
[ -n "$FRAMEWORK" ] || { echo "org.eclipse.osgi is missing from $RUNTIME." >&2; exit 1; }
[ -n "$LAUNCHER" ] || { echo "org.eclipse.equinox.launcher is missing from $RUNTIME." >&2; exit 1; }

# The desktop entry that Create Launcher Icon writes starts <runtime>/b-folders and shows <runtime>/icon.xpm.
cp -f "$HERE/launcher/b-folders" "$HERE/launcher/icon.xpm" "$RUNTIME/"

mkdir -p "$CONF"
# The launcher takes the framework's location from osgi.framework; -framework alone only names it.
cat > "$CONF/config.ini" <<EOF
osgi.bundles=$BUNDLES
osgi.bundles.defaultStartLevel=4
osgi.framework=file:$FRAMEWORK
osgi.clean=true
EOF

exec java ${JAVA_OPTS:-} -jar "$LAUNCHER" \
	-install "file:$RUNTIME/" \
	-framework "file:$FRAMEWORK" \
	-configuration "file:$CONF/" \
	-data "$DATA" \
	-application com.fensalix.bfolders.eclipse.application \
	-consoleLog -nosplash "$@"
