#!/bin/sh
# Plain stand-in for the game's backend servers: makes the stand-in's TLS key and self-signed
# certificate at build time (no key material is committed). The certificate names every host of
# stubs/server/hosts; runs trust it through
#   -Djavax.net.ssl.trustStore=target/stub-server.p12 -Djavax.net.ssl.trustStorePassword=changeit
# Usage: stubs/server/make-keystore.sh [keystore]   (default: <repo>/target/stub-server.p12)
# Does nothing when the keystore exists and is newer than the hosts file.
set -e
here=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$here/../.." && pwd)
hosts="$here/hosts"
store=${1:-"$root/target/stub-server.p12"}

if [ -f "$store" ] && [ "$store" -nt "$hosts" ]; then
    exit 0
fi

keytool=keytool
if [ -n "$JAVA_HOME" ] && [ -x "$JAVA_HOME/bin/keytool" ]; then
    keytool="$JAVA_HOME/bin/keytool"
fi

san=$(awk '!/^[[:space:]]*(#|$)/ { for (i = 2; i <= NF; i++) { if ($i ~ /^#/) break; printf "%sdns:%s", sep, $i; sep = "," } }' "$hosts")
if [ -z "$san" ]; then
    echo "make-keystore.sh: no host names in $hosts" >&2
    exit 1
fi

mkdir -p "$(dirname "$store")"
rm -f "$store"
if ! out=$("$keytool" -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
    -ext "SAN=$san" -keystore "$store" -storetype PKCS12 -storepass changeit -keypass changeit \
    -noprompt 2>&1); then
    echo "$out" >&2
    rm -f "$store"
    exit 1
fi
echo "make-keystore.sh: wrote $store"
